package com.selmenix.herowang.utils;

import java.io.File;
import java.io.IOException;

/**
 * Creates files on disk for paths built elsewhere.
 */
public class PathUtil {

    /**
     * Creates the empty file at path, making its missing parent folders first. An existing file is
     * left as it is; a failure leaves no file, so the caller's later use of the path fails there.
     */
    public static void createnNewFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
