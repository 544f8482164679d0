// Stand-in for the unserved CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): a plain replacement written from this app's calls; ads never load.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
