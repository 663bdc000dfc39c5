package com.elletra.akbox.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 二维码扫描界面. It stood on XQRCode's capture screen (XQRCode is not served); here it does that
 * screen's job itself, with a stand-in for the camera: the frame the camera sees is the picture
 * file {@link #CAMERA_FRAME} in the app's cache directory. Each time the screen shows, the frame
 * is decoded with zxing; a found code returns result_type 1 with its text in result_data, a frame
 * without a code returns result_type 2. With no frame the screen waits (back cancels).
 */
public class CustomCaptureActivity extends Activity {
    public static final String CAMERA_FRAME = "camera_frame.png";
    private static final String KEY_CAPTURE_THEME = "key_capture_theme";

    public static void start(Fragment fragment, int requestCode, int theme) {
        Intent intent = new Intent(fragment.getContext(), CustomCaptureActivity.class);
        intent.putExtra(KEY_CAPTURE_THEME, theme);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(KEY_CAPTURE_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        TextView hintText = new TextView(this);
        hintText.setGravity(Gravity.CENTER);
        hintText.setText("将二维码放入框内，即可自动扫描");
        setContentView(hintText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        File frame = new File(getCacheDir(), CAMERA_FRAME);
        if (!frame.isFile()) {
            return;
        }
        String text;
        // Read through a stream of its own: decodeFile's close of the descriptor fails under Robolectric's
        // native graphics on a JDK that does not open java.io.
        try (FileInputStream in = new FileInputStream(frame)) {
            text = decode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            text = null;
        }
        Intent data = new Intent();
        data.putExtra("result_type", text != null ? 1 : 2);
        data.putExtra("result_data", text != null ? text : "");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returns the text of the QR (or other) code in the picture, or null when none is found.
     */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
