/*
 * Declares one operation that takes a verification code string.
 */
package com.tortanix.learn.contract;

public interface StudyContract {

    void startGetFacePhoto(String verificationCode);
}
