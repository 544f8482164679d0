// Stand-in for the unserved Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play): a plain player written from this app's calls; it decodes nothing.
package com.tencent.liteav.demo.play.v3;

/** A cloud video file and the signed play parameters for it. */
public class SuperPlayerVideoId {

    public String fileId;
    public String playDefinition;
    public int version;
    public String sign;
    public String us;
    public String timeout;
}
