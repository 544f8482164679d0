/*
 * Orders camera sizes by ascending width only, through an untyped Comparator that casts both
 * arguments to Camera.Size.
 */
package com.evvemex.bsdk.util;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator {

	@Override
	public final int compare(Object arg0, Object arg1) {
		Camera.Size lhs = (Camera.Size) arg0;
		Camera.Size rhs = (Camera.Size) arg1;
		return lhs.width - rhs.width;
	}

}
