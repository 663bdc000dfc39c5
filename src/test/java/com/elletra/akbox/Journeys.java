package com.elletra.akbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.CustomCaptureActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.manager.BoxManager;
import com.elletra.akbox.utils.SettingSPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The ways through the app that job tests start from: the box list after the first run, a box
 * configured with the box process's loopback address, an account registered and logged in.
 */
public final class Journeys {

    private Journeys() {
    }

    /**
     * The box list on a later run (guide seen, privacy agreed); screens the app asked for before are dropped.
     */
    public static Activity boxList() {
        SettingSPUtils.getInstance().setFirstOpen(false);
        SettingSPUtils.getInstance().setPrivacyAgreed(true);
        // no LAN discovery: its listener would hold the login page's executor (LoginTest turns it back on)
        AppConstant.multicastAddress = "127.0.0.1";
        // a user who allowed earlier what the main screen asks for: storage, camera, location, microphone
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // screens asked for earlier are not followed
        }
        AppDriver.launch();
        AppDriver.idle(1500);
        return AppDriver.next();
    }

    /** Saves a box of the user's own as the scan does, without an address yet. */
    public static Box saveOwnBox(String boxId, String name) {
        Box box = new Box();
        box.setBoxId(boxId);
        box.setBoxType(0);
        box.setBoxName(name);
        BoxManager.getInstance().saveBox(box);
        return box;
    }

    /**
     * From the launcher to the main screen: the box saved, opened from the list, its address set to
     * the box process (127.0.0.1 and its HTTP port), an account registered (the first member needs
     * no invite code) and logged in, as the register page hands over to the login page.
     */
    public static MainActivity registerAndLogIn(BoxProcess box, String tel, String password) {
        saveOwnBox(box.boxId, "我的盒子:1");
        Activity list = boxList();
        Activity config = openBox(list, "我的盒子:1");
        configure(config, "127.0.0.1", String.valueOf(box.httpPort));
        register(config, tel, "", password);
        waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 20000, config);
        Activity main = AppDriver.next();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("not logged in: " + main + "\n" + box.log());
        }
        return (MainActivity) main;
    }

    /** Clicks the box's row in the list; returns the activity the app opened for it (config), or the list. */
    public static Activity openBox(Activity list, String name) {
        View text = AppDriver.find(list.getWindow().getDecorView(), name);
        if (text == null) {
            throw new AssertionError("no box " + name + " in " + AppDriver.texts(list.getWindow().getDecorView()));
        }
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.idle(0);
        Activity next = AppDriver.next();
        return next != null ? next : list;
    }

    /** Fills the box config form and saves it. */
    public static void configure(Activity config, String address, String port) {
        field(config, R.id.stvIp, address);
        field(config, R.id.stvPort, port);
        config.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(0);
    }

    /**
     * The two register steps: phone and invite code, then the password twice. Waits for each step's
     * reply from the box.
     */
    public static void register(Activity page, String tel, String code, String password) {
        field(page, R.id.stvPhone, tel);
        field(page, R.id.stvCode, code);
        page.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> page.findViewById(R.id.llStepTwo) != null
                && page.findViewById(R.id.llStepTwo).getVisibility() == View.VISIBLE, 10000, page);
        field(page, R.id.stvPassword, password);
        field(page, R.id.stvPasswordAgain, password);
        page.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idle(0);
    }

    /** Types into the settings row's text field shown in the activity. */
    public static void field(Activity activity, int id, String text) {
        ((SuperTextView) activity.findViewById(id)).getCenterEditText().setText(text);
    }

    /** Runs the main thread until the condition holds; fails with the screen's texts when it does not in time. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs, Activity screen) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen shows " + AppDriver.texts(screen.getWindow().getDecorView()));
            }
            AppDriver.idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppDriver.idle(0);
    }

    /** Menu "添加盒子", the camera sees a QR code with the text, the capture screen's result goes back to the list. */
    public static void scan(Activity list, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", new File(AppDriver.app().getCacheDir(), CustomCaptureActivity.CAMERA_FRAME));

        list.findViewById(R.id.ivMore).performClick();
        ListView menu = (ListView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        AppDriver.idle(0);
        Intent request = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull(request);
        Activity capture = AppDriver.start(request);
        assertTrue(capture.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.idle(0);
    }
}
