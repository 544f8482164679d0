package com.evvemex.bsdk;

import com.hotvision.FaceEyesFeature;

/**
 * 头部姿态方向: 0 不确定, 1 向左, 2 向右, 3 正面
 */
public final class PoseDirection {

    private PoseDirection() {
    }

    /**
     * faceyaw 0..1 faces the camera, 2..4 turns left and 5..7 right, by growing steps. The low mode takes the first
     * step as a turn; the other modes need the second.
     */
    public static int yawDirection(FaceEyesFeature eyes, FVSdk.FVSafeMode safeMode) {
        int minStep = safeMode == FVSdk.FVSafeMode.FVSafeLowMode ? 0 : 1;
        int yaw = eyes.faceyaw;
        if (yaw == 0 || yaw == 1) {
            return 3;
        } else if (yaw >= 2 && yaw <= 4) {
            return yaw - 2 >= minStep ? 1 : 0;
        } else if (yaw >= 5 && yaw <= 7) {
            return yaw - 5 >= minStep ? 2 : 0;
        }
        return 0;
    }

    /**
     * faceroll is the tilt in degrees of the upright face, positive to the left. The needed tilt grows with the mode:
     * 10, 15 or 20 degrees; under half of it counts as upright. quality is the frame's rotation, already applied.
     */
    public static int rollDirection(FaceEyesFeature eyes, int quality, FVSdk.FVSafeMode safeMode) {
        int min = safeMode == FVSdk.FVSafeMode.FVSafeLowMode ? 10
                : safeMode == FVSdk.FVSafeMode.FVSafeMediumMode ? 15 : 20;
        int roll = eyes.faceroll;
        if (roll >= min) {
            return 1;
        } else if (roll <= -min) {
            return 2;
        } else if (Math.abs(roll) * 2 < min) {
            return 3;
        }
        return 0;
    }
}
