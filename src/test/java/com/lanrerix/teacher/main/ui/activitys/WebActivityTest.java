/*
 * Opens the web screen through the privacy-policy link on the login screen and checks what it does
 * with the page: the loaded URL, the title placed in the toolbar, the back key, and the JavaScript
 * bridge named "android". `openPrivacyFromLogin` skips the agreement dialog, taps the link and
 * builds WebActivity from the intent that login started. The bridge test registers a listener on
 * the global EventBus2 and removes it again in a finally block.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.core.event.EventBus2;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.support.AppTestCase;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTestCase {

    private WebActivity openPrivacyFromLogin() {
        // firstRun=false keeps the agreement dialog from covering the login screen.
        BaseApp.spUtils.putBoolean("firstRun", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_private_policy).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }

    private static WebView webView(WebActivity web) {
        // Reaches the WebView by position: the second child of the first child of
        // contentContainer. A change in that layout's order breaks this lookup.
        return (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) web.findViewById(R.id.contentContainer)).getChildAt(0)).getChildAt(1);
    }

    private static String title(WebActivity web) {
        return ((TextView) web.findViewById(R.id.middleMainView)).getText().toString();
    }

    @Test
    public void privacyLinkLoadsThePageAndTakesItsTitle() {
        WebActivity web = openPrivacyFromLogin();
        ShadowWebView page = shadowOf(webView(web));
        assertEquals("http://www.teacher-app.example/teacherRegister/privacy.html", page.getLastLoadedUrl());

        page.getWebChromeClient().onReceivedTitle(webView(web), "隐私政策");
        // A 4-character title is shown as is.
        assertEquals("隐私政策", title(web));
        page.getWebChromeClient().onReceivedTitle(webView(web), "老师端用户隐私保护政策全文");
        // The 13-character title is cut to its first 10 characters plus "...".
        assertEquals("老师端用户隐私保护政...", title(web));

        // With history available, the back key must call goBack on the page rather than close the
        // screen.
        page.setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
    }

    @Test
    public void musicArrayPostsEvent1006AndCloses() throws Exception {
        WebActivity web = openPrivacyFromLogin();
        Listener listener = new Listener();
        EventBus2.register(listener);
        try {
            // Fetches the object the page sees as "android" and calls musicArray reflectively with
            // a JSON string, the way a script on the page would.
            Object bridge = shadowOf(webView(web)).getJavascriptInterface("android");
            bridge.getClass().getMethod("musicArray", String.class).invoke(bridge, "[{\"id\":1}]");
        } finally {
            // Unregistered in finally so that the listener does not stay on the global bus if the
            // call throws.
            EventBus2.unregister(listener);
        }
        // The event carries code 1006 and the JSON string unchanged, and the call also finishes
        // the web screen.
        assertEquals(1006, listener.events.get(0).getCode());
        assertEquals("[{\"id\":1}]", listener.events.get(0).getData());
        assertTrue(web.isFinishing());
    }
}
