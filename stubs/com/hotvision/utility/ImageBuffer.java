// Stand-in for the unserved native com.hotvision face library: plain Java written from the SDK's calls; its detector finds no face.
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
