// Stand-in for the unserved Tencent SuperPlayer demo kit (com.tencent.liteav.demo.play): a plain player written from this app's calls; it decodes nothing.
package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

/** What to play: a url, or a cloud file id with its play token. */
public class SuperPlayerModel {

    public int appId;
    public String title;
    public String url;
    public String token;
    public SuperPlayerVideoId videoId;
}
