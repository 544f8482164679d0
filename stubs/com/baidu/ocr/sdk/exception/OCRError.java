// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): written from this app's calls; ID cards are read by Debian's tesseract.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
