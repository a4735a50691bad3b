/*
 * Base lifecycle for a messaging manager. init builds the SDK object through the subclass with the
 * stored app id, keeps it in sdk, then calls onSdkReady; destroy leaves the channel, releases the
 * SDK and clears sdk, so subclasses can count on sdk being set between the two calls.
 */
package com.lanrerix.common.rtm

import android.content.Context

abstract class BaseRtmManager<Sdk> {

    private val appId = "YOUR_AGORA_APP_ID"
    protected val tag: String = javaClass.simpleName
    protected var sdk: Sdk? = null
    @Throws(Exception::class)
    protected abstract fun createSdk(context: Context?, appId: String?): Sdk?
    protected abstract fun releaseSdk()
    protected abstract fun onSdkReady()
    abstract fun joinChannel(payload: Map<String, String>?): Int

    abstract fun leaveChannel()
    fun init(context: Context?) {
        sdk = try {
            createSdk(context, appId)
        } catch (e: Exception) {
            // Creation errors are rethrown unchecked with only their message, so onSdkReady is
            // skipped when creation fails.
            throw RuntimeException(e.message)
        }
        onSdkReady()
    }

    fun destroy() {
        leaveChannel()
        releaseSdk()
        sdk = null
    }

    companion object Keys {
        var tokenKey: String? = "token"
            private set
        var channelIdKey: String? = "channelId"
            private set
        var userIdKey: String? = "userId"
            private set
    }
}
