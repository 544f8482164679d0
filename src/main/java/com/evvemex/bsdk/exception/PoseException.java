/*
 * Unchecked exception that carries only a message; FVSdk.detectLiving reports it as a living
 * failure rather than as an exception.
 */
package com.evvemex.bsdk.exception;

/**
 * 头部转向与要求的方向相反
 */
public class PoseException extends RuntimeException {

    public PoseException(String message) {
        super(message);
    }
}
