/*
 * Click listener that dismisses the bottom dialog it was built with, whatever view was clicked.
 */
package com.lanrerix.teacher.main.ui.activitys

import android.view.View
import com.lanrerix.common.dialog.BottomDialog

class DismissClickListener(private val dialog: BottomDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
