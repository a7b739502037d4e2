/*
 * Draws a one-pixel line in the given color below every list row except the last. getItemOffsets
 * reserves the pixel under each row, and onDraw paints that gap across the list's width inside its
 * padding.
 */
package com.dalvanex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行之间1像素的分割线
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    private static final int HEIGHT = 1;
    private Paint paint = new Paint();

    public RecyclerDivider(Context context, int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the bottom edge gets space. With 5 items, positions 0 to 3 get 1 pixel and position
        // 4 gets none.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? HEIGHT : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item so that no line is drawn where getItemOffsets reserved no gap.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // The line starts below the child's bottom margin, which matches the gap reserved
            // under it.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + HEIGHT, paint);
        }
    }
}
