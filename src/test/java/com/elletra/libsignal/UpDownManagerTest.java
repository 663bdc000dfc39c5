/*
 * Checks the chunk rules of the UpDownManager singleton. Upload cutting goes through its private
 * uploadFileChunks by reflection, and RecordingSocket parses every sent frame back into a
 * PqBoxHeader. Frame reading at a buffer offset goes through SignalSocket.onDataReceived. A
 * resumed download is rebuilt from writeChunk calls, resumeDownload and a File_Status_Response fed
 * to processMsg. setUp gives the shared manager this server and a receive listener before each
 * test.
 */
package com.elletra.libsignal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.PqBoxHeader;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass.TYPE;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.PqRtcMsg.MarkType;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass.RtcMsgType;
import com.elletra.libsignal.proto.ResponseOuterClass.FileStatusResponse;
import com.elletra.libsignal.proto.ResponseOuterClass.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The chunk rules the chat file jobs rest on: how an upload is cut into First/Middle/End chunks
 * (this needs the native AES of libpq-pjsip) and how a resumed download puts the file together.
 * Frames go to a socket that only records them; no box is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class UpDownManagerTest {

    /**
     * 128 KiB, the chunk size these tests assume; 2 * CHUNK is exactly two full chunks.
     */
    private static final int CHUNK = 131072;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ServerInfo me = new ServerInfo("box.invalid", 1, "box1", "me-uuid", "", null);
    private final UpDownManager manager = UpDownManager.getInstance();

    /** Records the frames instead of writing them to a connection. */
    static class RecordingSocket extends SignalSocket {
        final List<PqBoxHeader> sent = new ArrayList<>();

        RecordingSocket(ServerInfo server) {
            super(server);
        }

        @Override
        public void send(byte[] frame) {
            // Frame layout as read here: a 4-byte length at byte 2 and the header from byte 6; the
            // length counts two bytes past the header. A 50-byte header gives length 52, parsed as
            // bytes 6..56.
            int length = ByteBuffer.wrap(frame).getInt(2);
            try {
                sent.add(PqBoxHeader.parseFrom(Arrays.copyOfRange(frame, 6, 6 + length - 2)));
            } catch (Exception e) {
                // A frame that does not parse fails the test at the send itself.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() {
        manager.setServerInfo(me);
        // Gives the download callbacks a listener that ignores them.
        manager.setReceiveListener(new RtcMsgReceiveListener() {
            @Override
            public void onProgress(String messageId, int progress) {
            }

            @Override
            public void onFailure(String messageId, int reasonCode) {
            }

            @Override
            public void onSuccess(String messageId) {
            }
        });
    }

    private List<PqBoxHeader> upload(int size) throws Exception {
        File file = tmp.newFile();
        // Zero bytes of the given size; only the count of chunks matters, not the content.
        Files.write(file.toPath(), new byte[size]);
        RecordingSocket socket = new RecordingSocket(me);
        // The parameter types must match the private method's signature exactly, or
        // getDeclaredMethod throws NoSuchMethodException.
        Method chunks = UpDownManager.class.getDeclaredMethod("uploadFileChunks", String.class, String.class, Map.class,
                boolean.class, RtcMsgType.class, String.class, String.class, String.class, long.class, int.class,
                String.class, int.class, SignalSocket.class);
        chunks.setAccessible(true);
        chunks.invoke(manager, "msg-1", "peer-uuid", Collections.emptyMap(), false, RtcMsgType.File, file.getPath(),
                "a.bin", "bin", (long) size, 0, null, 0, socket);
        return socket.sent;
    }

    private static List<MarkType> marks(List<PqBoxHeader> frames) {
        List<MarkType> marks = new ArrayList<>();
        for (PqBoxHeader frame : frames) {
            marks.add(frame.getRtcMsg().getFmark());
        }
        return marks;
    }

    @Test
    public void aFileOfAnExactMultipleOfTheChunkSizeEndsWithEndAndGoesOutUnderTheMessageId() throws Exception {
        // Exactly two chunks of data still yield three marks: First, Middle and End. Every frame
        // carries the message id as its session id.
        List<PqBoxHeader> frames = upload(2 * CHUNK);

        assertEquals(Arrays.asList(MarkType.First, MarkType.Middle, MarkType.End), marks(frames));
        for (PqBoxHeader frame : frames) {
            assertEquals("msg-1", frame.getSessionId());
            assertEquals("me-uuid", frame.getSenderUuid());
            assertEquals("peer-uuid", frame.getReceiverUuid());
        }
    }

    @Test
    public void anEmptyFileStillSendsItsEnd() throws Exception {
        // A 0-byte file sends just one frame, marked End.
        assertEquals(Collections.singletonList(MarkType.End), marks(upload(0)));
    }

    @Test
    public void aFrameHandedOnAtAnOffsetIsReadFromThere() {
        List<byte[]> got = new ArrayList<>();
        SignalSocket socket = new SignalSocket(me);
        socket.setListener(got::add);
        byte[] frame = SignalMsgUtils.buildKeepaliveRequest("me-uuid");
        // Places the frame 3 bytes into a larger buffer, so reading must start at the given
        // offset. The listener gets the header bytes without the 6-byte prefix and the 2 trailing
        // bytes.
        byte[] received = new byte[frame.length + 3];
        System.arraycopy(frame, 0, received, 3, frame.length);
        socket.onDataReceived(received, 3, frame.length);
        assertEquals(1, got.size());
        assertArrayEquals(Arrays.copyOfRange(frame, 6, frame.length - 2), got.get(0));
    }

    private void resume(int partialLength, int boxResult) throws Exception {
        // 2 * 131072 + 5000 = 267144 bytes; the fixed seed 7 gives the same content every run.
        byte[] whole = new byte[2 * CHUNK + 5000];
        new Random(7).nextBytes(whole);
        // One session per result code, so the 200 and 404 runs keep no state in common in the
        // singleton.
        String session = "dl-" + boxResult;
        File file = tmp.newFile();
        // The interrupted download: one full chunk and part of the next, its stream left open.
        manager.writeChunk(session, file.getPath(), MarkType.First, new byte[0], false);
        // With partialLength = CHUNK + 20000, the file holds 151072 bytes before the resume.
        manager.writeChunk(session, file.getPath(), MarkType.Middle, Arrays.copyOfRange(whole, 0, CHUNK), false);
        manager.writeChunk(session, file.getPath(), MarkType.Middle, Arrays.copyOfRange(whole, CHUNK, partialLength), false);

        manager.resumeDownload(session, file, whole.length);
        RecordingSocket socket = new RecordingSocket(me);
        // The box reports offset index 1 with the given result code.
        PqBoxHeader status = PqBoxHeader.newBuilder().setType(TYPE.File_Status_Response).setSessionId(session)
                .setResponse(Response.newBuilder().setResult(boxResult)
                        .setFileStatus(FileStatusResponse.newBuilder().setCurOffsetIndex(1)))
                .build();
        manager.processMsg(socket, status.toByteArray(), 1);
        // The chunk index the app asks the box to resend from. The final check passes only if the
        // file was cut to from * CHUNK bytes. For from = 1 that is 151072 down to 131072, after
        // which 131072 + 5000 bytes are appended.
        int from = socket.sent.get(0).getRequest().getFileRequest().getCurOffsetIndex();

        // The box then sends the chunks from there on; processMsg appends them (resumed download).
        manager.writeChunk(session, file.getPath(), MarkType.Middle, Arrays.copyOfRange(whole, from * CHUNK, 2 * CHUNK), true);
        manager.writeChunk(session, file.getPath(), MarkType.End, Arrays.copyOfRange(whole, 2 * CHUNK, whole.length), true);
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aResumedDownloadWritesEachByteOnce() throws Exception {
        // A result of 200 accepts the resume.
        resume(CHUNK + 20000, 200);
    }

    @Test
    public void aResumeTheBoxRefusesStartsTheFileAfresh() throws Exception {
        // A result of 404 refuses the resume; the file must still end up byte for byte equal to
        // the original.
        resume(CHUNK + 20000, 404);
    }
}
