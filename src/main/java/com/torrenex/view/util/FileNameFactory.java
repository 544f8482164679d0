package com.torrenex.view.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成文件名: the time to the millisecond and a counter, so two names made in the same millisecond differ.
 */
public final class FileNameFactory {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private FileNameFactory() {
    }

    public static String create() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return String.format(Locale.US, "%s%04d", time, COUNTER.incrementAndGet() % 10000);
    }

    public static String generate() {
        return create();
    }
}
