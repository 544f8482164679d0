/*
 * Base for one liveness gesture: it holds the shared state, durations and deadlines, and has
 * factories that build the concrete gesture for each requested type. A caller may run update on a
 * frame so that detect runs the detector first and estimated is set. check then calls matches,
 * which can reuse that result, and clears the flag. state goes 0 idle, 1 after start, 2 after
 * startHold and 3 after complete; reset returns it to 0 and calls the subclass onReset. Times are
 * milliseconds measured with System.currentTimeMillis.
 */
package com.evvemex.bsdk.liveness;

import com.evvemex.bsdk.FVSdk;
import com.evvemex.bsdk.util.Log2;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;

import java.util.List;
import java.util.Vector;

public abstract class LivenessAction {
    protected FVSdk.FVSafeMode safeMode;
    /**
     * Allocated only by subclasses that need it, yaw and roll in high safe mode; it stays null
     * otherwise, which reset checks for.
     */
    protected Vector<Integer> directionHistory;
    protected int state;
    protected long holdDuration;
    protected long holdDeadline;
    protected long timeoutDuration;
    protected long timeoutDeadline;
    /**
     * Milliseconds left in the current phase, refreshed by start, startHold, isHolding and
     * isTimedOut.
     */
    protected long remaining;
    /**
     * True between update and the next check, which tells matches that the detector already ran on
     * this frame.
     */
    protected boolean estimated;

    protected LivenessAction(FVSdk.FVSafeMode safeMode) {
        this.safeMode = safeMode;
        state = 0;
        holdDuration = 1000;
        timeoutDuration = 5000;
    }

    /**
     * A value of -1 or less keeps the default. Example: timeout 3000 and hold -1 give every action
     * a 3000 ms timeout and the default 1000 ms hold.
     */
    public static LivenessAction[] createActions(List<FVSdk.FVLivingType> livingTypeList, FVSdk.FVSafeMode safeMode, long timeout, long hold) {
        LivenessAction[] actions = createActions(livingTypeList, safeMode, (List<Long>) null, null);
        if (timeout > -1 || hold > -1) {
            for (LivenessAction livenessAction : actions) {
                if (timeout > -1) {
                    livenessAction.timeoutDuration = timeout;
                }
                if (hold > -1) {
                    livenessAction.holdDuration = hold;
                }
            }
            return actions;
        }
        return actions;
    }

    /**
     * Copies both durations from defaultAction onto each new action; a null defaultAction leaves
     * the defaults.
     */
    public static LivenessAction[] createActions(List<FVSdk.FVLivingType> livingTypeList, FVSdk.FVSafeMode safeMode, LivenessAction defaultAction) {
        LivenessAction[] actions = createActions(livingTypeList, safeMode, (List<Long>) null, null);
        if (defaultAction != null) {
            for (LivenessAction action : actions) {
                action.timeoutDuration = defaultAction.timeoutDuration;
                action.holdDuration = defaultAction.holdDuration;
            }
            return actions;
        }
        return actions;
    }

    /**
     * Builds one action per type, in list order. Each entry of timeoutList and holdList applies to
     * the action at the same index, so a non-null list needs at least as many entries as
     * livingTypeList; a null list keeps the defaults.
     */
    public static LivenessAction[] createActions(List<FVSdk.FVLivingType> livingTypeList, FVSdk.FVSafeMode safeMode, List<Long> timeoutList, List<Long> holdList) {
        LivenessAction[] actions = new LivenessAction[livingTypeList.size()];
        for (int i = 0; i < actions.length; i++) {
            FVSdk.FVLivingType livingType = livingTypeList.get(i);
            if (livingType == FVSdk.FVLivingType.FVLivingBlink) {
                actions[i] = new BlinkAction(safeMode);
            } else if (livingType == FVSdk.FVLivingType.FVLivingFaceToLeft) {
                actions[i] = new YawAction(safeMode, true);
            } else if (livingType == FVSdk.FVLivingType.FVLivingFaceToRight) {
                actions[i] = new YawAction(safeMode, false);
            } else if (livingType == FVSdk.FVLivingType.FVLivingRollToLeft) {
                actions[i] = new RollAction(safeMode, true);
            } else if (livingType == FVSdk.FVLivingType.FVLivingRollToRight) {
                actions[i] = new RollAction(safeMode, false);
            } else if (livingType == FVSdk.FVLivingType.FVLivingShake) {
                actions[i] = new ShakeAction(safeMode);
            } else if (livingType == FVSdk.FVLivingType.FVLivingSmile) {
                actions[i] = new SmileAction(safeMode);
            }

            if (timeoutList != null) {
                actions[i].timeoutDuration = timeoutList.get(i);
            }

            if (holdList != null) {
                actions[i].holdDuration = holdList.get(i);
            }
        }

        return actions;
    }

    public abstract FVSdk.FVLivingType getLivingType();

    /**
     * Appends direction while clearOnFail is true and empties the history when it is false, so the
     * size counts consecutive passing frames.
     */
    protected final void recordDirection(int direction, boolean clearOnFail) {
        if (clearOnFail) {
            directionHistory.addElement(direction);
            return;
        }

        if (directionHistory.isEmpty()) {
            return;
        }

        directionHistory.removeAllElements();
    }

    public final void setDurations(long timeout, long hold) {
        timeoutDuration = timeout;
        holdDuration = hold;
    }

    /**
     * Runs detection ahead of check and marks the frame as estimated.
     */
    public final void update(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes) {
        detect(grabber, buffer, eyes);
        estimated = true;
    }

    /**
     * Clears estimated after matching, so the next check without update runs detection itself.
     */
    public final boolean check(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality) {
        boolean result = matches(grabber, buffer, eyes, quality);
        estimated = false;
        return result;
    }

    public final void reset() {
        if (directionHistory != null) {
            directionHistory.removeAllElements();
        }

        state = 0;
        estimated = false;
        // Zeroed deadlines make the next isTimedOut call start a fresh timeout window.
        holdDeadline = 0;
        timeoutDeadline = 0;
        onReset();
    }

    protected abstract void detect(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes);

    protected abstract boolean matches(FaceGrabber grabber, ImageBuffer buffer, FaceEyesFeature eyes, int quality);

    public final int getState() {
        return state;
    }

    public final boolean isIdle() {
        return state == 0;
    }

    public final boolean isPending() {
        return state == 1;
    }

    public final boolean isComplete() {
        return state == 3;
    }

    public final boolean isHolding() {
        // Only state 2 can be holding; the result is true while the hold deadline is still ahead.
        if (state == 2) {
            remaining = holdDeadline - System.currentTimeMillis();
            return System.currentTimeMillis() < holdDeadline;
        }
        return false;
    }

    /**
     * With no deadline set, the first call arms one timeoutDuration from now and reports false.
     * Later calls refresh remaining and report whether now is past the deadline.
     */
    public final boolean isTimedOut() {
        if (timeoutDeadline == 0) {
            timeoutDeadline = System.currentTimeMillis() + timeoutDuration;
            return false;
        } else {
            remaining = timeoutDeadline - System.currentTimeMillis();
            Log2.log("FacePose", "timeout=%d", timeoutDuration);
            return System.currentTimeMillis() > timeoutDeadline;
        }
    }

    public final void start() {
        state = 1;
        remaining = timeoutDuration;
        timeoutDeadline = System.currentTimeMillis() + timeoutDuration;
    }

    public final void complete() {
        state = 3;
    }

    public final void startHold() {
        state = 2;
        remaining = holdDuration;
        holdDeadline = System.currentTimeMillis() + holdDuration;
        // Restarting the timeout here gives the hold phase a full timeoutDuration of its own.
        timeoutDeadline = System.currentTimeMillis() + timeoutDuration;
    }

    protected abstract void onReset();
}
