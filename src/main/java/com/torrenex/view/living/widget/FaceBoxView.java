/*
 * Overlay that dims the view, draws a grid and cuts a face-shaped window, then checks face
 * rectangles against that window and shows a hint inside it. setFaceInfo must run first: onDraw
 * draws nothing without it, and setFaceArea scales by it. setFaceArea tests against the boxRect
 * left by the last onDraw, sets tip and invalidates so the next draw shows the hint.
 */
package com.torrenex.view.living.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvemex.bsdk.util.CameraUtils;
import com.torrenex.view.util.TextDrawer;
import com.hotvision.utility.Size;

@SuppressLint({"DrawAllocation"})
public class FaceBoxView extends ImageView {
    // Empty until the first onDraw, so an earlier setFaceArea finds no overlap and shows the
    // move-into-frame hint.
    private Rect boxRect;
    private Rect faceRect;
    private int orientation;
    private Path boxPath;
    private Paint paint;
    private Size faceSize;
    private boolean checkEnabled;
    private int gridSize = 18;
    private PorterDuffXfermode clearMode;
    private String tip;
    private int tipTextSize = 40;
    private int tipColor = -16657513;

    public FaceBoxView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FaceBoxView(Context paramContext, AttributeSet paramAttributeSet,
                       int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        checkEnabled = true;
        boxPath = new Path();
        faceRect = new Rect();
        boxRect = new Rect();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    private void drawFrame(int color, int width, int height, int pad, Canvas can) {
        paint.setColor(color);
        paint.setStrokeWidth(10.0F);
        double dWidth = width;

        // On a 1080x1920 canvas with pad 0 the centred box is 644 by 1099, starting at (218, 410).
        int boxW = (int) (dWidth * 0.59722 - (double) pad);
        int boxH = (int) ((double) height * 0.57291 - (double) pad);

        int conX = (int) (dWidth * 0.005) + 36;
        int conY = (int) (dWidth * 0.01) + 30;

        int boxStartX = (width - boxW) / 2;
        int boxMiddleX = boxW / 2 + boxStartX;
        int boxEndX = boxW + boxStartX;

        int boxStartY = (height - boxH) / 2;
        int boxMiddleY = boxH / 2 + boxStartY;
        int boxEndY = boxH + boxStartY;

        boxPath.reset();
        // Top corner controls sit conX outside the box and bottom ones conY inside it, so the
        // shape is wider at the top than at the bottom.
        boxPath.moveTo(boxMiddleX, boxStartY);
        boxPath.quadTo(boxEndX + conX, boxStartY, boxEndX, boxMiddleY);
        boxPath.quadTo(boxEndX - conY, boxEndY, boxMiddleX, boxEndY);
        boxPath.quadTo(boxStartX + conY, boxEndY, boxStartX, boxMiddleY);
        boxPath.quadTo(boxStartX - conX, boxStartY, boxMiddleX, boxStartY);
        boxRect.set(boxStartX, boxStartY, boxEndX, boxEndY);
        can.drawPath(boxPath, paint);
    }

    public final void setFaceInfo(Size faceSize, int orientation) {
        this.faceSize = faceSize;
        this.orientation = orientation;
    }

    public final void setCheckEnabled(boolean enabled) {
        this.checkEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas can) {
        super.onDraw(can);
        if (faceSize == null)
            return;

        int width = can.getWidth();
        int height = can.getHeight();

        can.save();
        can.drawColor(0x643E4043);
        paint.setStrokeWidth(1.0F);
        paint.setColor(0x16FFFFFF);
        int x = 0;

        while (x < width) {
            can.drawLine(x, 0, x, height, paint);
            x += this.gridSize;
        }

        int y = 0;
        while (y < height) {
            can.drawLine(0, y, width, y, paint);
            y += this.gridSize;
        }
        drawFrame(-15357055, width, height, 0, can);
        can.restore();

        paint.setXfermode(clearMode);
        // The same shape 10 px smaller, drawn with DST_OUT, erases its inside, leaving a thin
        // frame-coloured band; this call also leaves boxRect at the smaller box.
        drawFrame(0xffffffff, width, height, 10, can);
        // Reset so the tip text paints normally.
        paint.setXfermode(null);

        if (tip != null)
            TextDrawer.drawText(can, paint, boxRect, tip, tipColor, tipTextSize);
    }

    public void setFaceArea(Rect faceRect) {
        if (faceRect.isEmpty())
            return;

        // Frame height maps to view width and frame width to view height: a 640x480 frame on a
        // 1080x1920 view gives scales 2.25 and 3.0.
        float scaleX = getWidth() * 1.0F / faceSize.height;
        float scaleY = getHeight() * 1.0F / faceSize.width;

        Rect faceBox = CameraUtils.rotateRect(faceRect, faceSize.width,
                faceSize.height, orientation,
                true, true);

        int left = (int) (faceBox.left * scaleX);
        int top = (int) (faceBox.top * scaleY);
        int right = (int) (faceBox.right * scaleX);
        int bottom = (int) (faceBox.bottom * scaleY);

        this.faceRect.set(left, top, right, bottom);
        tip = null;
        if (checkEnabled) {
            boolean flag = false;
            // Copied because intersect() overwrites its receiver; if the face is fully inside,
            // intersect is skipped and this stays the whole box.
            Rect intersectRect = new Rect(this.boxRect);
            // Out-of-frame hint when the face is not inside and either misses the box or the
            // overlap is under 80% of the box on both axes.
            if (!intersectRect.contains(this.faceRect)
                    && (!intersectRect.intersect(this.faceRect) || Math.max((float) intersectRect.width() / (float) boxRect.width(),
                    (float) intersectRect.height() / (float) boxRect.height()) < 0.8F)) {
                flag = true;
                tip = "请把脸移入框内";
            }
            // A 500x700 face against a 600x1000 box gives a largest ratio of 0.83, so no hint;
            // 400x600 gives 0.67, the come-closer hint; a ratio above 1.15 gives the move-farther
            // hint.
            if (!flag) {
                if (Math.max((float) this.faceRect.width() * 1.0F
                        / (float) intersectRect.width(),
                        (float) this.faceRect.height() * 1.0F
                                / (float) intersectRect.height()) > 1.15) {
                    tip = "手机拿远点";
                } else if (Math.max((float) this.faceRect.width() * 1.0F / (float) intersectRect.width(),
                        (float) this.faceRect.height() * 1.0F / (float) intersectRect.height()) < 0.8) {
                    tip = "脸再凑近一点";
                }
            }
        }
        invalidate();
    }
}
