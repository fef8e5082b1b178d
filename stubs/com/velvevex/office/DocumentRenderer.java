/*
 * Stand-in for the document renderer: no office or PDF engine is rebuilt here. Text files (type 4,
 * which code files open as) show their text; every other file shows its name and size.
 */
package com.velvevex.office;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvevex.Utilities.Utility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DocumentRenderer {

    public static View render(Context context, String path, int fileType) {
        File file = new File(path);
        TextView textView = new TextView(context);
        if (fileType != 4) {
            textView.setText(file.getName() + "\n" + Utility.getFileSize(file));
        } else {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                byte[] bytes = new byte[(int) file.length()];
                in.readFully(bytes);
                textView.setText(new String(bytes, "UTF-8"));
            } catch (IOException e) {
                textView.setText(e.getMessage());
            }
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        return scrollView;
    }
}
