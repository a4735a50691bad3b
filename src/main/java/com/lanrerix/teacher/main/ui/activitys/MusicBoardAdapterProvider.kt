/*
 * Each invoke builds a new Moshi with the draw status and draw type adapters registered, and wraps
 * it in a new MusicBoardBeanJsonAdapter. That adapter then uses those two custom adapters for the
 * types they cover.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.squareup.moshi.Moshi
import com.lanrerix.common.widget.musicboard.DrawStatusAdapter
import com.lanrerix.common.widget.musicboard.DrawTypeAdapter
import com.lanrerix.common.widget.musicboard.MusicBoardBeanJsonAdapter

object MusicBoardAdapterProvider : Function0<MusicBoardBeanJsonAdapter> {
    override fun invoke(): MusicBoardBeanJsonAdapter {
        return MusicBoardBeanJsonAdapter(
            Moshi.Builder()
                .add(DrawStatusAdapter())
                .add(DrawTypeAdapter())
                .build()
        )
    }
}
