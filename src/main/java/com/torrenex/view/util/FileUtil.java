package com.torrenex.view.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 保存文件: writes data as dir/name, creating dir; returns the file's path, or null when nothing could be written.
     */
    public static String saveFile(String dir, String name, byte[] data) {
        if (dir == null || data == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("FileUtil", "saveFile fail...\n" + e.toString());
            return null;
        }
    }
}
