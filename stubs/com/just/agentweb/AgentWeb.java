// Stand-in for AgentWeb (com.just.agentweb), which no reachable registry serves: a plain WebView
// under a thin progress line, with the JavaScript bridge and back-key handling the app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Builder.go stacks a progress line over a new WebView in the parent and loads the URL; the
 * returned object wraps that WebView.
 */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    /**
     * The back key goes back in the page history while there is one.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int indicatorColor;
        private int indicatorHeight = 2;
        private WebChromeClient chromeClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        /**
         * @param height in dp
         */
        public Builder useDefaultIndicator(int color, int height) {
            this.indicatorColor = color;
            this.indicatorHeight = height;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb go(String url) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setProgressTintList(ColorStateList.valueOf(indicatorColor));
            int height = (int) (indicatorHeight * activity.getResources().getDisplayMetrics().density);
            box.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            // Only progress and title changes reach the app's WebChromeClient here, while the
            // library passes its other callbacks on as well.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                    if (chromeClient != null) chromeClient.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (chromeClient != null) chromeClient.onReceivedTitle(view, title);
                }
            });
            box.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            parent.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
