package com.elletra.akbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elletra.akbox.activity.ChatActivity;
import com.elletra.akbox.activity.MainActivity;
import com.elletra.akbox.activity.TbsWebFileReaderActivity;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.RtcMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A document the other member (a ChatPeer) sends arrives as "not downloaded"; a tap downloads
 * it, the next tap opens it in the reader (TbsWebFileReaderActivity with its fragment and
 * FileReaderView), which shows the file's name and its text.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderTest {

    @Test
    public void receivedDocumentDownloadsOnTapAndOpensInTheReader() throws Exception {
        try (BoxProcess box = BoxProcess.start("BOXJ19");
             ChatPeer peer = ChatPeer.registerAndLogIn(box, ChatJourneys.PEER, "")) {
            MainActivity main = ChatJourneys.logInAfterPeer(box, peer);
            Map<String, String> toMe = Collections.singletonMap(ChatJourneys.ME, peer.certificates().get(ChatJourneys.ME));
            String text = "会议纪要\n一、预算通过\n二、下周验收";
            // as the app sends a file: the name without its extension, which goes as the encode type
            peer.sendMedia("j19-doc", ChatJourneys.ME, RtcMsgType.File, "minutes", "txt",
                    text.getBytes(StandardCharsets.UTF_8), 0, null, toMe);
            ChatJourneys.waitFor(() -> AppDriver.find(main.findViewById(R.id.rvList), "[文件]") != null, 20000, main);
            ChatActivity chat = ChatJourneys.openConversation(main, "[文件]");
            ChatJourneys.waitFor(() -> AppDriver.find(chat.findViewById(R.id.rv_list), "未下载") != null, 5000, chat);

            bubble(chat, "minutes").performClick();
            ChatJourneys.waitFor(() -> AppDriver.find(chat.findViewById(R.id.rv_list), "已下载") != null, 20000, chat);
            bubble(chat, "minutes").performClick();
            AppDriver.idle(0);
            Activity reader = AppDriver.next();
            assertTrue(String.valueOf(reader), reader instanceof TbsWebFileReaderActivity);
            AppDriver.idle(100);
            List<String> shown = AppDriver.texts(reader.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("minutes.txt"));
            assertTrue(shown.toString(), shown.contains(text));
            assertEquals(1, shown.stream().filter(t -> t.equals(text)).count());
        }
    }

    /** The bubble of the file row that shows this name. */
    private static View bubble(Activity chat, String name) {
        View label = AppDriver.find(chat.findViewById(R.id.rv_list), name);
        View row = label;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.bubble);
    }
}
