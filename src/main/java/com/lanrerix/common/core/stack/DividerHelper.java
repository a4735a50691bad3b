package com.lanrerix.common.core.stack;

import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerHelper {

    private DividerHelper() {
    }

    /**
     * A divider line of the given thickness (px) and colour between a list's rows. An orientation
     * of -1 takes the list's own, vertical when its layout manager has none.
     */
    public static DividerItemDecoration createDivider(RecyclerView list, int orientation, int size, int color) {
        if (orientation == -1) {
            orientation = list.getLayoutManager() instanceof LinearLayoutManager
                    ? ((LinearLayoutManager) list.getLayoutManager()).getOrientation() : RecyclerView.VERTICAL;
        }
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        line.setSize(size, size);
        DividerItemDecoration divider = new DividerItemDecoration(list.getContext(), orientation);
        divider.setDrawable(line);
        return divider;
    }
}
