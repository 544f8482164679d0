// Stand-in for the unserved native com.hotvision face library: plain Java written from the SDK's calls; its detector finds no face.
package com.hotvision;

import com.hotvision.utility.ImageBuffer;

/** The detector finds no face, so nothing downstream ever sees one. */
public class FaceGrabber {

    /** Fills faces from the start of the array; returns how many were found. */
    public int FaceDetection(ImageBuffer buffer, FaceEyesFeature[] faces) {
        return 0;
    }

    /** 1 eyes open, 0 closed, -1 unknown. */
    public int BlinkDetection(ImageBuffer buffer, FaceEyesFeature eyes) {
        return -1;
    }

    /** True when faceyaw and faceroll of eyes were estimated. */
    public boolean PoseEstimation(ImageBuffer buffer, FaceEyesFeature eyes) {
        return false;
    }

    /** How much the face smiles, 0 to 100. */
    public int SmileDetection(ImageBuffer buffer, FaceEyesFeature eyes) {
        return 0;
    }
}
