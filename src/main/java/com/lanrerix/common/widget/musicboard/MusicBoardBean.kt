/*
 * Describes one drawing event: point, touch phase, draw mode, line color and music identifiers.
 * Moshi's generated adapters convert it to and from JSON, with each field defaulted when omitted.
 */
package com.lanrerix.common.widget.musicboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicBoardBean(
    var DRAWING_POINT: DRAWINGPOINT = DRAWINGPOINT(0f, 0f),
    var DRAWING_STATE: TouchAction = TouchAction.BEGAN,
    var DRAWING_TYPE: DrawMode = DrawMode.PAINT,
    var LINE_COLOR: String = BoardColor.RED.getStringColor(),
    var MUSIC_ID: String = "",
    var MUSIC_NO: Int = 0,
    var ID: Int = 0,
) {

    /**
     * Takes Y before X, so positional calls pass the height-scaled Y first, as the default
     * DRAWINGPOINT(0f, 0f) does.
     */
    @JsonClass(generateAdapter = true)
    data class DRAWINGPOINT(
        var SCALE_HEIGHT_POINT_Y: Float, var SCALE_WIDTH_POINT_X: Float,
    )
}
