/*
 * Detects a head shake from one side, through the center, to the other side. A gate on raw faceyaw
 * first needs the code 2, or the code 5, on three frames in a row before such frames count. After
 * that, PoseDirection.yawDirection values are collected in directions and scanned for a side, then
 * a center (3), then a different side.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.PoseDirection;
import com.evvemex.bsdk.util.Log2;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.Vector;

public final class ShakeAction extends LivenessAction {
    /**
     * Collected yawDirection values; the first stored value is never 3.
     */
    private Vector<Integer> directions = new Vector<Integer>();
    /**
     * Consecutive frames with faceyaw 5 and 2 respectively; a frame with the other code resets
     * both counts.
     */
    private int rightCount;
    private int leftCount;

    protected ShakeAction(FVSdk.FVSafeMode safeMode) {
        super(safeMode);
    }

    @Override
    public final FVSdk.FVLivingType getLivingType() {
        return FVSdk.FVLivingType.FVLivingShake;
    }

    @Override
    protected final void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
        grabber.PoseEstimation(buffer, eyes);
    }

    @Override
    protected final boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        if (!estimated && !grabber.PoseEstimation(buffer, eyes)) {
            return false;
        }

        if (eyes.faceyaw == 2) {
            // A switch from 5 to 2 resets both counts and fails this frame; 2 must then repeat
            // until leftCount reaches 3.
            if (rightCount > 0) {
                leftCount = 0;
                rightCount = 0;
                return false;
            }
            if (++leftCount < 3) {
                return false;
            }

        } else if (eyes.faceyaw == 5) {
            if (leftCount > 0) {
                leftCount = 0;
                rightCount = 0;
                return false;
            }
            if (++rightCount < 3) {
                return false;
            }

        } else if (leftCount > 0 || rightCount > 0) {
            leftCount = 0;
            rightCount = 0;
        }

        int dir = PoseDirection.yawDirection(eyes, safeMode);
        Log2.log("FacePose", "shake dir:%d,yaw=%d", dir, eyes.faceyaw);

        if (dir == 0) {
            return false;

        } else if (directions.isEmpty()) {
            // A sequence must start at a side, so a center reading is dropped here.
            if (dir != 3) {
                directions.addElement(dir);
            }
            return false;

        } else if (directions.size() >= 2) {
            directions.addElement(dir);

            int head = directions.firstElement();
            boolean passed = true;
            boolean center = false;
            // Walks the entries after the head: the same side continues, the first 3 marks the
            // center, and after that any side other than the head passes. Example: 1,1,3,2 returns
            // true, while 1,2,3 clears at the 2.
            for (int i = 1; i < directions.size(); i++) {
                int elem = directions.elementAt(i);
                if (center) {
                    if (elem != 3 && elem != head) {
                        return true;
                    }
                } else if (elem == 3) {
                    center = true;
                    continue;
                } else if (elem != head) {
                    passed = false;
                    break;
                }
            }

            // A change of direction before reaching the center starts the sequence over
            if (!passed) {
                directions.removeAllElements();
            }
            return false;
        }

        directions.addElement(dir);
        return false;
    }

    @Override
    protected final void onReset() {
        directions.removeAllElements();
    }
}
