/*
 * Static camera helpers that share no state: picking a camera index by facing, remapping a
 * rectangle by rotation and mirroring, choosing a preview size near a length limit and aspect
 * ratio, and appending URL-encoded query parameters to a path.
 */
package com.evvemex.bsdk.util;

import android.graphics.Rect;
import android.hardware.Camera;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CameraUtils {

	/**
	 * With exactly one camera it returns 0 whatever that camera's facing is. Otherwise it returns
	 * the index of the first camera whose facing matches, or -1 if none does. A CameraInfo that is
	 * passed in is reused and ends up holding the last camera queried.
	 */
	public static int findCameraId(boolean front, Camera.CameraInfo cameraInfo) {
		Camera.CameraInfo info = cameraInfo == null ? new Camera.CameraInfo()
				: cameraInfo;
		
		int count = Camera.getNumberOfCameras();
		if (count == 1) {
			return 0;
		}
		int goal = front ? Camera.CameraInfo.CAMERA_FACING_FRONT
				: Camera.CameraInfo.CAMERA_FACING_BACK;
		for (int i = 0; i < count; ++i) {
			Camera.getCameraInfo(i, info);
			if (info.facing == goal) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only the listed cases build a new rectangle; any other case returns the input unchanged. A
	 * back camera at 90 with height 480 maps (10,20,110,220) to (260,10,460,110). A front
	 * unmirrored camera at 270 with width 640 flips it horizontally to (530,20,630,220).
	 */
	public static Rect rotateRect(Rect rect, int width, int height,
			int rotation, boolean bMirror,boolean bFrontCamera)
	{
		Rect adjusted = null;
		if (bFrontCamera)
		{
			if (!bMirror)
			{
				switch (rotation) {
				case 270:
					adjusted = new Rect(width - rect.right, rect.top, width
							- rect.right + rect.width(), rect.bottom);
					break;
				}

			}
			else
			{
				switch (rotation)
				{
				case 0:
					adjusted = new Rect(rect.top, rect.left, rect.bottom,
							rect.right);
					break;
				case 90:
					adjusted = new Rect(rect.top, width - rect.right,
							rect.bottom, width - rect.left);
					break;
				case 180:
					adjusted = new Rect(rect.top, width - rect.right,
							rect.bottom, width - rect.left);
					break;
				case 270:
					adjusted = new Rect(height - rect.bottom, width
							- rect.right, height - rect.top, width
							- rect.left);
					break;
				}
			}
			

		}
		else
		{
			switch (rotation)
			{
			case 90:
				adjusted = new Rect(height - rect.bottom, rect.left, height
						- rect.top, rect.right);
				break;
			}
		}

		return adjusted != null ? adjusted : rect;
	}


	public static Camera.Size chooseBestPreviewSize(Camera.Parameters param,
			int limit, float scale) {
		List<Camera.Size> sizes = param.getSupportedPreviewSizes();
		// Sorting uses the widths as they are before the loop swaps portrait sizes to landscape,
		// and that swap writes into the Size objects of the list itself.
		Collections.sort(sizes, new PreviewSizeComparator());
		List<Camera.Size> vs = new ArrayList<Camera.Size>();
		for (Camera.Size s : sizes) {
			if (s.width < s.height) {
				int t = s.width;
				s.width = s.height;
				s.height = t;
			}
			if (s.width == s.height) {
				continue;
			}
			int t = s.width > s.height ? s.width : s.height;
			// Keeps the first size whose long side reaches the limit, and after it only sizes
			// exactly at the limit. With limit 1280 and sizes 640x480, 1280x720, 1280x960,
			// 1920x1080, both 1280 sizes are kept, and a scale near 1.78 then picks 1280x720.
			if (t < limit || (t > limit && !vs.isEmpty())) {
				continue;
			}
			vs.add(s);
		}
		if (vs.isEmpty()) {
			return sizes.get(sizes.size() - 1);
		}
		if (vs.size() == 1) {
			return vs.get(0);
		}
		float best = 100f;
		int index = 0;
		for (int i = 0; i < vs.size(); ++i) {
			Camera.Size s = vs.get(i);
			float a, b;
			if (s.width > s.height) {
				a = (float) s.width;
				b = (float) s.height;
			} else {
				a = (float) s.height;
				b = (float) s.width;
			}
			float v = Math.abs(scale - a / b);
			if (v < best) {
				best = v;
				index = i;
			}
		}
		return vs.get(index);
	}
	
	/**
	 * Keys are appended raw and values are encoded with the given charset, in the map's iteration
	 * order, so {q: "a b"} on "/api" gives "/api?q=a+b". A null or empty map returns the path
	 * unchanged. An unsupported charset stops the loop, and the text built so far is returned.
	 */
	public static String buildUrl(String prepath, Map<String, String> params,
			String encoding) {
		String url = null;
		if (params != null && !params.isEmpty()) {
			StringBuilder sb = new StringBuilder(prepath);
			if (!prepath.endsWith("?")) {
				sb.append('?');
			}
			try {
				boolean divided = false;
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (divided) {
						sb.append('&');
					} else {
						divided = true;
					}
					sb.append(entry.getKey());
					sb.append('=');
					sb.append(URLEncoder.encode(entry.getValue(), encoding));
				}
			} catch (UnsupportedEncodingException e) {
			}
			url = sb.toString();
		} else {
			url = prepath;
		}
		return url;
	}

}
