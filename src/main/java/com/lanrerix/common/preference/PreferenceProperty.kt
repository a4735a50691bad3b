/*
 * Acts as a property delegate that stores one value under the key name in a private
 * SharedPreferences file. It picks the typed getter or putter from the runtime type of the default
 * or the new value. The file is opened lazily on the first read or write, and each write goes
 * through apply.
 */
package com.lanrerix.common.preference

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceProperty<T>(
    val context: Context,
    val name: String,
    val defaultValue: T,
    private val fileName: String
): ReadWriteProperty<Any?, T> {

    /**
     * Lazy, so creating the delegate does not touch storage; getSharedPreferences runs on the
     * first read or write.
     */
    private val preferencesLazy = lazy {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    val preferences: SharedPreferences by preferencesLazy

    private fun readValue(name: String, defaultValue: T): T {

        @Suppress("UNCHECKED_CAST")
        return with(preferences) {
            // The branch follows the default value's runtime type, so a default of 0 is read with
            // getInt. Only Long, String, Int, Boolean and Float are supported; a null or any other
            // default throws IllegalArgumentException.
            when (defaultValue) {
                is Long -> getLong(name, defaultValue)
                is String -> getString(name, defaultValue)
                is Int -> getInt(name, defaultValue)
                is Boolean -> getBoolean(name, defaultValue)
                is Float -> getFloat(name, defaultValue)
                else -> throw IllegalArgumentException("This type can be saved into Preferences")
            }
        } as T

    }

    private fun <U> writeValue(name: String, value: U) {

        with(preferences.edit()) {
            // A null value or an unsupported type throws before apply runs. apply updates memory
            // at once and writes to disk asynchronously.
            when (value) {
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("This type can be saved into Pref " +
                        "erences")
            }
        }.apply()

    }

    /**
     * The delegated property's own name is ignored; the key is always the constructor's name.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(name, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = writeValue(name, value)

}
