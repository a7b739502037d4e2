/*
 * Draws a vertical list of labels, each row with a filled dot on the left and a line joining it to
 * the next dot. The wanted height is 100 pixels per label unless the parent fixes it, and the
 * actual height is split evenly between the rows. setLabels swaps the labels and asks for a new
 * measure and redraw.
 */
package com.dalvanex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖直的步骤列表：每个文字一行，左边是圆点，圆点之间连线
 */
public class VerticalProgress extends View {
    /** 高度不固定时每行的高度 */
    private static final int ROW_HEIGHT = 100;
    private String[] labels = new String[0];
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public VerticalProgress(Context context) {
        this(context, null);
    }

    public VerticalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        dotPaint.setColor(Color.parseColor("#FF695D"));
        // Connecting lines are drawn with the dot paint, half the dot radius thick.
        dotPaint.setStrokeWidth(radius / 2);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public VerticalProgress setLabels(String[] labels) {
        this.labels = labels == null ? new String[0] : labels;
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(labels.length * ROW_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.length == 0) {
            return;
        }
        // Rows share the measured height: 300 pixels and 3 labels give dot centers at 50, 150 and
        // 250.
        float rowHeight = (float) getHeight() / labels.length;
        float cx = getPaddingLeft() + radius;
        // Moves the baseline so the middle of the text sits on the dot's center: an ascent of -30
        // and a descent of 8 give +11.
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < labels.length; i++) {
            float cy = rowHeight * i + rowHeight / 2;
            if (i < labels.length - 1) {
                // Runs from this dot's center to the next one's, so the last row gets no line.
                canvas.drawLine(cx, cy, cx, cy + rowHeight, dotPaint);
            }
            canvas.drawCircle(cx, cy, radius, dotPaint);
            canvas.drawText(labels[i], cx + radius * 3, cy + textOffset, textPaint);
        }
    }
}
