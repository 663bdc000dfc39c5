/*
 * Drives the invite page against a running box process and a stub contacts provider: a ChatPeer
 * becomes the owner, this member logs in and opens the invite page, and the provider's latch is
 * released so the contact query finishes. The test then checks the shown order, that the last
 * dialog is closed and that every adapter change ran on the main thread. Tapping invite on one
 * contact must queue an SMSTO intent whose body's link parses back to this box and whose code lets
 * that number register.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * With the contacts permission the invite page shows the phone's contacts by the letter of
 * their names (read off the main thread, shown on it, its loader closed); inviting one fetches an
 * invite code from the box and hands an SMS with the invite link to the system; the link parses
 * back to the box and code (as the box list reads an invite from the clipboard) and the code registers
 * that phone (a ChatPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * 张三's number without spaces; the smsto assertion requires the app to strip the spaces from
     * "138 0000 0003".
     */
    private static final String FRIEND = "13800000003";

    /** The phone's address book. */
    public static class AddressBook extends ContentProvider {
        /** Holds the query until the test looks on. */
        static final CountDownLatch READ = new CountDownLatch(1);

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Blocks until the test releases READ or 5 seconds pass, so the adapter observer is
         * registered before any rows arrive; on interrupt the flag is restored and the rows are
         * still returned.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                READ.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Columns follow the caller's projection, so each three-value row must match its width
            // or addRow throws.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"张三", "138 0000 0003", "zhang san"});
            rows.addRow(new Object[]{"123客服", "10086", "123"});
            // Query order differs from the expected shown order, so the name check proves the page
            // reorders rows.
            rows.addRow(new Object[]{"李四", "138 0000 0004", "li si"});
            return rows;
        }

        /**
         * Only query returns data; the other operations are inert stubs returning null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void invitesAContactBySmsWithALinkThatRegisters() throws Exception {
        // Registered under the contacts authority so the app's ContactsContract queries reach
        // AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // Granted before the page opens, so it reads contacts without a permission request.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        try (BoxProcess box = BoxProcess.start("BOXJ13"); ChatPeer peer = MainJourneys.owner(box, "老王")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            // nicknamePrompt waits until the first-login prompt shows; cancelling it closes it
            // before the header is tapped.
            AppDriver.click(MainJourneys.nicknamePrompt(main), "取消");

            Activity invite = MainJourneys.header(main, "邀请");
            RecyclerView list = invite.findViewById(R.id.rvList);
            List<Thread> listUpdates = new ArrayList<>();
            // Records the thread of every onChanged call made after this point.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    listUpdates.add(Thread.currentThread());
                }
            });
            // Lets the blocked query return its three rows.
            AddressBook.READ.countDown();
            Journeys.waitFor(() -> list.getChildCount() == 3, 10000, invite);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
            }
            // "123" sorts before "li si" as a string, yet 123客服 comes last, so names not starting
            // with a letter follow the lettered ones.
            assertEquals(List.of("李四", "张三", "123客服"), names);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Also needs at least one update: an empty list would not equal the single main
            // thread.
            assertEquals(List.of(Looper.getMainLooper().getThread()), listUpdates.stream().distinct().collect(Collectors.toList()));

            MainJourneys.row(list, "张三").findViewById(R.id.tvInvite).performClick();
            // The invite code is fetched from the box, so wait until the SMS activity start is
            // queued.
            Journeys.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 10000, invite);
            Intent sms = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:" + FRIEND, sms.getDataString());
            // Same extract and parse path the box list uses on clipboard text.
            Box invited = AppUtils.parseInviteCode(AppUtils.extractBoxUrl(sms.getStringExtra("sms_body")));
            assertEquals(box.boxId, invited.getBoxId());
            ChatPeer.registerAndLogIn(box, FRIEND, invited.getInviteCode()).close();
        }
    }
}
