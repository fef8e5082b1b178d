/*
 * Helpers that show a short toast and turn a file's time and length into display text.
 */
package com.velvevex.Utilities;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static String getFileDateTime(long time) {
        // The default locale is used, so month names follow the device language.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Uses 1024-byte units with one decimal: 3 bytes gives "3 B", 1536 gives "1.5 KB", and 1048576
     * gives "1.0 MB".
     */
    public static String getFileSize(File file) {
        long bytes = file.length();
        if (bytes < 1024)
            return bytes + " B";
        if (bytes < 1024 * 1024)
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
    }
}
