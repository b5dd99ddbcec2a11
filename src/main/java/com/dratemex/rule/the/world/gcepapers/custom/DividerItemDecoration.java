/*
 * Draws a divider drawable below each child the RecyclerView has currently attached, spanning the
 * list's width inside its left and right padding. The drawable is loaded once from resources and
 * reused for every row on every frame.
 */
package com.dratemex.rule.the.world.gcepapers.custom;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratemex.rule.the.world.gcepapers.R;

/**
 * Draws the divider drawable under each row of a vertical RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemDecoration(Resources resources) {
        mDivider = resources.getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge plus its bottom margin and is as tall as
            // the drawable's intrinsic height. For example, bottom 200, margin 4 and height 2 draw
            // it from 204 to 206.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }
}
