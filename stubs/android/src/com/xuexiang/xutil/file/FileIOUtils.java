// Stand-in for XUtil's FileIOUtils (XUtil is not served): reads and writes a whole text file (UTF-8).
package com.xuexiang.xutil.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /** The file's text, or null if it cannot be read. */
    public static String readFile2String(String filePath) {
        if (filePath == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file (replacing it, creating parent directories); false on failure. */
    public static boolean writeFileFromString(String filePath, String content) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
