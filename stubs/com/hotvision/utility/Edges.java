// Part of the small working replacement for the unserved native com.hotvision face library (FaceGrabber hands on to OpenCV).
package com.hotvision.utility;

/** Which edges of an ID card were found in the frame. */
public class Edges {

    public boolean left;
    public boolean top;
    public boolean right;
    public boolean bottom;

    public void setEdges(Edges other) {
        left = other.left;
        top = other.top;
        right = other.right;
        bottom = other.bottom;
    }
}
