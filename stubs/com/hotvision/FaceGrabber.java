// Small working replacement for the unserved native com.hotvision face library: it hands on to Debian's OpenCV 4.6
// (libopencv-java, libopencv406-jni, opencv-data), whose Haar cascades look at the frame's luminance.
package com.hotvision;

import android.graphics.Rect;

import com.hotvision.utility.ImageBuffer;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfRect;
import org.opencv.objdetect.CascadeClassifier;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

/**
 * OpenCV's cascades on the frame's Y plane turned upright by its orientation. Face boxes are in frame pixels; eyes are
 * looked for in the upper three fifths of the upright box (a tilted face's lower eye reaches below its middle), a smile
 * in its lower half. Left is the person's own left as the camera sees them.
 */
public class FaceGrabber {

    private static final Comparator<org.opencv.core.Rect> LARGEST_FIRST = (a, b) -> Double.compare(b.area(), a.area());

    private ImageBuffer lastBuffer;
    private Mat lastGrey;

    /** Fills faces from the start of the array, largest first; returns how many were found. */
    public int FaceDetection(ImageBuffer buffer, FaceEyesFeature[] faces) {
        Mat grey = upright(buffer);
        MatOfRect found = new MatOfRect();
        int min = grey.cols() / 4;
        OpenCv.FACE.detectMultiScale(grey, found, 1.1, 3, 0, new org.opencv.core.Size(min, min), new org.opencv.core.Size());
        org.opencv.core.Rect[] boxes = found.toArray();
        Arrays.sort(boxes, LARGEST_FIRST);
        int count = Math.min(boxes.length, faces.length);
        for (int i = 0; i < count; i++) {
            org.opencv.core.Rect b = boxes[i];
            faces[i].face.set(turn(new Rect(b.x, b.y, b.x + b.width, b.y + b.height), grey.cols(), grey.rows(),
                    360 - degrees(buffer)));
        }
        return count;
    }

    /** 1 eyes open, 0 closed, -1 unknown. */
    public int BlinkDetection(ImageBuffer buffer, FaceEyesFeature eyes) {
        if (eyes.face.isEmpty()) {
            return -1;
        }
        return find(OpenCv.EYE, part(buffer, eyes, false)).length > 0 ? 1 : 0;
    }

    /**
     * True when faceyaw and faceroll of eyes were estimated, from the two largest eyes: faceroll is the angle of the line
     * between their centres; faceyaw how far their midpoint lies from the middle of the box, in fortieths of its width
     * (0 in the middle, 2 to 4 to the left, 5 to 7 to the right).
     */
    public boolean PoseEstimation(ImageBuffer buffer, FaceEyesFeature eyes) {
        if (eyes.face.isEmpty()) {
            return false;
        }
        Mat upper = part(buffer, eyes, false);
        org.opencv.core.Rect[] found = find(OpenCv.EYE, upper);
        if (found.length < 2) {
            return false;
        }
        Arrays.sort(found, LARGEST_FIRST);
        org.opencv.core.Rect left = found[0].x < found[1].x ? found[0] : found[1];
        org.opencv.core.Rect right = left == found[0] ? found[1] : found[0];
        double lx = left.x + left.width / 2.0, ly = left.y + left.height / 2.0;
        double rx = right.x + right.width / 2.0, ry = right.y + right.height / 2.0;
        eyes.faceroll = (int) Math.round(Math.toDegrees(Math.atan2(ry - ly, rx - lx)));
        double offset = (lx + rx) / 2 / upper.cols() - 0.5;
        int step = Math.min(3, (int) (Math.abs(offset) * 40));
        eyes.faceyaw = step == 0 ? 0 : (offset > 0 ? 1 : 4) + step;
        return true;
    }

    /** How much the face smiles, 0 to 100: how many of the smile cascade's windows agree on the strongest smile. */
    public int SmileDetection(ImageBuffer buffer, FaceEyesFeature eyes) {
        if (eyes.face.isEmpty()) {
            return 0;
        }
        MatOfInt votes = new MatOfInt();
        OpenCv.SMILE.detectMultiScale2(part(buffer, eyes, true), new MatOfRect(), votes);
        int most = 0;
        for (int i = 0; i < votes.rows(); i++) {
            most = Math.max(most, (int) votes.get(i, 0)[0]);
        }
        return Math.min(100, most);
    }

    private static org.opencv.core.Rect[] find(CascadeClassifier cascade, Mat part) {
        MatOfRect found = new MatOfRect();
        cascade.detectMultiScale(part, found);
        return found.toArray();
    }

    /** The upper three fifths or the lower half of the face box, upright. */
    private Mat part(ImageBuffer buffer, FaceEyesFeature eyes, boolean lower) {
        Mat grey = upright(buffer);
        Rect box = turn(eyes.face, buffer.width, buffer.height, degrees(buffer));
        box.intersect(0, 0, grey.cols(), grey.rows());
        int middle = box.top + box.height() * (lower ? 5 : 6) / 10;
        return grey.submat(lower ? middle : box.top, lower ? box.bottom : middle, box.left, box.right);
    }

    /** The frame's luminance turned upright, kept for the calls that follow on the same frame. */
    private Mat upright(ImageBuffer buffer) {
        if (buffer != lastBuffer) {
            if (lastGrey != null) {
                lastGrey.release();
            }
            lastBuffer = buffer;
            lastGrey = OpenCv.luminance(buffer);
        }
        return lastGrey;
    }

    private static int degrees(ImageBuffer buffer) {
        return ((buffer.orientation % 360 + 360) % 360) / 90 * 90;
    }

    /** r, in an image w by h, once the image is turned clockwise by degrees (a multiple of 90). */
    private static Rect turn(Rect r, int w, int h, int degrees) {
        switch (degrees % 360) {
            case 90:
                return new Rect(h - r.bottom, r.left, h - r.top, r.right);
            case 180:
                return new Rect(w - r.right, h - r.bottom, w - r.left, h - r.top);
            case 270:
                return new Rect(r.top, w - r.right, r.bottom, w - r.left);
            default:
                return new Rect(r);
        }
    }

    /**
     * Loaded on the first frame: the JNI library, as a copy of its own for each class loader (a native library binds to
     * one loader, and each Robolectric sandbox loads OpenCV's classes anew), and the cascades.
     */
    private static final class OpenCv {
        static final CascadeClassifier FACE, EYE, SMILE;

        static {
            try {
                Path copy = Files.createTempFile("opencv_java460", ".so");
                Files.copy(Paths.get("/usr/lib/jni/libopencv_java460.so"), copy, StandardCopyOption.REPLACE_EXISTING);
                System.load(copy.toString());
                Files.delete(copy);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            FACE = cascade("frontalface_default");
            EYE = cascade("eye");
            SMILE = cascade("smile");
        }

        static Mat luminance(ImageBuffer buffer) {
            Mat y = new Mat(buffer.height, buffer.width, CvType.CV_8UC1);
            y.put(0, 0, Arrays.copyOf(buffer.data, buffer.width * buffer.height));
            int degrees = degrees(buffer);
            if (degrees != 0) {
                Core.rotate(y, y, degrees == 90 ? Core.ROTATE_90_CLOCKWISE
                        : degrees == 180 ? Core.ROTATE_180 : Core.ROTATE_90_COUNTERCLOCKWISE);
            }
            return y;
        }

        private static CascadeClassifier cascade(String name) {
            return new CascadeClassifier("/usr/share/opencv4/haarcascades/haarcascade_" + name + ".xml");
        }
    }
}
