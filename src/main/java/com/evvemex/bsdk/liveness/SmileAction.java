/*
 * Passes when the score from SmileDetection is between 20 and 100. Because detect does nothing,
 * each check runs detection itself. Medium mode accepts 20 itself, low mode needs more than 20,
 * and high mode keeps up to 20 scores in smileValues; any other mode never passes.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk.FVLivingType;
import com.evvemex.bsdk.FVSdk.FVSafeMode;
import com.evvemex.bsdk.util.Log2;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.Vector;

public final class SmileAction extends LivenessAction {
    /**
     * Allocated only in high safe mode; it starts with the first in-range score and grows by one
     * per frame until it holds 20.
     */
    private Vector<Integer> smileValues;

    protected SmileAction(FVSafeMode safeMode) {
        super(safeMode);
        if (safeMode == FVSafeMode.FVSafeHighMode) {
            smileValues = new Vector<>(20);
        }
    }

    @Override
    public final FVLivingType getLivingType() {
        return FVLivingType.FVLivingSmile;
    }

    @Override
    protected final void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
    }

    @Override
    protected final boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        int smile = grabber.SmileDetection(buffer, eyes);
        Log2.log("FacePose", "smile:%d", smile);

        if (safeMode != FVSafeMode.FVSafeHighMode) {
            if (safeMode == FVSafeMode.FVSafeMediumMode) {
                return smile >= 20 && smile <= 100;
            } else if (safeMode == FVSafeMode.FVSafeLowMode) {
                return smile > 20 && smile <= 100;
            }
            return false;
        } else if (smileValues.isEmpty()) {
            // The window opens only on an in-range score, so out-of-range frames before that are
            // discarded.
            if (smile >= 20 && smile <= 100) {
                smileValues.addElement(smile);
            }
            return false;
        } else if (smileValues.size() >= 20) {
            // With a full window the frame passes if this score or any stored score after the
            // first is in range; index 0 is the opening score and is skipped.
            boolean smiled = smile >= 20 && smile <= 100;
            for (int i = 1; i < smileValues.size(); i++) {
                int val = smileValues.elementAt(i);
                if (val >= 20 && val <= 100) {
                    smiled = true;
                    break;
                }
            }

            // When nothing is in range, the window shrinks back to its opening score and fills
            // again. Example: 20 entries [35, 5, 0, ...] and a current score of 10 leave [35].
            if (!smiled) {
                int first = smileValues.get(0);
                smileValues.removeAllElements();
                smileValues.add(first);
                smiled = false;
            }
            return smiled;

        } else {
            // While the window fills, each score is stored, and the frame passes on its own if the
            // score is in range.
            smileValues.addElement(smile);
            return smile >= 20 && smile <= 100;
        }
    }

    @Override
    protected final void onReset() {
        if (smileValues != null) {
            smileValues.removeAllElements();
        }
    }
}
