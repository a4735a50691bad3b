/*
 * Abstract RecyclerView decoration that spaces and paints dividers around grid items, with a
 * subclass choosing per adapter position which sides get one. getDividerSides returns four flags
 * in left, top, right, bottom order. getItemOffsets reserves room for the flagged sides, and
 * onDraw paints a filled rectangle of the spacing thickness just outside each flagged side of
 * every attached child. Both read the same flags for a position, so the subclass must answer
 * consistently, and the array needs at least four entries.
 */
package com.lanrerix.common.v1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;

    public GridDecoration(Context context, int dividerWidth, @ColorInt int dividerColor) {
        this(context, (float) dividerWidth, dividerColor);
    }

    public GridDecoration(Context context, float dividerWidth, @ColorInt int dividerColor) {
        // Dp to pixels, then truncated: 1 dp at density 2.75 is 2.75 px and becomes 2.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Extends spacing past both side margins, so the bar also covers the corner squares next
        // to the item.
        int left = view.getLeft() - layoutParams.leftMargin - spacing;
        int right = view.getRight() + layoutParams.rightMargin + spacing;
        // Starts at the margin edge rather than the view edge, so margins stay unpainted.
        int top = view.getBottom() + layoutParams.bottomMargin;
        int bottom = top + spacing;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawLeftDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Vertical bars likewise reach spacing beyond the top and bottom margins.
        int top = view.getTop() - layoutParams.topMargin - spacing;
        int bottom = view.getBottom() + layoutParams.bottomMargin + spacing;
        int right = view.getLeft() - layoutParams.leftMargin;
        int left = right - spacing;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawRightDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - layoutParams.topMargin - spacing;
        int bottom = view.getBottom() + layoutParams.bottomMargin + spacing;
        int left = view.getRight() + layoutParams.rightMargin;
        int right = left + spacing;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawTopDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - layoutParams.leftMargin - spacing;
        int right = view.getRight() + layoutParams.rightMargin + spacing;
        int bottom = view.getTop() - layoutParams.topMargin;
        int top = bottom - spacing;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Called for every item during both layout and drawing; entries 0 to 3 mean left, top, right
     * and bottom.
     */
    public abstract boolean[] getDividerSides(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) view.getLayoutParams();
        boolean[] sides = getDividerSides(layoutParam.getViewLayoutPosition());
        // Left and right get half the spacing, so two neighbours flagged on their facing sides add
        // up to the full spacing when it is even; with spacing 5, each gets 2, for 4 in total. Top
        // and bottom get the full spacing.
        outRect.set(sides[0] ? spacing / 2 : 0, // left
                sides[1] ? spacing : 0,         // top
                sides[2] ? spacing / 2 : 0,     // right
                sides[3] ? spacing : 0);        // bottom
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are drawn. The position comes from layout params, as in
        // getItemOffsets, so both see the same flags.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParam = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean[] sides = getDividerSides(layoutParam.getViewLayoutPosition());
            if (sides[0])
                drawLeftDivider(child, c, parent);
            if (sides[1])
                drawTopDivider(child, c, parent);
            if (sides[2])
                drawRightDivider(child, c, parent);
            if (sides[3])
                drawBottomDivider(child, c, parent);
        }
    }

}
