// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): written from this app's calls; ID cards are read by Debian's tesseract.
package com.baidu.ocr.sdk.model;

/** The right to call the recognition service; the stand-in's service needs no key. */
public class AccessToken {
}
