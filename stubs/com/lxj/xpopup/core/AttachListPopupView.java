// Stand-in for XPopup's attach list (com.lxj.xpopup.core): the items as a list below the anchor view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Tappable rows placed at the anchor's window position, just below it.
 */
public class AttachListPopupView extends BasePopupView {
    private final View anchor;
    private final String[] items;
    private final OnSelectListener listener;

    public AttachListPopupView(Context context, View anchor, String[] items, OnSelectListener listener) {
        super(context);
        this.anchor = anchor;
        this.items = items;
        this.listener = listener;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                listener.onSelect(position, items[position]);
                dismiss();
            });
            list.addView(item);
        }
        int[] at = new int[2];
        if (anchor != null) {
            anchor.getLocationInWindow(at);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = at[0];
        // Always below the anchor here; the library shows the list above it when there is too
        // little room below.
        params.topMargin = at[1] + (anchor != null ? anchor.getHeight() : 0);
        list.setLayoutParams(params);
        return list;
    }
}
