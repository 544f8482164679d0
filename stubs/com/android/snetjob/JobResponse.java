// Stand-in for the unserved com.android.snetjob transport of the ID-card SDK: plain Java written from its callers; a job is one HTTP POST to the app's own server.
package com.android.snetjob;

import org.json.JSONObject;

public class JobResponse {

    private final boolean success;
    private final JSONObject businessData;

    public JobResponse(boolean success, JSONObject businessData) {
        this.success = success;
        this.businessData = businessData;
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getBusinessData() {
        return businessData;
    }
}
