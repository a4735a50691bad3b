/*
 * Lets the user log out from the general settings screen. Tapping the button opens a bottom dialog
 * built from dialog_remind, with the logout hint as its message and the button row made visible.
 * Cancel only dismisses the dialog. Confirm dismisses it, clears the stored user info, starts
 * LoginActivity and then finishes the activities tracked by AppManager.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.dialog.BottomDialog;
import com.lanrerix.common.util.ResourceUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.constants.UserSession;

/**
 * 通用设置
 */
public class GeneralSettingsActivity extends BaseActivity {

    @BindView(R.id.btn_loginout)
    TextView btn_loginout;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleMainText("通用设置");
    }

    @Override
    protected void initData() {
        super.initData();
        btn_loginout.setOnClickListener(v->{
            BottomDialog.Companion.create(this,R.layout.dialog_remind).configure(dialog->{
                ((TextView)dialog.findViewById(R.id.tv_msg)).setText(ResourceUtils.INSTANCE.getString(R.string.loginout_hint));
                dialog.findViewById(R.id.ll_end_course_dialog).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(btn->dialog.dismiss());
                dialog.findViewById(R.id.btn_confirm).setOnClickListener(btn->{
                    dialog.dismiss();
                    UserSession.clearUserInfo();
                    // 跳转登录页面
                    launchActivityDefault(LoginActivity.class,null,true);
                    // 关闭所有页面
                    AppManager.finishAllActivities();
                });
                // The configure block must return a value, and nothing is used from it, so it
                // returns null.
                return null;
            }).show();

        });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_general_settings;
    }
}
