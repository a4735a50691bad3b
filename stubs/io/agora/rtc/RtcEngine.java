// Stand-in for the Agora RTC engine (io.agora.rtc, full-sdk 3.4), a device and renderer whose native
// libraries run only on Android: it carries no audio or video. Engines of one process that join the
// same channel see each other join and leave; callbacks come on the engine thread, as the SDK's do.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "rtc-events");
        thread.setDaemon(true);
        return thread;
    });

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /** Joins as the given uid, or a random one for 0; the users already there are reported after the join. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (CHANNELS) {
            if (channel != null) {
                return -17;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            List<RtcEngine> present = CHANNELS.computeIfAbsent(channelName, name -> new ArrayList<>());
            EVENTS.execute(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
            for (RtcEngine other : present) {
                int otherUid = other.uid;
                int ownUid = uid;
                EVENTS.execute(() -> other.handler.onUserJoined(ownUid, 0));
                EVENTS.execute(() -> handler.onUserJoined(otherUid, 0));
            }
            present.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            List<RtcEngine> present = channel == null ? null : CHANNELS.get(channel);
            if (present != null) {
                present.remove(this);
                int ownUid = uid;
                for (RtcEngine other : present) {
                    EVENTS.execute(() -> other.handler.onUserOffline(ownUid, Constants.USER_OFFLINE_QUIT));
                }
            }
            channel = null;
        }
        return 0;
    }
}
