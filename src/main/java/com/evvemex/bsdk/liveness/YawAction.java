/*
 * Checks a turn of the face to one side, 1 left or 2 right. Raw faceyaw in 2..4 or in 5..7 must
 * appear on three frames in a row before such frames are judged. PoseDirection.yawDirection then
 * decides, and the frame passes when it equals the requested side. A turn the other way is
 * tolerated twice and throws PoseException the third time.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk.FVLivingType;
import com.evvemex.bsdk.FVSdk.FVSafeMode;
import com.evvemex.bsdk.PoseDirection;
import com.evvemex.bsdk.exception.PoseException;
import com.evvemex.bsdk.util.Log2;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.Vector;

public final class YawAction extends LivenessAction {
    private final  FVLivingType livingType;
    /**
     * 1 for left and 2 for right, compared with the result of yawDirection.
     */
    private final  int direction;
    private int leftCount;
    private int rightCount;
    /**
     * Counts opposite-side readings over the object's lifetime, since onReset leaves it unchanged.
     */
    private int errorCount = 0;

    protected YawAction(FVSafeMode safeMode, boolean toLeft) {
        super(safeMode);
        int dir;
        if (toLeft) {
            livingType = FVLivingType.FVLivingFaceToLeft;
            dir = 1;
        } else {
            livingType = FVLivingType.FVLivingFaceToRight;
            dir = 2;
        }
        direction = dir;
        if (safeMode == FVSafeMode.FVSafeHighMode) {
            directionHistory = new Vector<>(3);
        }
    }

    @Override
    public final FVLivingType getLivingType() {
        return livingType;
    }

    @Override
    protected final  void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
        grabber.PoseEstimation(buffer, eyes);
    }

    @Override
    protected final boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        // estimated means update already ran PoseEstimation on this frame; otherwise it runs here,
        // and a false result fails the frame.
        if (estimated || grabber.PoseEstimation(buffer, eyes)) {
            // Yaw must stay within the same range (2..4 or 5..7) for three frames in a row
            Log2.log("FacePose", "", eyes.faceyaw);
            if (eyes.faceyaw >= 2 && eyes.faceyaw <= 4) {
                // A jump from 5..7 to 2..4 drops both counts and fails this frame.
                if (rightCount > 0) {
                    leftCount = 0;
                    rightCount = 0;
                    return false;
                }
                if (++leftCount < 3) {
                    return false;
                }

            } else if (eyes.faceyaw < 5 || eyes.faceyaw > 7) {
                if (leftCount > 0 || rightCount > 0) {
                    leftCount = 0;
                    rightCount = 0;
                }

            } else {
                // A jump from 2..4 to 5..7 likewise drops both counts and fails this frame.
                if (leftCount > 0) {
                    leftCount = 0;
                    rightCount = 0;
                    return false;
                }
                if (++rightCount < 3) {
                    return false;
                }
            }

            int yaw = PoseDirection.yawDirection(eyes, safeMode);
            Log2.log("FacePose", "", yaw);
            // A direction of 0 fails the frame without counting an error.
            if (yaw == 0) {
                return false;
            }

            boolean matched = (yaw == direction);
            if (!matched && (yaw == 1 || yaw == 2)) {
                Log2.log("FacePose", "yaw=%d,direction=%d", eyes.faceyaw, direction);
                // Example: the third opposite reading makes errorCount 3 and throws; the first two
                // only fail the frame.
                if (++errorCount > 2) {
                    throw new PoseException("");
                }
            }

            return matched;
        }
        return false;
    }

    @Override
    protected final void onReset() {
    }
}
