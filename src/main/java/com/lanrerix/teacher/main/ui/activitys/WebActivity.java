/*
 * Hosts a web page on the base web activity. It loads the URL from the "loadUrl" extra, shows a
 * theme-coloured progress indicator of height 3, and exposes a JsBridge object to the page under
 * the name "android". When the page calls musicArray, the string is logged, posted as a 1006
 * event, and the page closes. The back key is offered to the web view first, and long page titles
 * are shortened.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.common.core.event.Event;
import com.lanrerix.common.util.CallerLogger;
import com.lanrerix.common.v1.base.BaseWebActivity;
import com.lanrerix.teacher.main.Constants;
import com.lanrerix.teacher.main.R;

public class WebActivity extends BaseWebActivity {
    public static final String LOAD_URL_KEY = "loadUrl";

    @NonNull
    @Override
    protected ViewGroup getWebParentLayout() {
        return contentLayout;
    }

    @Override
    protected int getIndicatorColor() {
        return resolveColor(R.color.themcolor);
    }

    @Override
    protected int getIndicatorHeight() {
        return 3;
    }

    @Override
    protected void initView() {
        super.initView();
        //设置js回调
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge());
    }

    class JsBridge {
        //授权给js直接调用的方法需要加JavascriptInterface注解
        @JavascriptInterface
        public void musicArray(String params) {
            // Android calls JavascriptInterface methods on a WebView background thread, not the
            // main thread.
            CallerLogger.INSTANCE.logError(params);
            EventBus2.post(Event.create(Constants.ResultCodes.CODE_1006, params));
            finish();
        }
    }

    @Nullable
    @Override
    protected String getUrl() {
        // A missing extra yields an empty URL rather than null.
        return extrasBundle.getString(LOAD_URL_KEY,"");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //键盘回退
        if (agentWeb!=null && agentWeb.handleKeyEvent(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onReceivedPageTitle(WebView view, String title) {
        super.onReceivedPageTitle(view, title);
        String pageTitle = title;
        // A title longer than 10 characters keeps its first 10 plus "...", so a 14-character title
        // becomes 13 characters. Shorter, empty or null titles are shown as they are.
        if (!TextUtils.isEmpty(title) && title.length() > 10){
            // 取前10个字符作为标题
            pageTitle = title.substring(0, 10).concat("...");
        }
        titleBar.setMiddleMainText(pageTitle);
    }
}
