/*
 * Draws a scanning overlay. It dims everything outside a box rectangle, draws each side of the box
 * in green only when the matching flag in the shared Edges state is set, draws an optional image
 * clipped to the box, and writes a tip string along a vertical line beside the box. Nothing is
 * drawn until setBoxRect supplies a rectangle. setBoxImg and setBoxRect do not redraw.
 * fitImageToBox scales the current image to the box size and invalidates, so it should run after
 * both are set. The tip text, size, colour and direction start from the verticaltextview
 * attributes.
 */
package com.torrenex.view.ocr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torrenex.view.R;
import com.hotvision.utility.Edges;

@SuppressLint("DrawAllocation")
public final class OcrScanView extends View {

    /**
     * Owned by this view: fitImageToBox recycles the previous bitmap whenever scaling produced a
     * new one.
     */
    private Bitmap boxImage;
    /**
     * Held by reference in view coordinates; null suppresses all drawing.
     */
    private Rect   boxRect;
    /**
     * One instance, updated in place through its setEdges and never replaced.
     */
    private Edges  edges;
    private Paint  paint;
    /**
     * Reused on every draw to measure the tip's height.
     */
    private Rect   textBounds;

    // text
    private TextPaint tipPaint;
    private String    tip;
    /**
     * 0 places the tip left of the box, reading downward; any other value places it right of the
     * box, reading upward.
     */
    private int       direction;

    public OcrScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcrScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textBounds = new Rect();
        edges = new Edges();
        paint = new Paint();

        tipPaint = new TextPaint();
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(15);
        tipPaint.setColor(Color.BLACK);
        tipPaint.setTextAlign(Paint.Align.CENTER);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.verticaltextview);

        CharSequence s = typedArray.getString(R.styleable.verticaltextview_ocr_text);
        if (s != null) {
            tip = s.toString();
        }
        // Defaults to 15 px when the attribute is absent. A result of 0 keeps the size of 15 set
        // above.
        int textSize = typedArray.getDimensionPixelOffset(
            R.styleable.verticaltextview_ocr_textSize, 15);
        if (textSize > 0) {
            tipPaint.setTextSize(textSize);
        }
        int textColor = typedArray.getColor(R.styleable.verticaltextview_ocr_textColor, Color.BLACK);
        tipPaint.setColor(textColor);

        direction = typedArray.getInt(R.styleable.verticaltextview_direction,
            0);
        typedArray.recycle();
    }

    /**
     * fit image to rect
     */
    public final void fitImageToBox() {
        // Scales width and height separately, so the aspect ratio is not kept. For example, a
        // 200x100 image and a 400x300 box give factors 2.0 and 3.0. If either the image or the box
        // is null, the method only invalidates.
        if (boxImage != null && boxRect != null) {
            int w = boxImage.getWidth();
            int h = boxImage.getHeight();
            int nw = boxRect.width();
            int nh = boxRect.height();
            Matrix matrix = new Matrix();
            // 计算缩放比例
            float scaleWidth = ((float) nw) / w;
            float scaleHeight = ((float) nh) / h;
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap tmp;
            tmp = Bitmap.createBitmap(boxImage, 0, 0, w, h, matrix, true);
            // createBitmap can hand back the source itself when nothing changes, so the old bitmap
            // is recycled only if it differs. Otherwise the bitmap about to be drawn would be
            // recycled.
            if (tmp != boxImage) {
                boxImage.recycle();
            }
            boxImage = tmp;
        }
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boxRect == null) {
            return;
        }

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // ARGB colour with alpha 0x64, which gives a partial dim.
        int dimColor = 0x643E4043;

        // [boxRect not null] draw unbox rect
        paint.setColor(dimColor);
        paint.setStyle(Paint.Style.FILL);
        // The four strips cover the areas above, left of, right of and below the box. They stop
        // one pixel short of the box on each side, so the box and a one-pixel ring around it stay
        // undimmed.
        canvas.drawRect(0, 0, w, boxRect.top - 1, paint);
        canvas.drawRect(0, boxRect.top - 1, boxRect.left - 1, boxRect.bottom
            + 1, paint);
        canvas.drawRect(boxRect.right + 1, boxRect.top - 1, w, boxRect.bottom
            + 1, paint);
        canvas.drawRect(0, boxRect.bottom + 1, w, h, paint);

        int left = boxRect.left;
        int top = boxRect.top;
        int right = boxRect.right;
        int bottom = boxRect.bottom;

        // undetected edges are drawn fully transparent
        paint.setStrokeWidth(5);
        paint.setColor(edges.left ? 0xFF01D397 : 0x00FFFFFF);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setColor(edges.top ? 0xFF01D397 : 0x00FFFFFF);
        canvas.drawLine(left, top, right, top, paint);

        paint.setColor(edges.right ? 0xFF01D397 : 0x00FFFFFF);
        canvas.drawLine(right - 2, top, right - 2, bottom, paint);

        paint.setColor(edges.bottom ? 0xFF01D397 : 0x00FFFFFF);
        canvas.drawLine(left, bottom - 2, right, bottom - 2, paint);

        // reset to opacity
        paint.setAlpha(255);

        // [boxRect not null] draw box image
        if (boxImage != null && !boxImage.isRecycled()) {
            canvas.save();
            // Clipping keeps an image larger than the box, such as one not yet fitted, from
            // spilling outside it. The image's top-left corner sits at the box corner.
            canvas.clipRect(boxRect);
            canvas.drawBitmap(boxImage, boxRect.left, boxRect.top, paint);
            canvas.restore();
        }

        if (tip != null) {
            tipPaint.getTextBounds(tip, 0, tip.length(), textBounds);
            Path path = new Path();
            if (direction == 0) {
                // The value in y is an x coordinate. For example, with the box left edge at 100
                // and a text height of 20, the line runs at x = 60 from the top to the bottom of
                // the canvas. With Align.CENTER, the tip is centred along the path's length.
                float y = boxRect.left - textBounds.height() - 20;
                path.moveTo(y, 0);
                path.lineTo(y, h);
            } else {
                // The path runs from bottom to top, so the text reads upward on the right side of
                // the box.
                float y = boxRect.right + textBounds.height() + 20;
                path.moveTo(y, h);
                path.lineTo(y, 0);
            }
            canvas.drawTextOnPath(tip, path, 0, 0, tipPaint);
        }
    }

    /**
     * set box image from resource
     * @param resId
     *            resource id
     */
    public final void setBoxImg(int resId) {
        // Replaces the reference without fitting or redrawing. If the resource cannot be decoded,
        // the result is null and no image is drawn.
        boxImage = BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * set box image
     * @param bm
     *            Bitmap
     */
    public final void setBoxImg(Bitmap bm) {
        // The bitmap becomes owned by this view and may be recycled by a later fitImageToBox.
        boxImage = bm;
    }

    /**
     * set box rect
     * @param rect
     *            rect
     */
    public final void setBoxRect(Rect rect) {
        // Does not invalidate. Because the rect is kept by reference, later changes to it show at
        // the next draw.
        this.boxRect = rect;
    }

    /**
     * Unlike the other setters, this one redraws immediately.
     */
    public final void setEdges(Edges edges) {
        this.edges.setEdges(edges);
        this.invalidate();
    }

    /**
     * A null tip suppresses the text. The change shows only at the next draw.
     */
    public final void setTip(String str) {
        this.tip = str;
    }

    public final void setTipColor(int color) {
        this.tipPaint.setColor(color);
    }
}
