// Stand-in for the unserved BeiZi ad SDK (com.beizi.fusion): a plain replacement written from this app's calls; it serves no ads.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {

    private BeiZis() {
    }

    /** Nothing to set up: the stand-in asks no server and reads nothing the controller guards. */
    public static void init(Context context, String appId, BeiZiCustomController customController) {
    }
}
