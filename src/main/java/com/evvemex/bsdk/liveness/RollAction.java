/*
 * Checks a head roll toward one side, 1 left or 2 right, using PoseDirection.rollDirection on the
 * pose estimate. A roll to the opposite side throws PoseException. Outside high safe mode one
 * matching frame passes; high mode needs three matching frames in a row, tracked in the inherited
 * directionHistory.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.PoseDirection;
import com.evvemex.bsdk.exception.PoseException;
import com.evvemex.bsdk.util.Log2;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.Vector;

public final class RollAction extends LivenessAction {
    private final FVSdk.FVLivingType livingType;
    /**
     * 1 for left and 2 for right, compared against the result of rollDirection.
     */
    private final int direction;

    protected RollAction(FVSdk.FVSafeMode safeMode, boolean toLeft) {
        super(safeMode);
        int dir;
        if (toLeft) {
            livingType = FVSdk.FVLivingType.FVLivingRollToLeft;
            dir = 1;
        } else {
            livingType = FVSdk.FVLivingType.FVLivingRollToRight;
            dir = 2;
        }
        direction = dir;
        if (safeMode == FVSdk.FVSafeMode.FVSafeHighMode) {
            directionHistory = new Vector<>(3);
        }
    }

    @Override
    public final FVSdk.FVLivingType getLivingType() {
        return livingType;
    }

    @Override
    protected final void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
        grabber.PoseEstimation(buffer, eyes);
    }

    @Override
    protected final boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        // estimated means update already ran PoseEstimation on this frame; otherwise it runs here,
        // and a false result fails the frame.
        if (estimated || grabber.PoseEstimation(buffer, eyes)) {
            int roll = PoseDirection.rollDirection(eyes, quality, safeMode);
            Log2.log("FacePose", "roll dir:%d", roll);

            boolean match = (roll == direction);
            // Only a definite roll the other way throws; any other value that does not match just
            // fails the frame.
            if (!match && (roll == 1 || roll == 2)) {
                Log2.log("FacePose", "roll=%d,direction=%d,orientation=%d", eyes.faceroll, direction, quality);
                throw new PoseException("");
            }

            if (safeMode != FVSdk.FVSafeMode.FVSafeHighMode) {
                return match;
            } else {
                // A matching frame appends and any other frame clears. Example for left: 1,1,1
                // passes, while 1,0,1 leaves one entry.
                recordDirection(roll, match);
                return directionHistory.size() == 3;
            }
        }

        return false;
    }

    @Override
    protected final void onReset() {
    }
}
