package com.lanrerix.common.util

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrerix.common.R

/**
 * Single shared instance, so at most one loading dialog exists across the app at a time.
 */
object LoadingDialog {

    private var dialog: Dialog? = null

    /**
     * 创建 Dialog
     *
     * @param context 上下文
     * @param msg 自定义的提示文字
     * @return Dialog
     */
    fun createDialog(context: Context?, msg: String = "加载中..."): Dialog {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_loading, null)
        val layout = view.findViewById<View>(R.id.dialog_layout) as LinearLayout
        val textView: TextView = view.findViewById<TextView>(R.id.textview_loading)
        // 设置 Dialog 提示文字
        textView.text = msg
        // 显示加载动画
        val imageView = view.findViewById<View>(R.id.imageview_loading) as ImageView
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_loading))
        // Context must not be null here; the non-null assertion throws otherwise.
        val loadingDialog = Dialog(context!!, R.style.DialogTheme)
        // Back key and outside taps cannot close it; only dismissDialog does.
        loadingDialog.setCancelable(false)
        // 设置布局
        loadingDialog.setContentView(
            layout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return loadingDialog
    }

    /**
     * 取消 Dialog
     */
    fun dismissDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            // Cleared even when already hidden, so the next showDialog builds a new dialog with
            // its own context and message.
            dialog = null
        }
    }

    /**
     * 判断 Dialog 是否显示
     *
     * @return boolean
     */
    fun isDialogShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    /**
     * 显示 Dialog
     *
     * @param context 上下文
     * @param msg 自定义的提示文字
     */
    fun showDialog(context: Context?, msg: String = "加载中...") {
        // A dialog left by another screen is dropped. When this screen's dialog already exists,
        // msg is ignored and it is only re-shown.
        if (dialog != null && (dialog!!.context as ContextWrapper).baseContext !== context) dialog = null
        if (dialog == null) {
            dialog = createDialog(context, msg)
            dialog!!.show()
        } else {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }
}
