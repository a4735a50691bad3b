/*
 * Defines three board colours, each mapped to a hex colour string.
 */
package com.lanrerix.common.widget.musicboard

enum class BoardColor(private val stringColor: String) {
    RED("#FF6766"), GREEN("#44D39D"), YELLOW("#FFC800");

    fun getStringColor(): String = stringColor
}
