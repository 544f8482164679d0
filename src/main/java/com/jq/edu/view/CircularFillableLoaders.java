/*
 * Draws an image clipped to the largest centred circle, fills the circle from the bottom with a
 * translucent wave whose surface height follows a 0 to 100 progress, then strokes an optional
 * border outside the clip. Each setter stores its value and calls invalidate(), and onDraw
 * rebuilds both paths from the current size every time. The wave is static: one sine period spans
 * the diameter and no phase shifts it.
 */
package com.jq.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形水波进度：圆内从底部按进度填充，水面为正弦波，可带圆形边框
 */
public class CircularFillableLoaders extends ImageView {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();
    //进度 0-100
    private int progress;
    private float borderWidth;
    private float amplitudeRatio = 0.05f;

    public CircularFillableLoaders(Context context) {
        this(context, null);
    }

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#993F8CFF"));
        borderPaint.setColor(Color.parseColor("#3F8CFF"));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Defaults to 2 dp; a width of 0 or less turns the border off.
        borderWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // 水面高度，振幅按直径的比例
        float level = cy + radius - size * progress / 100f;
        float amplitude = size * amplitudeRatio;
        float left = cx - radius;
        wavePath.reset();
        wavePath.moveTo(left, cy + radius);
        for (int x = 0; x <= (int) size; x++) {
            // x runs from 0 to size, so the sine completes one period across the diameter; with
            // ratio 0.05 and size 200 the surface swings 10 px either way.
            float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / size));
            wavePath.lineTo(left + x, y);
        }
        wavePath.lineTo(left + size, cy + radius);
        wavePath.close();
        // Skipped at progress 0, since the wave's crests would still rise above the bottom edge.
        if (progress > 0) {
            canvas.drawPath(wavePath, wavePaint);
        }
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // Inset by half the stroke so the whole border stays inside the view.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
