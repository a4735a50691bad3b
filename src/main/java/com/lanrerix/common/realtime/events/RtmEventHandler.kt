/*
 * Lets one subclass instance be registered as both client and channel listener; a subclass
 * overrides only the callbacks it needs, and the rest stay no-ops.
 */
package com.lanrerix.common.realtime.events

import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmMessage

/**
 * Combined RTM client and channel listener with empty default callbacks.
 */
abstract class RtmEventHandler: RtmClientListener, RtmChannelListener{
    override fun onMemberJoined(member: RtmChannelMember?) {
    }

    override fun onMemberLeft(member: RtmChannelMember?) {
    }

    override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute?>?) {
    }

    override fun onMemberCountUpdated(count: Int) {
    }

    /**
     * Declared here rather than inherited from either listener interface, so it runs only when
     * code calls it directly.
     */
    open fun onLocalNotice(notice: String?) {

    }

    /**
     * Overload for channel messages, which identify the sender by member; the next overload covers
     * peer messages, identified by id string.
     */
    override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
    }

    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
    }

    override fun onPeersOnlineStatusChanged(map: Map<String?, Int?>?) {
    }

    override fun onTokenExpired() {
    }
}
