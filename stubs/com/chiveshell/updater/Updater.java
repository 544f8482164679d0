// Stand-in for the unserved com.chiveshell.updater library: installs nothing (the Pgyer stand-in never offers a new version).
package com.chiveshell.updater;

import android.app.Activity;

public final class Updater {

    private Updater() {
    }

    public static void installNewVersion(Activity activity) {
    }
}
