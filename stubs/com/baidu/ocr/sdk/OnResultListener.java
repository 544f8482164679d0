// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): written from this app's calls; ID cards are read by Debian's tesseract.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
