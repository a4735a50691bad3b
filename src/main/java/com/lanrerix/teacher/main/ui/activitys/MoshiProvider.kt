/*
 * Returns a new default Moshi, with no custom adapters, on every invoke.
 */
package com.lanrerix.teacher.main.ui.activitys

import com.squareup.moshi.Moshi

object MoshiProvider : Function0<Moshi> {
    override fun invoke(): Moshi {
        return Moshi.Builder().build()
    }
}
