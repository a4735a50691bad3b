/*
 * Creates a PreferenceProperty delegate, passing the file name as the last constructor argument.
 */
package com.lanrerix.common.preference

import android.content.Context

object PreferenceFactory {

    fun <T : Any> create(context: Context, fileName: String, key: String, default: T)
            : PreferenceProperty<T> {

        return PreferenceProperty(context, key, default, fileName)

    }

}
