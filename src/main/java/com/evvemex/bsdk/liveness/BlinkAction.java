/*
 * Decides whether the user blinked, from the grabber's per-frame blink state, which the counting
 * switch reads as -1 unknown, 0 closed and 1 open. Low safe mode accepts a single closed frame.
 * Medium and high modes keep a sliding window of 20 states and need an open, closed, open pattern
 * with enough open frames and few unknowns.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.Vector;

public final class BlinkAction extends LivenessAction {
    /**
     * Cached result from detect; matches uses it once, then sets it back to -1.
     */
    public int blinkState;
    /**
     * Window of recent states, at most 20 entries: a full window that fails drops its oldest
     * entry.
     */
    private Vector<Integer> blinkHistory;

    protected BlinkAction(FVSdk.FVSafeMode safeMode) {
        super(safeMode);
        blinkState = -1;
        blinkHistory = new Vector<>(20);
    }

    @Override
    public final FVSdk.FVLivingType getLivingType() {
        return FVSdk.FVLivingType.FVLivingBlink;
    }

    @Override
    public final void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
        blinkState = grabber.BlinkDetection(buffer, eyes);
    }

    @Override
    public final boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        // Uses the cached state when update ran detect on this frame; otherwise it detects now.
        int blinkState = this.blinkState;
        if (!estimated) {
            blinkState = grabber.BlinkDetection(buffer, eyes);
        }

        // Clears the cache so a later check without update cannot reuse an old state.
        this.blinkState = -1;

        if (safeMode == FVSdk.FVSafeMode.FVSafeLowMode) {
            return blinkState == 0;
        }

        blinkHistory.add(blinkState);
        if (blinkHistory.size() == 20) {
            int openCount = 0;
            int closeCount = 0;
            int unknownCount = 0;
            // Counts only the 18 middle entries, because the first and the newest are tested on
            // their own as the open frames around the blink. Example in medium mode: first=1,
            // newest=1, and the middle holds 2 zeros, 12 ones and 4 unknowns, so the check returns
            // true.
            for (int j = 1; j < 19; j++) {
                int blinkValue = blinkHistory.elementAt(j);
                switch (blinkValue) {
                    case -1:
                        unknownCount++;
                        break;
                    case 0:
                        closeCount++;
                        break;
                    case 1:
                        openCount++;
                        break;
                }
            }

            if (safeMode == FVSdk.FVSafeMode.FVSafeHighMode) {
                if (blinkState == 1 && blinkHistory.firstElement() == 1 && closeCount >= 2 && openCount >= 5 && unknownCount <= 4) {
                    return true;
                }
            } else if (safeMode == FVSdk.FVSafeMode.FVSafeMediumMode) {
                if (blinkState == 1 && blinkHistory.firstElement() == 1 && closeCount >= 2 && openCount >= 3 && unknownCount <= 4) {
                    return true;
                }
            } else if (safeMode == FVSdk.FVSafeMode.FVSafeLowMode) {
                if (closeCount >= 2) {
                    return true;
                }
            }

            // Dropping the oldest entry keeps the window at 19, so the next frame refills it to 20
            // for another test.
            blinkHistory.removeElementAt(0);
        }
        return false;
    }

    @Override
    protected final void onReset() {
        blinkState = -1;
        blinkHistory.removeAllElements();
    }
}
