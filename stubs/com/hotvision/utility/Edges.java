// Stand-in for the unserved native com.hotvision face library: plain Java written from the SDK's calls; its detector finds no face.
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
