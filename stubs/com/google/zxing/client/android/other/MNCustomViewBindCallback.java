// Stand-in for the unserved MNZXingCode scanner (com.google.zxing.client.android): written from this app's calls; a picture given by the host stands for the camera frame and is decoded with zxing core.
package com.google.zxing.client.android.other;

import android.view.View;

public interface MNCustomViewBindCallback {

    void onBindView(View customView);
}
