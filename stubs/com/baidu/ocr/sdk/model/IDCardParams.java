// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): written from this app's calls; ID cards are read by Debian's tesseract.
package com.baidu.ocr.sdk.model;

import java.io.File;

/** The picture to read; side, direction detection and quality do not change what tesseract reads. */
public class IDCardParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
