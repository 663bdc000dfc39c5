package com.elletra.akbox.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Document view of the file reader page. It stands where the TBS reader (a vendor SDK that is
 * not served) showed the document: it shows the file's name and, for a text file, its text.
 */
public class FileReaderView extends LinearLayout {
    /**
     * Extensions read as plain text.
     */
    private static final List<String> TEXT_TYPES = Arrays.asList("txt", "log", "md", "json", "xml", "csv");
    private final TextView nameText;
    private final TextView contentText;

    public FileReaderView(Context context) {
        this(context, null);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameText = new TextView(context);
        nameText.setTextSize(16);
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentText = new TextView(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(contentText);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Shows the document at fileUri, a plain path or a file:// uri.
     */
    public void show(String fileUri) {
        File file = new File(fileUri.startsWith("file:") ? Uri.parse(fileUri).getPath() : fileUri);
        String name = file.getName();
        nameText.setText(name);
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (!file.isFile()) {
            contentText.setText("文件不存在");
        } else if (TEXT_TYPES.contains(extension)) {
            try {
                contentText.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                contentText.setText("文件读取失败");
            }
        } else {
            contentText.setText("暂不支持预览该类型文件");
        }
    }
}
