/*
 * Startup gate. It closes itself when launched into a task that already exists. A user with no
 * stored id is sent to login after one second. For a stored id, it asks the server whether the
 * login is still valid. Code "200" saves the returned user info and opens the main page, and any
 * other code shows the server's message and opens login. Both routes wait so the splash stays up
 * at least SPLASH_DELAY_MS, measured from the start of the request.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrerix.common.config.enums.UserTypeEnum;
import com.lanrerix.common.http.JsonBodyFactory;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.v1.base.BaseActivity;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.model.entity.LoginBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {
    /**
     * Shortest time the splash stays on screen, in milliseconds.
     */
    private static final long SPLASH_DELAY_MS = 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent 带 BROUGHT_TO_FRONT 标志时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here means this instance starts no timer and sends no request.
            finish();
            return;
        }
        // 若不是任务栈根页面，直接关闭
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // A null or empty id means there is no stored login.
        String userId = UserSession.getUserId();
        if (TextUtils.isEmpty(userId)){
            //需要登录
            //延时1s钟跳转去登陆页
             Observable.timer(SPLASH_DELAY_MS, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .compose(RxUtils.ioToMain())
                    .subscribe(aLong -> launchActivityDefault(LoginActivity.class,null,true));
        }else {
            //调用登陆状态检测，如果通过则刷新登陆用户信息为最新后进主页结束
            //如果检测未通过则进登陆页结束
            long splashStartTime = System.currentTimeMillis();
            Map<String, Object> body = new HashMap<>();
            // The request names the user by the stored id and the MAJOR user type's name.
            body.put("id", userId);
            body.put("userType", UserTypeEnum.MAJOR.name);
            ServiceFactory.getUserApi().isLoginValid(JsonBodyFactory.toRequestBody(body))
                    .compose(bindToLifecycle())
                    .compose(RxUtils.ioToMain())
                    .subscribe(new BaseObserver<LoginBean>() {
                        @Override
                        public void setLoading(boolean loading) {
                            super.setLoading(loading);
                        }

                        @Override
                        public void onSuccess(LoginBean loginBean) {
                            // Runs before the code is read, so the switch sees the normalized
                            // response.
                            RxUtils.normalizeResponse(loginBean);
                            switch (loginBean.getCode()) {
                                case "200":
                                    // The user info is saved before the delay starts, so it is
                                    // stored by the time the main page is launched.
                                    UserSession.saveUserInfo(loginBean.getData());
                                    // 额外延迟至最小显示时长后，跳转主页
                                    long elapsed = System.currentTimeMillis() - splashStartTime;
                                    // If the check took 300 ms, the delay is 700 ms. If it took
                                    // 1500 ms, the delay is 0. The total is never below one
                                    // second, but it is not stretched beyond the request time.
                                    long delay = elapsed >= SPLASH_DELAY_MS ? 0L : SPLASH_DELAY_MS - elapsed;
                                    Observable.timer(delay, TimeUnit.MILLISECONDS)
                                            .compose(bindToLifecycle())
                                            .compose(RxUtils.ioToMain())
                                            .subscribe(t -> launchActivityDefault(MainActivity.class, null, true));
                                    break;
                                default:
                                    // 登录无效，提示信息后延迟跳转登录页
                                    showToastText(loginBean.getMsg());
                                    long elapsed2 = System.currentTimeMillis() - splashStartTime;
                                    // Same minimum-time rule as the success route. For example, a
                                    // rejection after 200 ms waits another 800 ms.
                                    long delay2 = elapsed2 >= SPLASH_DELAY_MS ? 0L : SPLASH_DELAY_MS - elapsed2;
                                    Observable.timer(delay2, TimeUnit.MILLISECONDS)
                                            .compose(bindToLifecycle())
                                            .compose(RxUtils.ioToMain())
                                            .subscribe(t -> launchActivityDefault(LoginActivity.class, null, true));
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected ImmersionBar configureImmersionBar(ImmersionBar immersionBar) {
        // Dark status-bar icons are drawn over a colorPrimaryDark bar, and the content fits the
        // system windows.
        return immersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorPrimaryDark);
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_splash;
    }
}
