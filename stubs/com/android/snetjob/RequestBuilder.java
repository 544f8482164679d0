// Stand-in for the unserved com.android.snetjob transport of the ID-card SDK: plain Java written from its callers; a job is one HTTP POST to the app's own server.
package com.android.snetjob;

public final class RequestBuilder {

    private RequestBuilder() {
    }

    /** Reads an ID card picture (JPEG); side 1 is the portrait side, 2 the emblem side. */
    public static JobRequest api_2_2_18(int side, byte[] jpeg, IJobListener listener) {
        return new JobRequest("snetjob/api_2_2_18?side=" + side, jpeg, listener);
    }
}
