/*
 * Joins an RTM messaging channel and an RTC audio/video channel for a class room, using the user
 * and channel ids from the launching intent. Subclasses call initAgora, which starts the RTM login
 * and then asks for permissions before it sets up and joins RTC. Subclasses change behaviour
 * through the open flag methods and get events through open hooks, which two private inner
 * listeners feed. Both listeners are registered with the shared manager singletons and removed
 * again in exitRoom, which onDestroy calls before it clears the disposables. The screen is locked
 * to portrait and kept on from onResume until onStop.
 */
package com.lanrerix.common.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.lanrerix.common.callback.ResultCallback2
import com.lanrerix.common.realtime.events.RtcEventHandler
import com.lanrerix.common.realtime.events.RtmEventHandler
import com.lanrerix.common.rtm.BaseRtmManager
import com.lanrerix.common.realtime.agora.manager.RtcEngineManager
import com.lanrerix.common.rtm.RtmManager
import com.lanrerix.common.util.CallerLogger
import com.lanrerix.common.util.ExtraKeys
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import io.reactivex.disposables.CompositeDisposable
import permissions.dispatcher.ktx.constructPermissionsRequest

abstract class BaseClassActivity : BaseFragmentActivity() {

    /**
     * Falls back to "123" when the extra is absent. The value must be numeric, because initRtc and
     * initRtm call toInt on it, which throws NumberFormatException for anything else.
     */
    fun getMyUID(): String = intent.getStringExtra(ExtraKeys.USER_ID) ?: "123"

    fun getChannelID(): String = intent.getStringExtra(ExtraKeys.CHANNEL_ID) ?: "123"

    /**
     * When this returns null, initRtc skips the local preview even if isLocalPreview is true.
     */
    abstract fun getLocalPreviewGroup(): ViewGroup?

    open fun getLocalVideoContainer(): ViewGroup? = null

    /**
     * These are kept as fields so that the same instances passed to the register calls in initRtc
     * and initRtm are the ones passed to the remove calls in exitRoom.
     */
    private val rtcEventListener = RtcEventListener()
    private val rtmEventListener = RtmEventListener()

    /**
     * Created on first access and cleared in onDestroy. With RxJava, clear disposes the held
     * subscriptions but leaves the container open for new ones.
     */
    protected val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    open fun isLocalPreview(): Boolean = false  // 是否开启本地预览

    /**
     *  是否禁止发送本地视频或画面视频
     *
     */

    open fun muteLocalVideoStream(): Boolean = false

    /**
     * 是否禁音
     *
     */

    open fun muteLocalAudioStream(): Boolean = false

    /**
     * Read only inside onJoinChannelSuccess, so dual stream mode is switched on after the join,
     * never before it.
     */
    open fun enableDualStreamMode(): Boolean = false

    /**
     * RTM login is asynchronous and RTC setup waits for the permission result, so this call does
     * not fix which channel is joined first.
     */
    fun initAgora() {
        initRtm()
        initRtc()
    }

    private fun initRtc() {
        // 申请音视频与存储权限，拒绝则关闭页面
        constructPermissionsRequest(
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            onShowRationale = { it.proceed() },
            onPermissionDenied = { finish() },
            onNeverAskAgain = null
        ) {
            // The listener is installed before joinChannel at the end of this block, so it is in
            // place for the join callbacks.
            RtcEngineManager.getInstance().setRtcEventListener(rtcEventListener)
            RtcEngineManager.getInstance().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            // Every client joins with the broadcaster role, value 1 from the companion object,
            // whatever it then mutes.
            RtcEngineManager.getInstance().setClientRole(CLIENT_ROLE_BROADCASTER)
            if (muteLocalVideoStream()) {
                RtcEngineManager.getInstance().muteLocalVideo(true)
            }

            if (muteLocalAudioStream()) {
                RtcEngineManager.getInstance().muteLocalAudio(true)
            }
            // 本地预览
            if (isLocalPreview() && null != getLocalPreviewGroup()) {
                // With a container, the renderer goes in at child index 0, behind the container's
                // other children. The container is tagged with the numeric uid, so "42" becomes
                // 42, and then added to the group. Without a container, the renderer is added to
                // the group directly.
                val localVideoView = RtcEngine.CreateRendererView(this.applicationContext)
                val localPreview = getLocalVideoContainer()
                if (localPreview != null) {
                    localPreview.tag = getMyUID().toInt()
                    localPreview.addView(localVideoView, 0)
                    getLocalPreviewGroup()?.addView(localPreview)
                } else {
                    getLocalPreviewGroup()?.addView(localVideoView)
                }
                RtcEngineManager.getInstance().setupLocalVideo(localVideoView, 1)
            }

            // The keys come from BaseRtmManager and are force-unwrapped, so they must be set
            // before permission is granted, or this throws NullPointerException.
            val map = hashMapOf<String, String>(
                BaseRtmManager.channelIdKey!! to getChannelID(),
                BaseRtmManager.userIdKey!! to getMyUID()
            )

            RtcEngineManager.getInstance().joinChannel(map)
        }.launch()
    }

    private fun initRtm() {
        // login is asynchronous. The RTM channel is joined only from onSuccess, and a failure is
        // only logged, so the activity stays outside the RTM channel.
        RtmManager.getInstance()
            .login(null, getMyUID().toInt(), object : ResultCallback2<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    CallerLogger.logError("rtm login success")
                    if (getChannelID() != null) {
                        val map = hashMapOf<String, String>(
                            BaseRtmManager.channelIdKey!! to getChannelID()
                        )
                        RtmManager.getInstance().joinChannel(map)
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    CallerLogger.logError("rtm login failure")
                }

            })
        // This runs synchronously, right after login is started, so the listener is registered
        // before login finishes and also when login fails.
        RtmManager.getInstance().addListener(rtmEventListener)
    }

    /**
     * Detaches both listeners, leaves both channels, then logs out of RTM last. Overrides should
     * call super so this teardown still happens.
     */
    open fun exitRoom() {
        RtmManager.getInstance().removeListener(rtmEventListener)
        RtcEngineManager.getInstance().removeRtcEventListener(rtcEventListener)
        RtmManager.getInstance().leaveChannel()
        RtcEngineManager.getInstance().leaveChannel()
        RtmManager.getInstance().logout()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, and before the disposables are cleared.
        exitRoom()
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Paired with clearFlags in onStop, so the screen stays on only while the activity is
        // resumed or paused but not stopped.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Passes received channel messages on to onRtmMessageReceived. Local notices and peer
     * online-status changes are only logged.
     */
    private inner class RtmEventListener : RtmEventHandler() {

        override fun onLocalNotice(msg: String?) {
            super.onLocalNotice(msg)
            CallerLogger.logError("加入$msg 房间成功")
        }

        override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
            this@BaseClassActivity.onRtmMessageReceived(message, member)
        }

        override fun onPeersOnlineStatusChanged(map: Map<String?, Int?>?) {
            CallerLogger.logError(map.toString())
        }
    }

    /**
     * Does nothing by default. Subclasses override it to handle channel messages.
     */
    open fun onRtmMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {

    }


    /**
     * Each callback logs its arguments and then calls the matching onRtc hook with the same
     * values.
     */
    private inner class RtcEventListener : RtcEventHandler() {
        override fun onUserOffline(uid: Int, reason: Int) {
            CallerLogger.logError("onUserOffline uid：$uid")
            this@BaseClassActivity.onRtcUserOffline(uid, reason)
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            CallerLogger.logError("onRemoteVideoStateChanged uid = $uid, reason = $reason , elapsed = $elapsed")
            this@BaseClassActivity.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed)
        }

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            CallerLogger.logError("onFirstRemoteVideoFrame")
            this@BaseClassActivity.onRtcFirstRemoteVideoFrame(uid, width, height, elapsed)
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            CallerLogger.logError("onFirstRemoteVideoDecoded uid = $uid , width = $width , height = $height , elapsed = $elapsed")
            this@BaseClassActivity.onRtcFirstRemoteVideoDecoded(uid, width, height, elapsed)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            CallerLogger.logError("channel:" + channel + " , uid：" + uid + " , elapsed:" + elapsed)
            this@BaseClassActivity.onRtcJoinChannelSuccess(channel, uid, elapsed)
            // This runs after the subclass hook, so the hook sees the engine before dual stream
            // mode is enabled.
            if (enableDualStreamMode()) {
                RtcEngineManager.getInstance().setDualStreamMode(true)
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            CallerLogger.logError("onUserJoined uid：$uid")
            this@BaseClassActivity.onRtcUserJoined(uid, elapsed)
        }
    }

    /**
     * This and the other onRtc hooks below do nothing by default and only run through
     * RtcEventListener.
     */
    open fun onRtcUserOffline(uid: Int, reason: Int) {

    }

    open fun onRtcRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    open fun onRtcFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {

    }

    open fun onRtcFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {

    }

    open fun onRtcJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {

    }

    open fun onRtcUserJoined(uid: Int, elapsed: Int) {

    }

    /**
     * Role values for setClientRole. Only CLIENT_ROLE_BROADCASTER is passed anywhere in this
     * class.
     */
    companion object {
        const val CLIENT_ROLE_BROADCASTER = 1
        const val CLIENT_ROLE_AUDIENCE = 2
    }
}
