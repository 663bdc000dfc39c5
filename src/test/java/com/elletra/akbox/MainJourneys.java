package com.elletra.akbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.libsignal.SignalMsgUtils;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main-screen job tests' ways: the other member (a ChatPeer) made the box's owner with a
 * nickname, the first-login nickname prompt, the main screen's header pages, rows and dialogs.
 */
final class MainJourneys {

    static final String ME = ChatJourneys.ME;
    static final String PEER = ChatJourneys.PEER;

    private MainJourneys() {
    }

    /** The peer registered as the box's first member, bound as its owner and named. */
    static ChatPeer owner(BoxProcess box, String alias) throws Exception {
        ChatPeer peer = ChatPeer.registerAndLogIn(box, PEER, "");
        peer.send(SignalMsgUtils.buildBoxBindRequest(PEER, box.boxId));
        peer.next(TYPE.Box_Bind_Response, h -> h.getResponse().getResult() == 200);
        peer.send(SignalMsgUtils.buildUserInfoChangeRequest(PEER, alias));
        peer.next(TYPE.User_Info_Change_Response, h -> h.getResponse().getResult() == 200);
        return peer;
    }

    /** Waits for the first-login nickname prompt; its view. */
    static View nicknamePrompt(MainActivity main) {
        Journeys.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && AppDriver.texts(dialog.getWindow().getDecorView()).contains("首次登录，给自己起个昵称");
        }, 15000, main);
        return dialog();
    }

    /** The latest dialog's view. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps one of the main screen's header items ("成员", "邀请", "群聊"); the page it opened, started. */
    static Activity header(MainActivity main, String item) {
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // screens asked for before (permission requests) are not followed
        }
        AppDriver.click(main.getWindow().getDecorView(), item);
        Activity page = AppDriver.next();
        AppDriver.idle(100);
        return page;
    }

    /** The row of a list (RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View shown = AppDriver.find(root, text);
        if (shown == null) {
            throw new AssertionError("no row shows " + text + " in " + AppDriver.texts(root));
        }
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The shown texts of each row of the list. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The first shown view of this type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + AppDriver.texts(root));
    }

    /** Taps the settings row (SuperTextView) whose label or value is the text. */
    static void tapRow(View root, String text) {
        View view = AppDriver.find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        while (!(view instanceof com.xuexiang.xui.widget.textview.supertextview.SuperTextView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle(0);
    }

    /**
     * Taps "群聊", checks the named members on the chooser page the app opens for a result, taps
     * "确认" and hands the chooser's result back to the main screen; the create-group dialog's view.
     */
    static View chooseMembers(MainActivity main, String... names) {
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // screens asked for before are not followed
        }
        AppDriver.click(main.getWindow().getDecorView(), "群聊");
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(AppDriver.app()).getNextStartedActivity();
        Activity chooser = AppDriver.start(request.intent);
        AppDriver.idle(100);
        for (String name : names) {
            row(chooser.findViewById(R.id.rvList), name).performClick();
        }
        AppDriver.click(chooser.getWindow().getDecorView(), "确认");
        shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppDriver.idle(0);
        return dialog();
    }

    /** Taps the last action of the screen's title bar (the settings or group-info icon); the page it opened. */
    static Activity titleAction(Activity screen) {
        com.xuexiang.xui.widget.actionbar.TitleBar bar = find(screen.getWindow().getDecorView(),
                com.xuexiang.xui.widget.actionbar.TitleBar.class);
        View action = null;
        List<View> views = new ArrayList<>();
        views.add(bar);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).hasOnClickListeners()) {
                action = views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        action.performClick();
        AppDriver.idle(0);
        Activity page = AppDriver.next();
        AppDriver.idle(100);
        return page;
    }
}
