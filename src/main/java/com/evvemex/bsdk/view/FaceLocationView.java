/*
 * Keeps a list of face boxes in camera-frame pixels and redraws them as green outlines over the
 * preview. setPreviewInfo must come first, because onDraw draws nothing until it knows the frame
 * size. updateFaceLocation replaces the list with one box, showFaces with every detected face, and
 * clearFaces empties it; each copies the rects and calls invalidate. onDraw then turns each box
 * upright, mirrors it for the front camera and scales it to the view.
 */
package com.evvemex.bsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hotvision.FaceEyesFeature;
import com.hotvision.utility.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸定位框: draws the faces found in a camera frame over the preview. Boxes are in frame pixels; they are turned
 * upright by the camera orientation, mirrored for the front camera (whose preview is a mirror), and scaled to the
 * view.
 */
public class FaceLocationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> faces = new ArrayList<>();
    private Size previewSize;
    private int orientation;
    private boolean frontCamera;

    public FaceLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF01D397);
    }

    public void setPreviewInfo(Size previewSize, int orientation, boolean portrait, boolean frontCamera) {
        this.previewSize = previewSize;
        this.orientation = orientation;
        this.frontCamera = frontCamera;
    }

    public void updateFaceLocation(Rect face, Point frameSize, Point rotation) {
        faces.clear();
        faces.add(new Rect(face));
        invalidate();
    }

    public void showFaces(FaceEyesFeature[] features) {
        faces.clear();
        for (FaceEyesFeature feature : features) {
            faces.add(new Rect(feature.face));
        }
        invalidate();
    }

    public void clearFaces() {
        faces.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewSize == null) {
            return;
        }
        // At 90 or 270 degrees the upright frame swaps width and height, so a 640x480 frame shown
        // in portrait is 480 wide and 640 tall.
        boolean turned = orientation == 90 || orientation == 270;
        float uprightWidth = turned ? previewSize.height : previewSize.width;
        float uprightHeight = turned ? previewSize.width : previewSize.height;
        // Separate x and y scales stretch the upright frame over the whole view; a 480-wide frame
        // on a 1080-pixel-wide view gives sx = 2.25.
        float sx = getWidth() / uprightWidth;
        float sy = getHeight() / uprightHeight;
        for (Rect face : faces) {
            RectF box = upright(face);
            if (frontCamera) {
                // Mirrors across the upright width: in a 480-wide frame, a box from 0 to 100
                // becomes 380 to 480.
                box.set(uprightWidth - box.right, box.top, uprightWidth - box.left, box.bottom);
            }
            canvas.drawRect(box.left * sx, box.top * sy, box.right * sx, box.bottom * sy, paint);
        }
    }

    /** The box after turning the frame clockwise by the camera orientation. */
    private RectF upright(Rect r) {
        int w = previewSize.width;
        int h = previewSize.height;
        switch (orientation) {
            case 90:
                // With w = 640 and h = 480, the rect (0, 0, 100, 50) maps to (430, 0, 480, 100):
                // the old bottom edge becomes the new left edge.
                return new RectF(h - r.bottom, r.left, h - r.top, r.right);
            case 180:
                return new RectF(w - r.right, h - r.bottom, w - r.left, h - r.top);
            case 270:
                return new RectF(r.top, w - r.right, r.bottom, w - r.left);
            // Any other value, 0 included, leaves the box as it is.
            default:
                return new RectF(r);
        }
    }
}
