// Stand-in for the unserved Pgyer update SDK (com.pgyer.pgyersdk): a newer build's download address and version.
package com.pgyer.pgyersdk.model;

public class CheckSoftModel {

    private String downloadURL;
    private String buildVersion;

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getBuildVersion() {
        return buildVersion;
    }
}
