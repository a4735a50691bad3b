package com.lanrerix.common.base.rtmentity

import com.lanrerix.common.widget.musicboard.MusicBoardBean
import com.squareup.moshi.JsonClass

/**
 * A board message on the RTM channel: a stroke point under DATE, with its message tag.
 */
@JsonClass(generateAdapter = true)
data class BoardEntity(val DATE: MusicBoardBean, val MSG_TAG: Int)
