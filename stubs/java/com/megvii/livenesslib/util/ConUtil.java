// Stand-in for the Megvii liveness SDK's utilities: saves image bytes as a JPG file.
package com.megvii.livenesslib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConUtil {
    /** Writes the bytes (already JPEG-encoded) to name.jpg in the app's files dir; returns its path, null if writing failed. */
    public static String saveJPGFile(Context context, byte[] data, String name) {
        File file = new File(context.getFilesDir(), name + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
