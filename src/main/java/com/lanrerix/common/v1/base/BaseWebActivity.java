package com.lanrerix.common.v1.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;

/**
 * Shows the page getUrl() names in the layout getWebParentLayout() gives, under a progress
 * indicator of the subclass's colour and height. The page's title goes to onReceivedPageTitle.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected AgentWeb agentWeb;

    @NonNull
    protected abstract ViewGroup getWebParentLayout();

    protected abstract int getIndicatorColor();

    /**
     * In dp.
     */
    protected abstract int getIndicatorHeight();

    @Nullable
    protected abstract String getUrl();

    protected void onReceivedPageTitle(WebView view, String title) {
    }

    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebParentLayout())
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        onReceivedPageTitle(view, title);
                    }
                })
                .go(getUrl());
    }
}
