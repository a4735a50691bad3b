// Stand-in for the Agora RTM 1.x channel (io.agora.rtm): its members get each other's messages and
// hear of each other joining and leaving.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    final RtmClient client;
    final RtmChannelListener listener;
    private final String channelId;
    private RtmChannelMember member;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (client.userId == null) {
                RtmClient.fail(callback, RtmClient.NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<RtmChannel> members = RtmClient.JOINED.computeIfAbsent(channelId, id -> new ArrayList<>());
            if (members.contains(this)) {
                RtmClient.succeed(callback, null);
                return;
            }
            member = new RtmChannelMember(client.userId, channelId);
            RtmChannelMember joined = member;
            int count = members.size() + 1;
            for (RtmChannel other : members) {
                RtmClient.post(() -> {
                    other.listener.onMemberJoined(joined);
                    other.listener.onMemberCountUpdated(count);
                });
            }
            members.add(this);
            RtmClient.succeed(callback, null);
            RtmClient.post(() -> listener.onMemberCountUpdated(count));
        }
    }

    public void leave(ResultCallback<Void> callback) {
        synchronized (RtmClient.LOCK) {
            if (member == null) {
                RtmClient.fail(callback, RtmClient.NOT_IN_CHANNEL, "not in the channel");
                return;
            }
            quit();
            RtmClient.succeed(callback, null);
        }
    }

    public void release() {
        synchronized (RtmClient.LOCK) {
            if (member != null) {
                quit();
            }
        }
    }

    /** Leaves and tells the members who stay. */
    void quit() {
        List<RtmChannel> members = RtmClient.JOINED.get(channelId);
        members.remove(this);
        RtmChannelMember left = member;
        member = null;
        int count = members.size();
        for (RtmChannel other : members) {
            RtmClient.post(() -> {
                other.listener.onMemberLeft(left);
                other.listener.onMemberCountUpdated(count);
            });
        }
    }

    /** Reaches every other member; the sender gets no copy. */
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        // Unlike the Agora RTM SDK, which can fail a channel message as sent too often or as
        // invalid, this stub sends every message with no rate limit and no check of its content.
        synchronized (RtmClient.LOCK) {
            if (member == null) {
                RtmClient.fail(callback, RtmClient.NOT_IN_CHANNEL, "not in the channel");
                return;
            }
            RtmChannelMember from = member;
            for (RtmChannel other : RtmClient.JOINED.get(channelId)) {
                if (other != this) {
                    RtmClient.post(() -> other.listener.onMessageReceived(message, from));
                }
            }
            RtmClient.succeed(callback, null);
        }
    }
}
