// Stand-in for the Agora RTM 1.x client (io.agora.rtm), which no reachable registry serves: the
// clients of one process log in under a user id and reach each other through peer messages,
// channels and channel attributes. Results and events come on the SDK thread.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    // connection states and their reasons as this stand-in reports them
    static final int DISCONNECTED = 1, CONNECTING = 2, CONNECTED = 3, ABORTED = 5;
    static final int LOGIN = 1, LOGIN_SUCCESS = 2, LOGOUT = 6, REMOTE_LOGIN = 8;
    // error codes: logged in twice, not logged in, peer offline, not in the channel
    static final int ALREADY_LOGGED_IN = 8, NOT_LOGGED_IN = 102, PEER_OFFLINE = 3, NOT_IN_CHANNEL = 5;
    // peer states sent to subscribers
    static final int PEER_ONLINE = 0, PEER_OFFLINE_STATE = 2;

    static final Object LOCK = new Object();
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();
    private static final Map<String, Map<String, RtmChannelAttribute>> ATTRIBUTES = new HashMap<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "rtm-events");
        thread.setDaemon(true);
        return thread;
    });

    private final RtmClientListener listener;
    private final Set<String> watchedPeers = new HashSet<>();
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Context and app id are ignored, so this never fails, whereas the SDK's factory throws when
     * it cannot initialize, for example with an invalid app id.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    static void post(Runnable event) {
        EVENTS.execute(event);
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    private void state(int state, int reason) {
        post(() -> listener.onConnectionStateChanged(state, reason));
    }

    /** A second login under the same id takes the id over; the earlier client is aborted. */
    public void login(String token, String uid, ResultCallback<Void> callback) {
        // The token is not checked, so any value logs in, unlike the SDK when token authentication
        // is enabled.
        synchronized (LOCK) {
            if (userId != null) {
                fail(callback, ALREADY_LOGGED_IN, "already logged in");
                return;
            }
            RtmClient earlier = ONLINE.get(uid);
            if (earlier != null) {
                earlier.drop();
                earlier.state(ABORTED, REMOTE_LOGIN);
            }
            state(CONNECTING, LOGIN);
            userId = uid;
            ONLINE.put(uid, this);
            state(CONNECTED, LOGIN_SUCCESS);
            succeed(callback, null);
            tellWatchers(uid, PEER_ONLINE);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            drop();
            state(DISCONNECTED, LOGOUT);
            succeed(callback, null);
        }
    }

    public void release() {
        synchronized (LOCK) {
            if (userId != null) {
                drop();
            }
        }
    }

    /** Leaves every channel this client is in and goes offline. */
    private void drop() {
        for (List<RtmChannel> channels : new ArrayList<>(JOINED.values())) {
            for (RtmChannel channel : new ArrayList<>(channels)) {
                if (channel.client == this) {
                    channel.quit();
                }
            }
        }
        ONLINE.remove(userId);
        tellWatchers(userId, PEER_OFFLINE_STATE);
        userId = null;
    }

    private static void tellWatchers(String peer, int peerState) {
        for (RtmClient client : ONLINE.values()) {
            if (client.watchedPeers.contains(peer)) {
                Map<String, Integer> change = new HashMap<>();
                change.put(peer, peerState);
                post(() -> client.listener.onPeersOnlineStatusChanged(change));
            }
        }
    }

    /**
     * No login is required here, while the SDK fails this call with a not-logged-in error.
     */
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        synchronized (LOCK) {
            Map<String, Boolean> status = new LinkedHashMap<>();
            for (String peer : peerIds) {
                status.put(peer, ONLINE.containsKey(peer));
            }
            succeed(callback, status);
        }
    }

    /**
     * As with the query, a client that is not logged in still subscribes here, where the SDK
     * reports a not-logged-in error.
     */
    public void subscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            watchedPeers.addAll(peerIds);
            succeed(callback, null);
        }
    }

    public void unsubscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            watchedPeers.removeAll(peerIds);
            succeed(callback, null);
        }
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    /**
     * The send options are not read, so settings such as offline messaging have no effect here.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            RtmClient peer = ONLINE.get(peerId);
            if (userId == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
            } else if (peer == null) {
                fail(callback, PEER_OFFLINE, "peer offline");
            } else {
                String from = userId;
                post(() -> peer.listener.onMessageReceived(message, from));
                succeed(callback, null);
            }
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(this, channelId, channelListener);
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, RtmChannelAttribute> stored = ATTRIBUTES.computeIfAbsent(channelId, id -> new LinkedHashMap<>());
            for (RtmChannelAttribute attribute : attributes) {
                stored.put(attribute.getKey(), attribute);
            }
            attributesChanged(channelId, options);
            succeed(callback, null);
        }
    }

    /**
     * Answers even when not logged in, unlike the SDK.
     */
    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        synchronized (LOCK) {
            Map<String, RtmChannelAttribute> stored = ATTRIBUTES.get(channelId);
            succeed(callback, stored == null ? new ArrayList<>() : new ArrayList<>(stored.values()));
        }
    }

    public void deleteChannelAttributesByKeys(String channelId, List<String> keys,
                                              ChannelAttributeOptions options, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            Map<String, RtmChannelAttribute> stored = ATTRIBUTES.get(channelId);
            if (stored != null) {
                stored.keySet().removeAll(keys);
            }
            attributesChanged(channelId, options);
            succeed(callback, null);
        }
    }

    private static void attributesChanged(String channelId, ChannelAttributeOptions options) {
        if (options != null && options.notifyMembers) {
            List<RtmChannelAttribute> now = new ArrayList<>(ATTRIBUTES.get(channelId).values());
            for (RtmChannel member : JOINED.getOrDefault(channelId, new ArrayList<>())) {
                post(() -> member.listener.onAttributesUpdated(now));
            }
        }
    }
}
