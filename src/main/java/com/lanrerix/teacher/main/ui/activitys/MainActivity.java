/*
 * Hosts the main screen: a bottom navigation bar wired to a NavHostFragment's NavController, so
 * each tab switches destinations and Up navigation is delegated to the controller. Back presses
 * need a second press within 1.8 seconds to exit the process. onExit clears the stored user
 * session and hands over to LoginActivity. findFragmentByClass lets callers reach a fragment
 * currently held by the nav host.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrerix.common.stack.AppManager;
import com.lanrerix.common.stack.LogUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.constants.UserSession;

import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.bottom_nav_view)
    BottomNavigationView bottom_nav_view;

    private NavHostFragment navHostFragment;
    private NavController navController;
    private long lastBackPressTime;

    /**
     * Looks only at the first fragment of the activity's manager, which it casts to
     * NavHostFragment. It returns the first child whose class is the given class or a supertype of
     * it, or null when there are no fragments or no match.
     */
    public Fragment findFragmentByClass(Class<?> clz) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            List<Fragment> childFragments = ((NavHostFragment) fragment).getChildFragmentManager().getFragments();
            if (childFragments != null && childFragments.size() > 0) {
                for (int i = 0; i < childFragments.size(); i++) {
                    Fragment child = childFragments.get(i);
                    if (child.getClass().isAssignableFrom(clz)) {
                        return child;
                    }
                }
            }
            return null;
        }
        return null;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_main;
    }
    @Override
    protected void initView() {
        super.initView();
        // A null tint list leaves the menu icons in their own drawable colours instead of tinting
        // them.
        bottom_nav_view.setItemIconTintList(null);
        bottom_nav_view.setItemTextAppearanceActive(R.style.bottom_selected_text);
        bottom_nav_view.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        navHostFragment = (NavHostFragment) fragmentManager.findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        // Selecting a bottom item navigates to the destination whose id matches the menu item id.
        NavigationUI.setupWithNavController(bottom_nav_view, navController);
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the hint. For example,
        // presses at t and t+1000 ms give 1000 ≤ 1800, so the app exits; presses at t+2000 only
        // show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 1800) {
            showToastText("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the Back key-down to onBackPressed and consumes it, so the default handling never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A forced sign-out ("-1014") clears the session and leaves for the login screen.
     */
    @Override
    public void onExit(Context context, Intent intent) {
        // The session is cleared before the login screen starts and all other activities are
        // finished.
        UserSession.clearUserInfo();
        launchActivityDefault(LoginActivity.class, null, true);
        AppManager.finishAllActivities();
    }

    @Override
    public boolean onSupportNavigateUp() {
        LogUtils.log("onSupportNavigateUp()-->");
        return navController.navigateUp();
    }
}
