package com.torrenex.view.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextDrawer {

    private TextDrawer() {
    }

    /**
     * Draws one line of text centred in box, with the given colour and size; the paint keeps them afterwards.
     */
    public static void drawText(Canvas canvas, Paint paint, Rect box, String text, int color, int textSize) {
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, box.centerX(), baseline, paint);
    }
}
