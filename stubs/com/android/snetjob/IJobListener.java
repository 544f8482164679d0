// Stand-in for the unserved com.android.snetjob transport of the ID-card SDK: plain Java written from its callers; a job is one HTTP POST to the app's own server.
package com.android.snetjob;

public interface IJobListener {

    void onResponse(JobResponse response);
}
