// Stand-in for SmartRefreshHeader's MaterialHeader (com.scwang.smartrefresh.header): the colours of
// the material spinner, which the stand-in SmartRefreshLayout draws.
package com.scwang.smartrefresh.header;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Not a view here: it only keeps colour resources, which applyTo hands to a SwipeRefreshLayout.
 */
public class MaterialHeader implements RefreshHeader {
    private int[] colorIds;
    private int backgroundColorId;

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setColorSchemeResources(int... colorIds) {
        this.colorIds = colorIds;
        return this;
    }

    public MaterialHeader setProgressBackgroundColorSchemeResource(int colorId) {
        this.backgroundColorId = colorId;
        return this;
    }

    public void applyTo(SwipeRefreshLayout spinner) {
        if (colorIds != null) spinner.setColorSchemeResources(colorIds);
        if (backgroundColorId != 0) spinner.setProgressBackgroundColorSchemeResource(backgroundColorId);
    }
}
