/*
 * Shows the signed-in teacher's profile page and routes its taps. When the view is built, it fills
 * the avatar, name, invitation code and app version from UserSession. Click listeners open
 * settings, a wallet web page, a phone call or logout. The phone call goes through callVfun only
 * after the CALL_PHONE runtime permission is granted. Logout asks for confirmation in a bottom
 * dialog, then clears the session before the login screen opens.
 */
package com.lanrerix.teacher.main.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrerix.common.dialog.BottomDialog
import com.lanrerix.common.stack.AppManager
import com.lanrerix.common.util.CallerLogger
import com.lanrerix.common.util.ResourceUtils
import com.lanrerix.common.v1.base.BaseFragment
import com.lanrerix.common.v1.imageloader.glide.GlideImageLoader
import com.lanrerix.teacher.main.R
import com.lanrerix.teacher.main.constants.UserSession
import com.lanrerix.teacher.main.ui.activitys.GeneralSettingsActivity
import com.lanrerix.teacher.main.ui.activitys.LoginActivity
import com.lanrerix.teacher.main.ui.activitys.WebActivity
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    override fun isCustomLayout(): Boolean {
        return true
    }

    /**
     * The status bar is made transparent and fitsSystemWindows is off, so the layout draws
     * underneath the status bar.
     */
    override fun configureImmersionBar(immersionBar: ImmersionBar): ImmersionBar {
        return super.configureImmersionBar(immersionBar)
            .transparentStatusBar()
            .fitsSystemWindows(false)
    }

    override fun initListener() {
        super.initListener()
        cl_call_me
            .setOnClickListener {
                // Only onGranted is registered, so a denied request does nothing visible.
                AndPermission.with(this).runtime().permission("android.permission.CALL_PHONE")
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            callVfun()
                        }
                    })
                    .start()
            }
        cl_settings
            .setOnClickListener {
                AppManager.navigate(hostActivity, GeneralSettingsActivity::class.java, null, 0, false, false)
            }

        // 钱包
        cl_wallet
                .setOnClickListener {
                    // The current session's userId goes into the query string, with userType fixed
                    // at 1.
                    val url = "https://www.teacher-app.example/teacherRegister/withdrawal/myWalletApp.html?" +
                    "userId=${UserSession.getUserId()}&userType=1"
                    CallerLogger.logError(url)
                    requireActivity().startActivity<WebActivity>(WebActivity.LOAD_URL_KEY to url)
                }
        btn_loginout
            .setOnClickListener {
                BottomDialog.create(hostContext, R.layout.dialog_remind)
                    .configure { val dialog = this
                        // Makes the ll_end_course_dialog section of the shared dialog_remind
                        // layout visible for this dialog.
                        dialog.findViewById<View>(R.id.ll_end_course_dialog)
                            .visibility = View.VISIBLE
                        val tvMsg = dialog.findViewById<TextView>(R.id.tv_msg)
                        tvMsg.text = ResourceUtils.getString(R.string.loginout_hint)
                        dialog.findViewById<Button>(R.id.btn_cancel)
                            .setOnClickListener { dialog.dismiss() }
                        dialog.findViewById<Button>(R.id.btn_confirm)
                            .setOnClickListener {
                                dialog.dismiss()
                                // The session is cleared first, and the host activity is finished
                                // so Back does not return to this page after logout.
                                UserSession.clearUserInfo()
                                activity?.finish()
                                requireActivity().startActivity<LoginActivity>()
                            }
                    }
                    .show()
            }
    }

    override fun initView() {
        super.initView()

        // Placeholder and error use the same drawable, so a missing or failed photo URL still
        // shows a round avatar.
        GlideImageLoader.with(this)
            .load(UserSession.getUserPhotoUrl())
            .placeholder(R.drawable.ic_teacher_demo)
            .error(R.drawable.ic_teacher_demo)
            .circleCrop()
            .into(iv_head)
        tv_teachName.text = UserSession.getMajorTeacherDisplayName()
        // The code follows a fixed label, so a code "A12" is shown as "邀请码：A12".
        tv_invitationCode.text = String.format("邀请码：%s", UserSession.getMajorTeacherCode())
        tv_version.text = AppUtils.getAppVersionName()
    }

    /**
     * ACTION_CALL dials immediately without the dialer's confirmation, and it requires the
     * CALL_PHONE permission that initListener requests first.
     */
    fun callVfun() {
        val intent = Intent(Intent.ACTION_CALL)
        val data: Uri = Uri.parse("tel:400-0000-000")
        intent.data = data
        startActivity(intent)
    }
}
