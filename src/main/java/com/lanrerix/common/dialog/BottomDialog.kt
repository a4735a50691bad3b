/*
 * Wraps an Android Dialog styled with R.style.DialogTheme. The content comes from a layout
 * resource that create sets before returning. Setup calls such as configure, setFullWidth and
 * setGravity each return the same dialog, so they can be chained.
 */
package com.lanrerix.common.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import com.lanrerix.common.R

class BottomDialog private constructor(context: Context) : Dialog(context, R.style.DialogTheme) {

    companion object {
        fun create(context: Context, layoutRes: Int): BottomDialog {
            val dialog = BottomDialog(context)
            dialog.setContentView(layoutRes)
            return dialog
        }
    }

    /**
     * Runs the block with the dialog as its receiver, so several settings can be applied in one
     * call before the dialog is shown.
     */
    fun configure(listener: BottomDialog.() -> Unit): BottomDialog {
        this.listener()
        return this
    }

    fun setFullWidth(): BottomDialog {
        val lp = window!!.attributes
        val dm = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getMetrics(dm)
        lp.width = dm.widthPixels
        return this
    }

    fun setGravity(gravity: Int): BottomDialog {
        // Only Gravity.BOTTOM is handled, which also sets the bottom slide animation style; any
        // other value leaves the window as it is, and the dialog is still returned.
        when (gravity) {
            Gravity.BOTTOM -> {
                window?.setGravity(Gravity.BOTTOM)
                window?.setWindowAnimations(R.style.DialogBottomAnim)
            }
        }
        return this
    }

}
