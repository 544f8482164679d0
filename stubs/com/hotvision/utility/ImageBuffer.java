// Part of the small working replacement for the unserved native com.hotvision face library (FaceGrabber hands on to OpenCV).
package com.hotvision.utility;

/** A camera frame (NV21) with its size and the rotation that turns it upright. */
public class ImageBuffer {

    public final byte[] data;
    public final int width;
    public final int height;
    public final int orientation;

    public ImageBuffer(byte[] data, int width, int height, int orientation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
