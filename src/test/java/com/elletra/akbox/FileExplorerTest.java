/*
 * Checks the app's file explorer on five files the test writes under the app's files dir. The
 * first test launches the app, reaches the explorer from the box list's popup menu, checks that
 * each tab narrows the list to the matching names, and that media rows open a PictureSelector
 * preview while the PDF gives a toast. The second test starts FileExplorerActivity directly in
 * choose mode and checks that only one file can be checked and that 确认 hands back that file's
 * path. rows waits for the filtered list to settle, and rowView lays the list out so its rows
 * exist as views.
 */
package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.FileExplorerActivity;
import com.elletra.akbox.adapter.FileAdapter;
import com.elletra.akbox.bean.FileBean;
import com.elletra.akbox.utils.SettingSPUtils;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The file explorer on files made here: the tabs filter them, previews, and the chat's file choice. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    /**
     * One file per tab: image, audio, video, document and other; sortedOurs drops any listed name
     * not in this array, so other files the list may show don't change the tab assertions.
     */
    private static final String[] NAMES = {"photo.jpg", "song.mp3", "clip.mp4", "report.pdf", "notes.xyz"};

    @Test
    public void fromTheBoxListTabsFilterTheFilesAndMediaOpenThePreview() throws IOException {
        // Stored before AppDriver.launch, so they are already set when the app starts.
        SettingSPUtils.getInstance().setFirstOpen(false);
        SettingSPUtils.getInstance().setPrivacyAgreed(true);
        File mine = new File(AppDriver.app().getFilesDir(), "mine");
        makeFiles(mine);
        // what a media decoder would read from the song and the clip
        for (String media : new String[]{"song.mp3", "clip.mp4"}) {
            // MediaInfo(3000, 0) gives a 3000 ms duration with no preparation delay; that duration
            // is where the preview's "00:03" checked below comes from.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(mine, media).getPath()),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }

        AppDriver.launch();
        AppDriver.idle(1500);
        Activity boxList = AppDriver.next();
        View screen = boxList.getWindow().getDecorView();
        screen.findViewById(R.id.ivMore).performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        // Position 1 is the popup's second entry; its view comes from the adapter, so its first
        // text can be checked as 待添加 before performItemClick taps that position.
        View row = items.getAdapter().getView(1, null, items);
        assertEquals("待添加", AppDriver.texts(row).get(0).trim());
        items.performItemClick(row, 1, 1);
        AppDriver.idle(100);

        // The explorer's texts are read from the box list's own decor view, so the page shows
        // inside that activity, which is also why boxList must not be finishing at the end.
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("文件浏览", "全部", "音视频", "图片", "文档", "其他")));
        // Without the isChoose extra the page only browses, so it has no 确认 button.
        assertFalse("a page has nothing to hand back", shown.contains("确认"));
        assertTrue(rows(screen).containsAll(List.of(NAMES)));

        AppDriver.click(screen, "音视频");
        // sortedOurs sorts by natural order, so clip.mp4 comes before song.mp3 whatever order the
        // adapter uses.
        assertEquals(List.of("clip.mp4", "song.mp3"), sortedOurs(rows(screen)));
        AppDriver.click(screen, "图片");
        assertEquals(List.of("photo.jpg"), sortedOurs(rows(screen)));
        AppDriver.click(screen, "文档");
        assertEquals(List.of("report.pdf"), sortedOurs(rows(screen)));
        AppDriver.click(screen, "其他");
        assertEquals(List.of("notes.xyz"), sortedOurs(rows(screen)));
        AppDriver.click(screen, "全部");
        assertTrue(rows(screen).containsAll(List.of(NAMES)));

        List<List<String>> previews = new ArrayList<>();
        for (String media : new String[]{"photo.jpg", "song.mp3", "clip.mp4"}) {
            AppDriver.idle(700); // PictureSelector ignores a second tap within 600 ms
            clickRow(screen, media);
            // A media row asks for a new screen instead of showing one, so the intent is taken
            // from the shadow application and started by hand.
            Intent preview = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertNotNull(media, preview);
            assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
            FragmentActivity previewer = (FragmentActivity) AppDriver.start(preview);
            AppDriver.idle(500);
            // The preview fragment, found by its tag, proves the transparent activity actually
            // shows a preview, not just that it started.
            assertNotNull(media, previewer.getSupportFragmentManager().findFragmentByTag(PictureSelectorPreviewFragment.TAG));
            previews.add(AppDriver.texts(previewer.getWindow().getDecorView()));
        }
        // Index 1 is song.mp3, following the loop's order of photo, song, clip.
        String audio = String.join(" ", previews.get(1));
        assertTrue(audio, audio.contains("song.mp3") && audio.contains("00:03"));
        // report.pdf is not media, so it gets the 暂不支持预览 toast instead of a preview.
        clickRow(screen, "report.pdf");
        assertEquals("暂不支持预览", ShadowToast.getTextOfLatestToast());
        assertFalse(boxList.isFinishing());
    }

    @Test
    public void theChatsFilePickerHandsBackTheOneCheckedFile() throws IOException {
        // A different directory from the first test's "mine", and nothing is launched: the picker
        // is started on its own.
        File dir = new File(AppDriver.app().getFilesDir(), "chat");
        makeFiles(dir);
        // the intent ChatFragment's file picker contract makes
        Activity picker = AppDriver.start(new Intent(AppDriver.app(), FileExplorerActivity.class)
                .putExtra("path", dir.getPath()).putExtra("isChoose", true));
        View screen = picker.getWindow().getDecorView();

        // report.pdf is checked first; checking photo.jpg as a second file is refused with the
        // toast, so the result holds report.pdf only.
        rowView(screen, "report.pdf").findViewById(R.id.cbCheck).performClick();
        rowView(screen, "photo.jpg").findViewById(R.id.cbCheck).performClick();
        assertEquals("最多支持1个文件选择", ShadowToast.getTextOfLatestToast());
        AppDriver.click(screen, "确认");

        assertTrue(picker.isFinishing());
        assertEquals(new File(dir, "report.pdf").getPath(), shadowOf(picker).getResultIntent().getStringExtra("result"));
    }

    private static void makeFiles(File dir) throws IOException {
        // mkdirs returns false when the directory already exists, so reusing a directory fails the
        // test here.
        assertTrue(dir.mkdirs());
        for (String name : NAMES) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file's content is its own name, so no file is empty.
                out.write(name.getBytes());
            }
        }
    }

    /** The file names the list shows now (the tab filter works on a worker thread). */
    private static List<String> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> names = null;
        // Polls for at most 50 rounds of 20 ms idling plus a 20 ms sleep and stops once two reads
        // in a row match; the first read never matches null, so at least two reads happen, for
        // example [a, b] then [a, b] stops on the second round. If the list never settles, the
        // last read is returned.
        for (int i = 0; i < 50; i++) {
            AppDriver.idle(20);
            List<String> now = new ArrayList<>();
            for (FileBean bean : ((FileAdapter) list.getAdapter()).getData()) {
                now.add(bean.getFileName());
            }
            if (now.equals(names)) {
                break;
            }
            names = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return names;
    }

    private static List<String> sortedOurs(List<String> names) {
        List<String> ours = new ArrayList<>();
        for (String name : names) {
            if (List.of(NAMES).contains(name)) {
                ours.add(name);
            }
        }
        ours.sort(null);
        return ours;
    }

    private static void clickRow(View screen, String name) {
        rowView(screen, name).performClick();
        AppDriver.idle(0);
    }

    /** The list row that shows the name. */
    private static View rowView(View screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView has no child views to search; 480 by
        // 4000 pixels is tall enough to lay out all five rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares against the CharSequence getText returns, without converting
            // it to a String first.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + name + " in " + AppDriver.texts(list));
    }
}
