// Stand-in for the Agora RTM 1.x attribute options (io.agora.rtm): whether the channel's members are told.
package io.agora.rtm;

public class ChannelAttributeOptions {
    final boolean notifyMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.notifyMembers = enableNotificationToChannelMembers;
    }
}
