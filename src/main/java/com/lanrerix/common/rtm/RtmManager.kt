/*
 * Singleton that drives one RTM client and a channel on it, and passes each client and channel
 * event on to the registered RtmEventHandler listeners. The client is created through the base
 * init with this object as its client listener, and joinChannel registers it as the channel
 * listener too. Login state is cached in loginUid and connectionState. onConnectionStateChanged
 * and the callback wrappers update that state, and login reads it to skip, re-login or log in
 * fresh. Small wrapper classes adapt SDK results to ResultCallback2 and turn ErrorInfo into a
 * Throwable.
 */
package com.lanrerix.common.rtm

import android.content.Context
import com.lanrerix.common.callback.ResultCallback2
import com.lanrerix.common.realtime.events.RtmEventHandler
import com.lanrerix.common.util.CallerLogger
import io.agora.rtm.ChannelAttributeOptions
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage
import java.util.concurrent.CopyOnWriteArrayList

class RtmManager private constructor() : BaseRtmManager<RtmClient>(), RtmClientListener, RtmChannelListener {

    private var channel: RtmChannel? = null
    private var listeners: MutableList<RtmEventHandler> = CopyOnWriteArrayList()
    /**
     * Uid of the last login made through login() that succeeded; 0 after resetState.
     */
    private var loginUid: Int = 0
    /**
     * Last state reported by onConnectionStateChanged, or 1 after error 102, or 0 after
     * resetState; isConnected reads only this value.
     */
    private var connectionState: Int = 0

    companion object Kit {
        private var instance: RtmManager? = null

        /**
         * Synchronized so that two threads calling at once cannot each create an instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance() = obtainInstance()

        private fun obtainInstance(): RtmManager {
            if (instance == null) instance = RtmManager()
            return instance!!
        }

        private fun setInstance(manager: RtmManager?) {
            instance = manager
        }

        private fun noop() = Unit
    }

    /*=====*
     * SDK *
     *=====*/

    @Throws(Exception::class)
    override fun createSdk(context: Context?, appId: String?): RtmClient? =
        RtmClient.createInstance(context, appId, this)

    /**
     * destroy calls this before clearing sdk, so destroy must follow a successful init.
     */
    override fun releaseSdk() {
        sdk!!.release()
    }

    /*============*
     * Connection *
     *============*/

    // Connection states 3 and 5 both count as an existing session
    val isConnected get() = connectionState == 3 || connectionState == 5


    fun queryOnlineStatus(peerIds: Set<String>?, callback: ResultCallback2<Map<String, Boolean>>) {
        // Results reach the caller through OnlineStatusCallback, with a failure turned into a
        // Throwable carrying the ErrorInfo text.
        sdk!!.queryPeersOnlineStatus(peerIds, OnlineStatusCallback(callback))
    }

    /**
     * There are three paths. If connected as the same uid in a state other than 5, it succeeds at
     * once. If connected otherwise, it logs out first, and LoginCallback logs in again whether the
     * logout succeeds or fails. If not connected, it logs in directly. For example, when connected
     * as 7 in state 3, login(t, 9) logs out, logs in as 9, then sets loginUid to 9 before the
     * caller hears success.
     */
    fun login(token: String?, uid: Int, callback: ResultCallback2<Void?>?) {
        if (isConnected) {
            // Already logged in as this uid: nothing to do
            if (loginUid == uid && connectionState != 5) {
                callback?.onSuccess(null)
                return
            }
            sdk!!.logout(LoginCallback(token, uid, callback))
        } else {
            sdkLogin(token, uid, CallbackWrapper(callback, {
                loginUid = uid
            }))
        }
    }

    private fun sdkLogin(token: String?, uid: Int, callback: ResultCallback<Void?>) {
        // The SDK takes the user id as a string, so uid 42 is sent as "42".
        sdk!!.login(token, uid.toString(), callback)
    }

    fun logout() {
        // Does nothing when sdk is null; the outcome is only logged by LogoutCallback, and the
        // cached state is left alone.
        sdk?.logout(LogoutCallback())
    }

    fun subscribePeers(peerIds: Set<String>, resultCallback: ResultCallback<Void>) {
        sdk?.subscribePeersOnlineStatus(peerIds, resultCallback)
    }

    fun unsubscribePeers(peerIds: Set<String>) {
        // The result is discarded through NoOpCallback.
        sdk?.unsubscribePeersOnlineStatus(peerIds, NoOpCallback())
    }

    /*=============*
     *   Channel   *
     *=============*/

    fun resetState() {
        // Clearing the cache makes the next login call take the not-connected path and log in
        // afresh.
        connectionState = 0
        loginUid = 0
    }

    fun sendPeerMessage(peerId: String?, text: String?) {
        // Requires init to have run; only success is logged, and the caller gets no result.
        sdk!!.sendMessageToPeer(
            peerId, sdk!!.createMessage(text), null,
            object : ResultCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    CallerLogger.logInfo("$tag sendMessageToPeer success")
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    return
                }
            })
    }
    fun addListener(listener: RtmEventHandler) {
        listeners.add(listener)
    }
    fun removeListener(listener: RtmEventHandler?) {
        listeners.remove(listener)
    }
    override fun onTokenExpired() {
        // The list is copied on write, so a listener added or removed on another thread or inside a
        // callback does not disturb the iteration.
        for (listener in listeners) {
            listener.onTokenExpired()
        }
    }

    override fun onPeersOnlineStatusChanged(map: Map<String?, Int?>?) {
        for (listener in listeners) {
            // Listeners are not called at all when the map is null.
            map?.let {listener.onPeersOnlineStatusChanged(it) }
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        CallerLogger.logDebug("$tag onConnectionStateChanged $state $reason")
        // The state is cached before listeners are told, so a listener that reads isConnected
        // already sees the new state.
        connectionState = state
        for (listener in listeners) {
            listener.onConnectionStateChanged(state, reason)
        }
    }

    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
        CallerLogger.logDebug("$tag onPeerMessageReceived ${message?.text} from $peerId")
        for (listener in listeners) {
            listener?.onMessageReceived(message, peerId)
        }
    }

    override fun joinChannel(payload: Map<String, String>?): Int {
        // Only the channelIdKey entry of payload is used, and payload must not be null.
        val channelId = payload!![Keys.channelIdKey]
        // This manager is the channel's listener, so member, attribute and channel-message events
        // come back to the overrides below; the stored channel reference is replaced.
        channel = sdk!!.createChannel(channelId, this)
        channel?.join(object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {
                CallerLogger.logInfo("$tag join success $channelId")
                for (listener in listeners) {
                    listener.onLocalNotice(channelId)
                }
            }
            override fun onFailure(errorInfo: ErrorInfo?) {
                CallerLogger.logError("$tag join failure $channelId $errorInfo")
            }
        })
        // Always returns 0. A join arrives only through onLocalNotice; a failed join is logged.
        return 0
    }

    override fun leaveChannel() {
        // Does nothing when no channel is stored; otherwise it leaves, releases and clears the
        // channel, so a second call does nothing.
        channel?.let {
            it.leave(null)
            it.release()
            channel = null
        }
    }

    override fun onAttributesUpdated(list: MutableList<RtmChannelAttribute?>?) {
        for (listener in listeners) {
            listener?.onAttributesUpdated(list)
        }
    }

    override fun onMemberCountUpdated(count: Int) {
        for (listener in listeners) {
            listener.onMemberCountUpdated(count)
        }
    }

    override fun onMemberJoined(member: RtmChannelMember?) {
        CallerLogger.logDebug("$tag onMemberJoined ${member?.userId}")
        for (listener in listeners) {
            listener.onMemberJoined(member)
        }
    }

    override fun onMemberLeft(member: RtmChannelMember?) {
        CallerLogger.logDebug("$tag onMemberLeft ${member?.userId}")
        for (listener in listeners) {
            listener.onMemberLeft(member)
        }
    }

    override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
        CallerLogger.logDebug("$tag onChannelMessageReceived ${message?.text} from ${member?.userId}")
        for (listener in listeners) {
            listener.onMessageReceived(message, member)
        }
    }

    fun sendChannelMessage(text: String?) {
        // The text is dropped when no channel has been created.
        if (channel != null) {
            channel!!.sendMessage(sdk!!.createMessage(text), object : ResultCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    CallerLogger.logInfo("$tag sendMessage success")
                }

                override fun onFailure(errorInfo: ErrorInfo?) = Unit
            })
        }
    }

    fun addOrUpdateChannelAttributes(
        channelId: String?,
        attributes: List<RtmChannelAttribute?>?,
        resultCallback: ResultCallback2<Void?>?
    ) {
        val options = ChannelAttributeOptions(true)
        // CallbackWrapper logs success before forwarding it to the caller; a failure reaches the
        // caller as a Throwable.
        sdk!!.addOrUpdateChannelAttributes(channelId, attributes, options, CallbackWrapper(resultCallback) {
            CallerLogger.logInfo("$tag addOrUpdateChannelAttributes success")
            }) }


    fun getChannelAttributes(channelId: String?, callback: ResultCallback2<List<RtmChannelAttribute?>?>) {
        sdk!!.getChannelAttributes(channelId, AttributesCallback(callback))
    }

    fun deleteChannelAttributesByKeys(
        channelId: String?,
        keys: List<String?>?,
        resultCallback: ResultCallback2<Void?>?
    ) {
        val options = ChannelAttributeOptions(true)
        // Same flow as addOrUpdateChannelAttributes: options built the same way, success logged,
        // then forwarded.
        sdk!!.deleteChannelAttributesByKeys(channelId, keys, options, CallbackWrapper(resultCallback) {
            CallerLogger.logInfo("$tag deleteChannelAttributesByKeys success")
        })
    }


    /*----
     *Callbacks
     |||||||||||||
     */
    override fun onSdkReady() {
    }

    /**
     * Used where the caller does not need the outcome, as in unsubscribePeers.
     */
    class NoOpCallback : ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
        }
    }

    /**
     * Runs after the logout in login. However the logout ends, it logs in with the new token and
     * uid, and stores uid in loginUid only when that login succeeds.
     */
    inner class LoginCallback(val token: String?, val uid: Int, val callback: ResultCallback2<Void?>?) : ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
            sdkLogin(token, uid, CallbackWrapper(callback, StoreUidAfterLogout()))
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            sdkLogin(token, uid, CallbackWrapper(callback, StoreUidAfterFailedLogout()))
        }
        inner class StoreUidAfterFailedLogout : Runnable {
            override fun run() {
                loginUid = uid
            }
        }
        inner class StoreUidAfterLogout : Runnable {
            override fun run() {
                loginUid = uid
            }
        }

    }
    /**
     * Both outcomes are only logged, with no callback to the caller.
     */
    class LogoutCallback : ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
            CallerLogger.logError("loginOut onSuccess")
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            CallerLogger.logError("loginOut onFailure")
        }
    }
    /**
     * Passes the attribute list through unchanged and turns an ErrorInfo into a Throwable of its
     * text.
     */
    class AttributesCallback(val callback: ResultCallback2<List<RtmChannelAttribute?>?>): ResultCallback<List<RtmChannelAttribute?>> {
        override fun onSuccess(list: List<RtmChannelAttribute?>?) {
            callback.onSuccess(list)
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            callback.onFailure(Throwable(errorInfo.toString()))
        }
    }
    class OnlineStatusCallback(val callback: ResultCallback2<Map<String, Boolean>>): ResultCallback<Map<String, Boolean>> {
        override fun onSuccess(statuses: Map<String, Boolean>) {
            callback.onSuccess(statuses)
        }
        override fun onFailure(errorInfo: ErrorInfo?) {
            callback.onFailure(Throwable(errorInfo.toString()))
        }
    }
    /**
     * Adapts an SDK Void callback to ResultCallback2. On success it runs afterSuccess first, so
     * state such as loginUid is set before the caller is told. On failure with error code 102 it
     * sets connectionState to 1, which makes isConnected false, and then forwards the ErrorInfo
     * text as a Throwable.
     */
    private inner class CallbackWrapper(
        private val callback: ResultCallback2<Void?>?,
        private val afterSuccess: Runnable?
    ) :
        ResultCallback<Void?> {
        override fun onSuccess(aVoid: Void?) {
            afterSuccess?.run()
            callback?.onSuccess(aVoid)
        }

        override fun onFailure(errorInfo: ErrorInfo?) {
            // Error 102 resets the cached connection state
            if (errorInfo!!.errorCode == 102) {
                connectionState = 1
            }
            // errorInfo must not be null here, since errorCode is read through it above.
            callback?.onFailure(Throwable(errorInfo.toString()))
        }
    }
}
