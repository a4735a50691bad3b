/*
 * Runs a classroom activity and a second in-process user against the RTM and RTC client classes.
 * It checks that joins, channel messages, extra listeners and leaves reach each side. Room
 * subclasses BaseClassActivity and records RTC callbacks as strings, and Peer logs into its own
 * RtmClient and records channel events. The test polls with await until each expected string
 * appears. RtmManager is a singleton, so its session is reset before every test.
 */
package com.lanrerix.common.rtm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.lanrerix.common.base.BaseClassActivity;
import com.lanrerix.common.realtime.events.RtmEventHandler;
import com.lanrerix.teacher.main.support.AppTestCase;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RealtimeTest extends AppTestCase {

    /** A classroom in its plainest form: it records what the real-time layer tells it. */
    public static class Room extends BaseClassActivity {
        /**
         * Callbacks append to this list and await's conditions read it, possibly on different
         * threads; the copy-on-write list allows both without locking.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public Integer getLayoutId() {
            // A null layout id and a null preview group leave Room with no views of its own, so it
            // only records events.
            return null;
        }

        @Override
        public ViewGroup getLocalPreviewGroup() {
            return null;
        }

        @Override
        public void onRtcJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Recorded in the form the test waits for, for example "rtc joined 3001 as 1001".
            events.add("rtc joined " + channel + " as " + uid);
        }

        @Override
        public void onRtcUserJoined(int uid, int elapsed) {
            events.add("rtc user " + uid);
        }

        @Override
        public void onRtcUserOffline(int uid, int reason) {
            events.add("rtc user left " + uid);
        }
    }

    /** Another user in the same process, on the RTM stand-in directly. */
    public static class Peer implements RtmClientListener, RtmChannelListener {
        public final List<String> heard = new CopyOnWriteArrayList<>();
        public final RtmClient client;

        /**
         * Logs in under uid with null tokens and registers this Peer as client listener, whose
         * client-level callbacks do nothing.
         */
        public Peer(String uid) throws Exception {
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", this);
            client.login(null, uid, null);
        }

        /**
         * Each call creates and joins a new channel object; the test calls this twice for "3001"
         * and sends on the second object.
         */
        public RtmChannel join(String channelId) {
            RtmChannel channel = client.createChannel(channelId, this);
            channel.join(null);
            return channel;
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
        }

        @Override
        public void onMemberCountUpdated(int count) {
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
            // Stored as "<userId>: <text>", for example "1001: {MSG_TAG:6,DATE:{}}", which later
            // tests split on the "1001: " prefix.
            heard.add(member.getUserId() + ": " + message.getText());
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            heard.add("joined " + member.getUserId());
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            heard.add("left " + member.getUserId());
        }
    }

    @Before
    public void freshSession() {
        // the app's RTM session outlives a test's Application
        RtmManager.getInstance().resetState();
    }

    @Test
    public void aClassroomJoinsRtmAndRtcAndHearsTheOthers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Peer student = new Peer("4001");
        student.join("3001");
        // The userId and channelId extras tell the classroom which user to log in as and which
        // channel to join; setup() takes it through create, start and resume.
        ActivityController<Room> screen = Robolectric.buildActivity(Room.class,
                new Intent().putExtra("userId", "1001").putExtra("channelId", "3001")).setup();
        Room room = screen.get();
        room.initAgora();
        // Waits for two separate signals: the RTM join that the student hears and the RTC join
        // callback that the room records.
        await(() -> student.heard.contains("joined 1001") && room.events.contains("rtc joined 3001 as 1001"));

        // Sent through the app's singleton, which is logged in as 1001 after initAgora.
        RtmManager.getInstance().sendChannelMessage("{MSG_TAG:6,DATE:{}}");
        await(() -> student.heard.contains("1001: {MSG_TAG:6,DATE:{}}"));

        List<String> fromStudent = new CopyOnWriteArrayList<>();
        RtmEventHandler listener = new RtmEventHandler() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
                fromStudent.add(member.getUserId() + ": " + message.getText());
            }
        };
        // The extra handler is added on the singleton, so it must be removed again because the
        // singleton outlives this test.
        RtmManager.getInstance().addListener(listener);
        student.join("3001").sendMessage(student.client.createMessage("举手"), null);
        await(() -> fromStudent.contains("4001: 举手"));
        RtmManager.getInstance().removeListener(listener);

        // the student's video engine joins the same channel, then leaves
        RtcEngine studentVideo = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
        });
        // Joins with uid 4001 and an empty info string, so the room's onRtcUserJoined reports
        // 4001.
        studentVideo.joinChannel(null, "3001", "", 4001);
        await(() -> room.events.contains("rtc user 4001"));
        studentVideo.leaveChannel();
        await(() -> room.events.contains("rtc user left 4001"));

        // Destroying the activity takes its user out of the RTM channel, which the student hears
        // as "left 1001".
        screen.destroy();
        await(() -> student.heard.contains("left 1001"));
    }
}
