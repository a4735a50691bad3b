// Stand-in for anko-commons' Intents (org.jetbrains.anko), which no reachable registry serves:
// starts an activity with the given extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val extras = Bundle()
    for ((key, value) in params) {
        // Anko also puts Float, Double, CharSequence and array extras with typed calls, and throws
        // AnkoException for other types.
        when (value) {
            null -> extras.putSerializable(key, null)
            is Int -> extras.putInt(key, value)
            is Long -> extras.putLong(key, value)
            is Boolean -> extras.putBoolean(key, value)
            is String -> extras.putString(key, value)
            is Parcelable -> extras.putParcelable(key, value)
            is Serializable -> extras.putSerializable(key, value)
            else -> throw IllegalArgumentException("extra $key has an unsupported type")
        }
    }
    val intent = Intent(this, T::class.java).putExtras(extras)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
