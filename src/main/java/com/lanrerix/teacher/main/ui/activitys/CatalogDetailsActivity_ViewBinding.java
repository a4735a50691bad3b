/*
 * Connects the two bound fields of CatalogDetailsActivity to their views. The one-argument
 * constructor searches the window decor view, and the two-argument one searches any given root.
 * unbind clears both fields.
 */
package com.lanrerix.teacher.main.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerix.teacher.main.R;

public class CatalogDetailsActivity_ViewBinding implements Unbinder {
    private CatalogDetailsActivity target;

    @UiThread
    public CatalogDetailsActivity_ViewBinding(CatalogDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CatalogDetailsActivity_ViewBinding(CatalogDetailsActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or the view has another type; the quoted field name
        // appears in that error.
        target.rl_imageList = Utils.findRequiredViewAsType(source, R.id.rl_imageList, "field 'rl_imageList'", RelativeLayout.class);
        target.tv_pageNum = Utils.findRequiredViewAsType(source, R.id.tv_pageNum, "field 'tv_pageNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CatalogDetailsActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_imageList = null;
        target.tv_pageNum = null;
    }
}
