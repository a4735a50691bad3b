/*
 * Wraps one RTC engine, built lazily with the app context the first time any method touches
 * engine, together with a Dispatcher that forwards its callbacks to every registered
 * RtcEventHandler. Screens take the shared instance from getInstance, register a listener, set
 * profile and role, attach video views, then join and later leave a channel. The listener list is
 * shared between callers and the engine's callback thread.
 */
package com.lanrerix.common.realtime.agora.manager

import android.view.SurfaceView
import com.lanrerix.common.BaseApp
import com.lanrerix.common.realtime.events.RtcEventHandler
import com.lanrerix.common.rtm.BaseRtmManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one RTC engine, created on first use; its events go to every listener set.
 */
class RtcEngineManager private constructor() {

    /**
     * A copy-on-write list, so listeners can be added or removed while a callback is iterating it;
     * each iteration works on a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<RtcEventHandler>()

    private val engine: RtcEngine by lazy {
        RtcEngine.create(BaseApp.mAppContext, APP_ID, Dispatcher())
    }

    fun setRtcEventListener(listener: RtcEventHandler) {
        // addIfAbsent stops a listener from being registered twice and so getting each event
        // twice.
        listeners.addIfAbsent(listener)
    }

    fun removeRtcEventListener(listener: RtcEventHandler) {
        listeners.remove(listener)
    }

    fun setChannelProfile(profile: Int) {
        engine.setChannelProfile(profile)
    }

    fun setClientRole(role: Int) {
        engine.setClientRole(role)
    }

    fun muteLocalVideo(muted: Boolean) {
        engine.muteLocalVideoStream(muted)
    }

    fun muteLocalAudio(muted: Boolean) {
        engine.muteLocalAudioStream(muted)
    }

    fun setAudioEnabled(enabled: Boolean) {
        // This acts on the same audio stream as muteLocalAudio with the flag inverted, so
        // setAudioEnabled(true) equals muteLocalAudio(false).
        engine.muteLocalAudioStream(!enabled)
    }

    fun setupLocalVideo(view: SurfaceView, renderMode: Int) {
        // Uid 0 in the canvas stands for the local user.
        engine.setupLocalVideo(VideoCanvas(view, renderMode, 0))
    }

    fun setupRemoteVideo(view: SurfaceView, renderMode: Int, uid: Int) {
        engine.setupRemoteVideo(VideoCanvas(view, renderMode, uid))
    }

    /**
     * The payload holds the channel id and the user id under the RTM manager's keys; the user id
     * must be a decimal Int.
     */
    fun joinChannel(payload: Map<String, String>) {
        // An absent user id key makes !! throw NullPointerException, and a non-numeric one throws
        // NumberFormatException from toInt; an absent channel id is passed on as null, and no
        // token is sent.
        engine.joinChannel(null, payload[BaseRtmManager.channelIdKey], "", payload[BaseRtmManager.userIdKey]!!.toInt())
    }

    fun leaveChannel() {
        engine.leaveChannel()
    }

    fun setDualStreamMode(enabled: Boolean) {
        engine.enableDualStreamMode(enabled)
    }

    private inner class Dispatcher : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            // Each callback is forwarded unchanged, in registration order, to every listener; no
            // thread switch happens here.
            listeners.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            listeners.forEach { it.onUserJoined(uid, elapsed) }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            listeners.forEach { it.onUserOffline(uid, reason) }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            listeners.forEach { it.onRemoteVideoStateChanged(uid, state, reason, elapsed) }
        }

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            listeners.forEach { it.onFirstRemoteVideoFrame(uid, width, height, elapsed) }
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            listeners.forEach { it.onFirstRemoteVideoDecoded(uid, width, height, elapsed) }
        }
    }

    companion object {
        private const val APP_ID = "YOUR_AGORA_APP_ID"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * build a single manager.
         */
        private val manager: RtcEngineManager by lazy { RtcEngineManager() }

        @JvmStatic
        fun getInstance(): RtcEngineManager = manager
    }
}
