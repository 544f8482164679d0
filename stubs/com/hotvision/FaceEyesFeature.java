// Part of the small working replacement for the unserved native com.hotvision face library (FaceGrabber hands on to OpenCV).
package com.hotvision;

import android.graphics.Rect;

/**
 * A face found in a frame: its box in frame pixels, and its pose. faceyaw is a turn step: 0 and 1 face the camera,
 * 2 to 4 turn one way and 5 to 7 the other; faceroll is the head's tilt in degrees.
 */
public class FaceEyesFeature {

    public final Rect face = new Rect();
    public int faceyaw;
    public int faceroll;
}
