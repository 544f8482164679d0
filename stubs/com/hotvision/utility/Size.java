// Part of the small working replacement for the unserved native com.hotvision face library (FaceGrabber hands on to OpenCV).
package com.hotvision.utility;

public class Size {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
