// Stand-in for the unserved native com.hotvision face library: plain Java written from the SDK's calls; its detector finds no face.
package com.hotvision.utility;

public class Size {

    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
