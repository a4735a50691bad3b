package com.lanrerix.common.util

/**
 * 公共常量类
 *
 */
object ExtraKeys {
    /**
     * 用户 ID
     */
    const val USER_ID = "userId"

    /**
     * 频道 ID
     */
    const val CHANNEL_ID = "channelId"
}
