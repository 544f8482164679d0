// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): written from this app's calls; ID cards are read by Debian's tesseract.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the front of a Chinese ID card with the tesseract program (Debian: tesseract-ocr, tesseract-ocr-chi-sim) on
 * a worker thread, and answers on the main thread: the name is the Chinese text after 姓名, the number the first 18
 * characters that form an ID number. If tesseract cannot be run the listener gets onError.
 */
public class OCR {

    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern NAME = Pattern.compile("姓名([\\u4e00-\\u9fa5·]+)");
    private static final OCR INSTANCE = new OCR();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance() {
        return INSTANCE;
    }

    /** The stand-in's recognition needs no key, so a token is granted at once (on the main thread). */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken());
            }
        });
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final IDCardResult result = parse(tesseract(params.getImageFile().getAbsolutePath()));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final IOException | InterruptedException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new OCRError("身份证识别失败: " + e.getMessage(), e));
                        }
                    });
                }
            }
        }, "ocr-idcard").start();
    }

    public void release() {
    }

    private static String tesseract(String imagePath) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng", "--psm", "6")
                .redirectErrorStream(true)
                .start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (process.waitFor() != 0) {
            throw new IOException("tesseract exited with " + process.exitValue());
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** tesseract puts spaces between Chinese characters, so each line is read without its spaces. */
    private static IDCardResult parse(String text) {
        Word name = null;
        Word number = null;
        for (String line : text.split("\\n")) {
            String compact = line.replaceAll("\\s+", "");
            Matcher nameMatcher = NAME.matcher(compact);
            if (name == null && nameMatcher.find()) {
                name = new Word(nameMatcher.group(1));
            }
            Matcher numberMatcher = ID_NUMBER.matcher(compact);
            if (number == null && numberMatcher.find()) {
                number = new Word(numberMatcher.group().toUpperCase());
            }
        }
        return new IDCardResult(name, number);
    }
}
