/*
 * Step indicator that draws total numbered circles in a centred row joined by bars, then redraws
 * the first current minus one of them in a highlight colour with a check mark. setCount sets the
 * number of steps and resets progress to zero; each advance moves one step and redraws, and
 * isFirst and isLast compare current with 1 and total minus 1.
 */
package com.torrenex.view.living.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrenex.view.R;
import com.torrenex.view.util.TextDrawer;

@SuppressLint({"DrawAllocation"})
public class FaceStepView extends ImageView {
    // These defaults are replaced in initSizes by dimension resources; spaceHeight is the
    // half-height of the connecting bars.
    private int spaceHeight = 30;
    private int spaceWidth = 10;
    private int circleRadius = 21;
    private int current;
    private int total;
    private Paint paint;
    private int fontSize = 14;
    private Context context;

    public FaceStepView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.initSizes();
    }

    public FaceStepView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        this.context = context;
        this.initSizes();
    }

    private void initSizes() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        fontSize = context.getResources()
                .getDimensionPixelSize(R.dimen.living_step_font_size);
        spaceWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.living_step_space_width);
        spaceHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.living_step_space_height);
        circleRadius = context.getResources()
                .getDimensionPixelSize(R.dimen.living_step_circular_radius);
    }

    public final void advance() {
        current++;
        invalidate();
    }

    public final boolean isFirst() {
        return current == 1;
    }

    public final boolean isLast() {
        return current == total - 1;
    }

    @Override
    protected void onDraw(Canvas can) {
        super.onDraw(can);
        int width = can.getWidth();
        int height = can.getHeight();

        int centerY = height / 2;
        int radius = circleRadius;
        int space = spaceWidth;

        paint.setStyle(Paint.Style.FILL);

        // Two radii per circle plus one gap between each pair: radius 21, gap 10 and 3 steps give
        // 146, which startX centres.
        int totalWidth = radius * 2 * total + (total - 1) * spaceWidth;

        int startX = (width - totalWidth) / 2;

        drawSteps(can, radius, space, startX, total, centerY, 0x64000000, false);
        // Uses the same startX as the first pass, so highlighted circles land exactly on the first
        // ones; with current 0 or 1 the count is at most zero and nothing is highlighted.
        drawSteps(can, radius, space, startX, current - 1, centerY, -16723050, true);
    }

    private void drawSteps(Canvas can, int radius, int spaceW, int startX, int total,
                           int centerY, int color, boolean isSelected) {
        paint.setColor(color);
        for (int i = 0; i < total; i++) {
            // startX moves to the circle centre here, then past the gap and the far radius, so
            // each step advances by twice the radius plus spaceW.
            startX = startX + radius;
            can.drawCircle(startX, centerY, radius, paint);

            Rect textBox = new Rect(startX - radius, centerY - radius,
                    startX + radius, centerY
                    + radius);
            if (!isSelected) {
                TextDrawer.drawText(can, paint, textBox, String.valueOf(i + 1),
                        0x64FFFFFF, fontSize);
            } else {
                TextDrawer.drawText(can, paint, textBox, "√", 0xFFFFFFFF,
                        fontSize);
            }

            // Text drawing was given the shared paint with its own text colour, so the step colour
            // is set again before the bar.
            paint.setColor(color);
            if (total > 1 && i < total - 1) {
                can.drawRect(startX + radius, centerY - spaceHeight,
                        startX + radius + spaceW, centerY
                        + spaceHeight, paint);
                startX = startX + spaceW;
            }
            startX = startX + radius;
        }
    }

    public void setCount(int total) {
        this.total = total;
        this.current = 0;
        invalidate();
    }
}
