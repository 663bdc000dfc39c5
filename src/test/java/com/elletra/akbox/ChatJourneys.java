package com.elletra.akbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways into the chat that the chat tests start from: the peer member registered first (the
 * box's first member needs no invite code), the app's account registered with the invite code the
 * peer got for it and logged in, and a conversation opened from the conversation list.
 */
final class ChatJourneys {

    static final String ME = "13800000001";
    static final String PEER = "13800000002";
    static final String PASSWORD = "secret1";

    private ChatJourneys() {
    }

    /** The peer registered and online, then the app's account registered with its invite code and logged in. */
    static MainActivity logInAfterPeer(BoxProcess box, ChatPeer peer) throws Exception {
        String code = peer.inviteCode(ME);
        Journeys.saveOwnBox(box.boxId, "我的盒子:1");
        Activity config = Journeys.openBox(Journeys.boxList(), "我的盒子:1");
        Journeys.configure(config, "127.0.0.1", String.valueOf(box.httpPort));
        Journeys.register(config, ME, code, PASSWORD);
        Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 20000, config);
        Activity main = AppDriver.next();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("not logged in: " + main + "\n" + box.log());
        }
        return (MainActivity) main;
    }

    /** The rows of the conversation list, each as the texts it shows. */
    static List<List<String>> conversationRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvList);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The conversation list row that shows this text. */
    static View conversationRow(MainActivity main, String text) {
        View shown = AppDriver.find(main.findViewById(R.id.rvList), text);
        if (shown == null) {
            throw new AssertionError("no conversation shows " + text + ": " + conversationRows(main));
        }
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Taps the conversation's row; the list opens the chat by the implicit action, which the
     * manifest resolves to ChatActivity; that activity is started.
     */
    static ChatActivity openConversation(MainActivity main, String text) {
        conversationRow(main, text).performClick();
        AppDriver.idle(0);
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the row opened nothing");
        }
        ResolveInfo target = AppDriver.app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        ChatActivity chat = (ChatActivity) AppDriver.start(intent);
        AppDriver.idle(600);
        return chat;
    }

    /** The chat's message rows, each as the texts it shows. */
    static List<List<String>> messageRows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The message row that shows this text (the last one when several do). */
    static View messageRow(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (AppDriver.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message shows " + text + ": " + messageRows(chat));
    }

    /** Whether the view with this id inside the row is shown. */
    static boolean shown(View row, int id) {
        View view = row.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE && isShownUpTo(view, row);
    }

    private static boolean isShownUpTo(View view, View root) {
        while (view != root) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            view = (View) view.getParent();
        }
        return true;
    }

    /** Types into the chat's input field and taps send. */
    static void sendText(Activity chat, String text) {
        android.widget.EditText field = chat.findViewById(R.id.et_sendmessage);
        field.setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppDriver.idle(0);
    }

    /** Runs the main thread until the condition holds (Journeys.waitFor on this screen). */
    static void waitFor(java.util.function.BooleanSupplier condition, long timeoutMs, Activity screen) {
        Journeys.waitFor(condition, timeoutMs, screen);
    }
}
