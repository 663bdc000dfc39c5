/*
 * Sends files to a server as encrypted 131072-byte chunks and receives them back, with one
 * singleton that tracks each transfer by session id. Each upload is queued on a two-thread pool as
 * an UploadTask, which calls back into runUploadTask. startUpload then opens a SignalSocket and
 * either sends chunks from index 0 or first asks for a resume offset and sends from the chunk
 * index the reply gives. Each download runs on a four-thread pool: sendDownloadRequest opens a
 * socket whose replies go to processMsg, which decrypts each chunk with the session key and hands
 * it to writeChunk, which keeps one open stream per session. The tasks map is shared with a timer
 * that runs every second and reports failure code 400 for any task whose begin time is more than
 * 15 seconds old. setServerInfo and setReceiveListener must be called before transfers start,
 * because the code reads both without null checks.
 */
package com.elletra.libsignal;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.elletra.libsignal.bean.ServerInfo;
import com.elletra.libsignal.bean.TaskInfo;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;
import com.elletra.libsignal.proto.PqRtcMsgOuterClass;
import com.elletra.libsignal.proto.ResponseOuterClass;
import com.elletra.pjsip.PQSSLNative;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpDownManager {

    /**
     * Receives progress, success and failure callbacks for every session; the timeout timer,
     * updateProgress, completeTask and failTask all call it.
     */
    private RtcMsgReceiveListener receiveListener;

    /**
     * The holder class is initialized on first access, so the singleton and its timeout timer
     * start only when this is first called.
     */
    public static UpDownManager getInstance() {
        return UpDownManager.UploadManagerHolder.instance;
    }

    /**
     * At most two uploads and four downloads run at once; further submissions wait in the pool
     * queues.
     */
    ExecutorService uploadExecutor = Executors.newFixedThreadPool(2);
    ExecutorService downloadExecutor = Executors.newFixedThreadPool(4);

    /**
     * One open output stream per download session; it stays here across chunks until writeChunk
     * sees End or resumeDownload closes it.
     */
    private Map<String, FileOutputStream> outputStreams = new ConcurrentHashMap<>();
    /**
     * Path each session's stream was opened on, so writeChunk can return it at End even when the
     * last chunk carries no descriptor.
     */
    private Map<String, String> outputPaths = new ConcurrentHashMap<>();
    /**
     * Download record per session (target path, size, bytes so far), created on the first chunk or
     * by resumeDownload and removed at End.
     */
    private Map<String, FileDownload> downloads = new ConcurrentHashMap<>();
    /**
     * Active upload and download sessions; an entry makes a second upload or download with the
     * same id a no-op, and it is removed on success, failure or timeout.
     */
    private Map<String, TaskInfo> tasks = new ConcurrentHashMap<>();

    private Timer timer = new Timer();
    /**
     * Removes through the iterator, which ConcurrentHashMap allows while other threads add and
     * remove. Example: a task whose begin time is 10000 ms and never refreshed is failed at the
     * first run after 25000 ms.
     */
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            Iterator<Map.Entry<String, TaskInfo>> iter = tasks.entrySet().iterator();
            long current = System.currentTimeMillis();
            while (iter.hasNext()) {
                Map.Entry<String, TaskInfo> entry = iter.next();
                if (current - entry.getValue().getBeginTimeMillis() > 15000) {
                    Log.d("UpDownManager", "run: 任务超时,进行状态更新");
                    receiveListener.onFailure(entry.getKey(),400);
                    iter.remove();
                }
            }
        }
    };

    /**
     * Holds the local uuid and certificate key; every socket, message builder and session-key
     * decryption reads it.
     */
    private ServerInfo serverInfo;

    /**
     * @param offsetIndex 文件块偏移值
     *
     * @desc: 发送请求进行文件下载
     */
    private void sendDownloadRequest(int offsetIndex, String sessionId) {
        try {
            // Each download request gets its own socket; its replies reach processMsg together
            // with the requested chunk index, which decides the resume point and whether chunks
            // are appended.
            SignalSocket socket = new SignalSocket(serverInfo);
            socket.initSsl();
            socket.setListener(new SignalSocket.SignalSocketListener() {
                @Override
                public void onMessage(byte[] msg) {
                    processMsg(socket, msg, offsetIndex);
                }
            });
            // A positive offset first asks for the file status; processMsg answers the
            // File_Status_Response by truncating the partial file and sending the actual download
            // request. Offset 0 requests the whole file at once.
            if (offsetIndex > 0) {
                //下载部分文件-记录续传
                socket.send(SignalMsgUtils.buildFileStatusRequest(serverInfo.getUuid(), sessionId, true));
            } else {
                //下载完整文件
                socket.send(SignalMsgUtils.buildFileDownloadRequest(serverInfo.getUuid(), sessionId, offsetIndex));
            }
        } catch (IOException e) {
            // A failure here is only logged; the session stays in tasks until the timer fails it.
            e.printStackTrace();
        }
    }

    /**
     * Opens a dedicated socket for one upload. With awaitServerAck nothing is sent until the
     * server's status reply gives a chunk index; without it, chunks go out at once from index 0 on
     * the pool thread.
     */
    private void startUpload(boolean awaitServerAck, String sessionId, String receiverUuid, Map peers, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType,
                             String filePath, String fileName, String encodeType, long totalSize, int duration, String thumbPath) {
        try {
            SignalSocket socket = new SignalSocket(serverInfo);
            socket.initSsl();
            socket.setListener(new SignalSocket.SignalSocketListener() {
                @Override
                public void onMessage(byte[] msg) {
                    //解析服务器返回的文件断点续传信息，通知客户端接下来需要发送的文件块下标
                    int offset = parseStatusOffset(msg);
                    // parseStatusOffset returns -1 for every message that is not a status reply
                    // (acks are handled inside it), so only a status reply starts sending, on a
                    // new thread so the listener returns while chunks go out.
                    if (awaitServerAck && offset >= 0) {
                        //按照服务器返回的块下标继续发送文件数据块
                        new Thread(() -> uploadFileChunks(sessionId, receiverUuid, peers, group, msgType, filePath, fileName, encodeType, totalSize, duration, thumbPath, offset, socket)).start();
                    }
                }
            });
            if (awaitServerAck) {
                socket.send(SignalMsgUtils.buildFileStatusRequest(serverInfo.getUuid(), sessionId, false));
            } else {
                uploadFileChunks(sessionId, receiverUuid, peers, group, msgType, filePath, fileName, encodeType, totalSize, duration, thumbPath, 0, socket);
            }
        } catch (IOException e) {
            // A failure here is only logged; the session stays in tasks until the timer fails it.
            e.printStackTrace();
        }
    }

    /**
     * Dropping the session stops the timer from failing it again and lets a new upload or download
     * with this id start.
     */
    private void failTask(String sessionId, int failCode) {
        receiveListener.onFailure(sessionId,failCode);
        tasks.remove(sessionId);
    }

    /**
     * @desc: 更新上传任务的进度
     */
    private void updateProgress(String sessionId, int progress) {
        // Progress also refreshes the task's begin time, so the 15-second timeout counts from the
        // last progress report, not from the start.
        receiveListener.onProgress(sessionId,progress);
        TaskInfo info = tasks.get(sessionId);
        if (null != info) {
            info.resetBeginTime();
        }
    }

    private void completeTask(String sessionId) {
        // Only ends the session in tasks; processMsg removes the download record itself.
        receiveListener.onSuccess(sessionId);
        tasks.remove(sessionId);
    }

    /**
     * @param offset 服务器返回的续传块下标
     *
     * @desc: 执行文件的上传
     */
    private void uploadFileChunks(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType, String filePath, String fileName, String encodeType, long totalSize, int duration, String thumbPath, int offset, SignalSocket socket) {
        // Reads the file in 131072-byte chunks and sends each as its own encrypted message on the
        // given socket, marked First (descriptor only), Middle or End.
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            int pos = 0;
            // Only video uploads pass a thumbnail path; otherwise an empty array is passed with
            // every chunk.
            byte[] thumbData = new byte[0];
            if (!TextUtils.isEmpty(thumbPath)) {
                File thumbFile = new File(thumbPath);
                FileInputStream thumbIs = new FileInputStream(thumbFile);
                //读取缩略图数据
                thumbData = new byte[(int) thumbFile.length()];
                thumbIs.read(thumbData);
                thumbIs.close();
            }

            boolean descriptorSent = false;
            byte[] dataBuffer = new byte[131072];
            //对于大文件数据需要分块传输，则发送文件片标
            if (totalSize > 131072L && offset == 0) {
                descriptorSent = true;
                pos = 1;
                socket.send(buildChunkMsg(sessionId, receiverUuid, peers, group, descriptorSent, null, 0, msgType, PqRtcMsgOuterClass.PqRtcMsg.MarkType.First, encodeType, pos, fileName, totalSize, duration, thumbData));
            }

            // A resume skips the chunks the server already holds: offset 3 starts reading at byte
            // 393216 and numbers the next chunk 4.
            if (offset > 0) {
                descriptorSent = true;
                //将文件流指向偏移点
                fis.skip(offset * 131072L);
                pos = offset;
            }
            int dataLength;
            // At least one chunk goes out (an empty file sends an empty End), and the chunk that
            // reaches the end of the file is End, also when it is a full 128 KiB.
            do {
                // Math.max turns the -1 that read returns at end of stream into a zero-length
                // chunk.
                dataLength = Math.max(fis.read(dataBuffer), 0);
                pos++;
                Log.d("UpDownManager", "uploadPicture:dataLength: " + dataLength);
                socket.send(buildChunkMsg(sessionId, receiverUuid, peers, group, descriptorSent, dataBuffer, dataLength, msgType,
                        fis.available() == 0 ? PqRtcMsgOuterClass.PqRtcMsg.MarkType.End : PqRtcMsgOuterClass.PqRtcMsg.MarkType.Middle, encodeType, pos, fileName, totalSize, duration, thumbData));
            } while (fis.available() > 0);
            fis.close();
        } catch (Exception e) {
            // Any read or send error is only logged; the session then ends through a server ack or
            // the timeout.
            e.printStackTrace();
        }
    }

    private RtcMsgListener getRtcMsgListener() {
        // Save paths come from the listener held by the SignalManager singleton.
        return SignalManager.getInstance().getRtcMsgListener();
    }

    /**
     * @desc: 取文件名的最后一段，去掉其中的目录部分
     */
    private static String baseFileName(String name) {
        // Keeps only the text after the last '/' or '\\', so the name passed to getSavePath holds
        // no directory part; "../../x.jpg" gives "x.jpg" and a bare ".." gives an empty name. With
        // no separator both indexes are -1, substring starts at 0 and the whole name is kept.
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return ".".equals(base) || "..".equals(base) ? "" : base;
    }


    /**
     * Replaces any existing file at the path with the given bytes; errors are only logged.
     */
    public static void writeFile(String file, byte[] bfile) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File tempFile = new File(file);
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
            fos = new FileOutputStream(tempFile);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * The session is registered before queuing, so a repeated call with the same id is ignored
     * until the session ends, and the timeout timer watches it from now on, including while it
     * waits in the queue.
     */
    public void upload(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType, String filePath, String fileName, String encodeType, long totalSize, int duration, String thumbPath, boolean awaitServerAck) {
        //判断任务是否已经存在
        TaskInfo info = tasks.get(sessionId);
        if (null != info) {//任务已存在
            Log.d("UpDownManager", "upload: 任务已存在，进行忽略处理");
            return;
        }
        Log.d("UpDownManager", "upload: sessionId:" + sessionId);
        tasks.put(sessionId, new TaskInfo(sessionId));
        uploadExecutor.submit(new UploadTask(this, awaitServerAck, sessionId, receiverUuid, peers, group, msgType, filePath, fileName, encodeType, totalSize, duration, thumbPath));
    }

    public void uploadFile(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, boolean awaitServerAck) {
        // Fixes the type to File with no duration and no thumbnail.
        upload(sessionId, receiverUuid, peers, group, PqRtcMsgOuterClass.RtcMsgType.File, filePath, fileName, encodeType, totalSize, 0, null, awaitServerAck);
    }


    /**
     * 上传图片
     *
     * @param awaitServerAck 是否需要服务器传回偏移值后进行文件发送
     */
    public void uploadPicture(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, boolean awaitServerAck) {
        upload(sessionId, receiverUuid, peers, group, PqRtcMsgOuterClass.RtcMsgType.Picture, filePath, fileName, encodeType, totalSize, 0, null, awaitServerAck);
    }


    public void uploadVideo(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String thumbPath, String fileName, String encodeType, long totalSize, int duration, boolean awaitServerAck) {
        // The only upload type that passes a thumbnail path.
        upload(sessionId, receiverUuid, peers, group, PqRtcMsgOuterClass.RtcMsgType.Video, filePath, fileName, encodeType, totalSize, duration, thumbPath, awaitServerAck);
    }

    public void uploadVoice(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, int duration) {
        // Voice never waits for a server offset and always starts from chunk 0.
        upload(sessionId, receiverUuid, peers, group, PqRtcMsgOuterClass.RtcMsgType.Voice, filePath, fileName, encodeType, totalSize, duration, null, false);
    }

    public void sendImage(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, boolean awaitServerAck) {
        // Each send* method only forwards to the matching upload* method.
        uploadPicture(sessionId, receiverUuid, peers, group, filePath, fileName, encodeType, totalSize, awaitServerAck);
    }

    public void sendVoice(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, int duration) {
        uploadVoice(sessionId, receiverUuid, peers, group, filePath, fileName, encodeType, totalSize, duration);
    }

    public void sendVideo(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String thumbPath, String fileName, String encodeType, long totalSize, int duration, boolean awaitServerAck) {
        uploadVideo(sessionId, receiverUuid, peers, group, filePath, thumbPath, fileName, encodeType, totalSize, duration, awaitServerAck);
    }

    public void sendFile(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, String filePath, String fileName, String encodeType, long totalSize, boolean awaitServerAck) {
        uploadFile(sessionId, receiverUuid, peers, group, filePath, fileName, encodeType, totalSize, awaitServerAck);
    }


    /**
     * 提前登记任务，避免在通道建立的过程中被判定为任务超时
     */
    public void addTask(String sessionId) {
        // Replaces any entry for the id; because upload and downloadFrom skip ids already present,
        // a later upload or download call with this id does nothing while the entry remains.
        tasks.put(sessionId, new TaskInfo(sessionId));
    }

    /**
     * @desc: 文件下载
     */
    public void download(String sessionId) {
        // Chunk index 0 requests the whole file without a status query.
        downloadFrom(sessionId, 0);
    }

    /**
     * @desc: 文件下载
     */
    public void downloadFrom(String sessionId, int offsetIndex) {
        //判断任务是否已经存在
        TaskInfo info = tasks.get(sessionId);
        if (null != info) {//任务已存在
            Log.d("UpDownManager", "downLoad: 任务已存在，忽略处理");
            return;
        }
        Log.d("UpDownManager", "downLoad: --->sessionId：" + sessionId);
        tasks.put(sessionId, new TaskInfo(sessionId));
        // The request runs on the download pool; the socket's replies then arrive in processMsg.
        downloadExecutor.submit(() -> {
            sendDownloadRequest(offsetIndex, sessionId);
        });
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * @desc: 处理服务器推送的消息
     */
    public void processMsg(SignalSocket socket, byte[] msg, int curOffsetIndex) {
        try {
            // 获取到接收到的消息
            PqBoxHeaderOuterClass.PqBoxHeader header = PqBoxHeaderOuterClass.PqBoxHeader.parseFrom(msg);
            PqBoxHeaderOuterClass.TYPE type = header.getType();
            ResponseOuterClass.Response response = header.getResponse();
            Log.d("UpDownManager", "processMsg: " + header);
            String sessionId = header.getSessionId();
            String senderUuid = header.getSenderUuid();
            header.getTimestamp();
            // 根据消息类型做具体的业务处理
            switch (type) {
                case File_Status_Response:
                    int result = response.getResult();
                    //对于服务器响应的续传信息
                    Log.d("UpDownManager", "processDownloadMsg: -->curOffsetIndex:" + curOffsetIndex);
                    // A 2xx result keeps the requested chunk index and any other result restarts
                    // from 0. Example: curOffsetIndex 5 with result 200 cuts the file to 655360
                    // bytes and requests from chunk 5.
                    int fromIndex = 200 <= result && result < 300 ? curOffsetIndex : 0;
                    // The partial file is cut back to where the box resumes (0 when it refuses),
                    // so the chunks appended from there write each byte once.
                    FileDownload partial = downloads.get(sessionId);
                    // Needs the record resumeDownload stored for this session; the truncation
                    // happens here, not in resumeDownload.
                    try (RandomAccessFile partialFile = new RandomAccessFile(partial.getFilePath(), "rw")) {
                        partialFile.setLength(fromIndex * 131072L);
                    }
                    // Keeps the byte count equal to the truncated length, so later progress
                    // percentages start from there.
                    partial.setReceivedBytes(fromIndex * 131072);
                    socket.send(SignalMsgUtils.buildFileDownloadRequest(serverInfo.getUuid(), sessionId, fromIndex));
                    break;
                case PqRtc_Msg:
                    //1、对媒体文件进行第一个确认回复
                    socket.send(SignalMsgUtils.buildRtcMsgAck(serverInfo.getUuid(), senderUuid, sessionId));
                    PqRtcMsgOuterClass.PqRtcMsg rtcMsg = header.getRtcMsg();
                    List<PqRtcMsgOuterClass.SessionKeyInfo> skInfoList = rtcMsg.getSecparameterset().getSkInfoList();
                    //2、读取信息并填充相关信息，初始化会话密钥数据
                    int mCipherMode = rtcMsg.getSecparameterset().getEncryptType() == PqRtcMsgOuterClass.SecParameterSet.EncryptionType.AES256_CBC ? 0 : 1;
                    byte[] mSessionKey = new byte[0];
                    String cbc_iv = null;
                    // Only the key entry for this user's uuid is decrypted with the local private
                    // key; if none matches, the key stays empty and the IV null.
                    for (PqRtcMsgOuterClass.SessionKeyInfo skInfo : skInfoList) {
                        // 获取当前用户session密钥信息
                        if (serverInfo.getUuid().equals(skInfo.getUserId())) {
                            ByteString sessionKeyE = skInfo.getSessionKeyE();
                            //RSA解密获取明文密钥
                            mSessionKey = PQSSLNative.decodeByRSAPrivateKey(serverInfo.getCertInfo().getpKey().getBytes(), sessionKeyE.toByteArray(), serverInfo.getCertInfo().getpKeyPasswd());
                            byte[] cbc_iv_cipher = PQSSLNative.decodeByRSAPrivateKey(serverInfo.getCertInfo().getpKey().getBytes(), skInfo.getIvE().toByteArray(), serverInfo.getCertInfo().getpKeyPasswd());
                            cbc_iv = new String(cbc_iv_cipher);
                            Log.d("UpDownManager", "获取sessionKey");
                            break;
                        }
                    }
                    //3.根据解析得到的密钥数据解析实际负载数据
                    PqRtcMsgOuterClass.PayloadData payload = rtcMsg.getPayload();
                    byte[] dataBuffer = payload.getData().toByteArray();
                    // Empty payloads, such as a First message, skip decryption.
                    if (dataBuffer.length>0){
                        dataBuffer = PQSSLNative.decodeByAES(mSessionKey, payload.getData().toByteArray(), mCipherMode, cbc_iv);
                    }
                    // Decrypted data as large as the total size means the whole file came in one
                    // message, which then opens a download record without a First mark.
                    boolean isNotSplit = rtcMsg.getTotalsize() == dataBuffer.length;
                    Log.d("UpDownManager", "processSignalMsg:isNotSplit: " + isNotSplit + ",total:" + rtcMsg.getTotalsize()+",dataSize:"+dataBuffer.length);
                    String destFilePath = null;
                    FileDownload download;
                    // File and Video messages open a record on their first or only chunk, asking
                    // for save path type 3 for files and 1 for videos. Picture messages create
                    // nothing here and use the record already stored for the session.
                    switch (rtcMsg.getType()) {
                        case File:
                            PqRtcMsgOuterClass.FileDescription filedesc = rtcMsg.getFiledesc();
                            if (rtcMsg.getFmark() == PqRtcMsgOuterClass.PqRtcMsg.MarkType.First || isNotSplit) {
                                destFilePath = getRtcMsgListener().getSavePath(3, baseFileName(filedesc.getFilename()), filedesc.getEncodeType());
                                download = new FileDownload();
                                download.setFileName(filedesc.getFilename());
                                download.setFilePath(destFilePath);
                                download.setFileSize(rtcMsg.getTotalsize());
                                download.setSessionId(sessionId);
                                downloads.put(download.getSessionId(), download);
                            }
                            break;
                        case Picture:
                            break;
                        case Video:
                            PqRtcMsgOuterClass.VideoDescription videodesc = rtcMsg.getVideodesc();
                            if (rtcMsg.getFmark() == PqRtcMsgOuterClass.PqRtcMsg.MarkType.First || isNotSplit) {
                                destFilePath = getRtcMsgListener().getSavePath(1, baseFileName(videodesc.getFilename()), videodesc.getEncodeType());
                                download = new FileDownload();
                                download.setFileName(videodesc.getFilename());
                                download.setFilePath(destFilePath);
                                download.setFileSize(rtcMsg.getTotalsize());
                                download.setSessionId(sessionId);
                                downloads.put(download.getSessionId(), download);
                            }
                            break;
                        default:
                            Log.d("UpDownManager", "PqRtc_Msg: 未知类型消息");
                    }
                    download = downloads.get(sessionId);
                    // Middle and End chunks take the path from the stored record, since
                    // destFilePath is set only for first or whole-file messages.
                    String filePath = TextUtils.isEmpty(destFilePath) ? download.getFilePath() : destFilePath;
                    // Only Middle chunks count toward progress, reported as a percent of the
                    // stored file size; this also refreshes the timeout clock.
                    if (rtcMsg.getFmark() == PqRtcMsgOuterClass.PqRtcMsg.MarkType.Middle) {
                        int receivedBytes = download.getReceivedBytes();
                        receivedBytes += dataBuffer.length;
                        download.setReceivedBytes(receivedBytes);
                        updateProgress(sessionId, SignalMsgUtils.percent(receivedBytes, (int) download.getFileSize()));
                    }
                    //写入文件数据
                    writeChunk(sessionId, filePath, rtcMsg.getFmark(), dataBuffer, curOffsetIndex > 0);
                    // writeChunk has already closed the stream for End; this ends the session and
                    // drops its record.
                    if (rtcMsg.getFmark() == PqRtcMsgOuterClass.PqRtcMsg.MarkType.End) {
                        completeTask(sessionId);
                        downloads.remove(sessionId);
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            // Parse, decryption and file errors are logged and the message is dropped.
            e.printStackTrace();
        }
    }

    /**
     * @desc: 解析服务器推送的消息确认ack
     */
    public void processAck(String sessionId, PqRtcMsgOuterClass.PqRtcMsgAck ack) {
        int result = ack.getResult();
        // 200 completes the upload session, 400 fails it, 202 reports its progress, and any other
        // result is ignored.
        switch (result) {
            case 200:
                completeTask(sessionId);
                break;
            case 400:
                failTask(sessionId, result);
                break;
            case 202:
                updateProgress(sessionId, ack.getProgress());
                break;
            default:
        }
    }

    /**
     * @desc: 根据服务器推送的消息，获取断点续传的起始进度
     */
    public int parseStatusOffset(byte[] msg) {
        // Returns the server's chunk index for a status reply. An ack goes to processAck and falls
        // through to -1, as do other types and parse errors.
        try {
            // 获取到接收到的消息
            PqBoxHeaderOuterClass.PqBoxHeader header = PqBoxHeaderOuterClass.PqBoxHeader.parseFrom(msg);
            PqBoxHeaderOuterClass.TYPE type = header.getType();
            ResponseOuterClass.Response response = header.getResponse();
            Log.d("UpDownManager", "processMsg: " + header);
            String sessionId = header.getSessionId();
            // 根据消息类型做具体的业务处理
            switch (type) {
                case File_Status_Response:
                    return response.getFileStatus().getCurOffsetIndex();
                case PqRtc_Msg_Ack:
                    processAck(sessionId, header.getRtcAck());
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @param filePath 续传文件路径
     * @desc: 实现文件的续传功能
     */
    public void resumeDownload(String sessionId, File filePath, long fileSize) {
        // Counts whole chunks already on disk, rounded down: a 300000-byte file gives 2, and on a
        // 2xx status reply processMsg cuts it back to 262144 bytes before chunk 2 is requested.
        int curOffsetIndex = (int) (filePath.length() / 131072L);//向下取整
        // A stream the interrupted download left open would write at its old end: it is closed
        // so the resumed chunks open the file anew.
        FileOutputStream stale = outputStreams.remove(sessionId);
        if (stale != null) {
            try {
                stale.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileDownload download = new FileDownload();
        download.setFileName(filePath.getName());
        download.setFilePath(filePath.getAbsolutePath());
        download.setFileSize(fileSize);
        download.setSessionId(sessionId);
        // Set from the full length for now; the status reply resets it to the truncated length.
        download.setReceivedBytes((int) filePath.length());
        downloads.put(sessionId, download);
        // Goes through downloadFrom, so it does nothing while the session is still in tasks.
        downloadFrom(sessionId, curOffsetIndex);
    }

    /**
     * @param descriptorSent  文件描述信息已随首块发出
     * @param data            传输的数据块
     * @param length          数据块的有效长度
     * @param markType        数据块标片信息类型
     * @param chunkIndex      当前传输的块下标
     * @desc: 构建传输的数据块信息
     */
    public byte[] buildChunkMsg(String sessionId, String receiverUuid, Map<String, String> peers, boolean group, boolean descriptorSent, byte[] data, int length, PqRtcMsgOuterClass.RtcMsgType msgType, PqRtcMsgOuterClass.PqRtcMsg.MarkType markType, String encodeType, int chunkIndex, String fileName, long totalsize, int duration, byte[] thumbData) {
        // A new random session key and IV are made for every chunk and passed with peers to
        // newSecParameterSet.
        String mSessionKey = SignalMsgUtils.generateToken();
        String iv_cipher_cbc = "";
        String hmac_cbc = "";
        byte[] tempBuffer = new byte[length];
        iv_cipher_cbc = SignalMsgUtils.generateShortId();
        // First messages have null data and length 0, so they skip the HMAC and encryption and
        // carry an empty buffer. Other chunks get an HMAC over the plaintext, then AES in mode 0.
        if (markType != PqRtcMsgOuterClass.PqRtcMsg.MarkType.First) {
            System.arraycopy(data, 0, tempBuffer, 0, length);
            // 计算数据区的hmac签名
            hmac_cbc = SignalMsgUtils.computeHmac(mSessionKey.getBytes(), tempBuffer);
            // 对数据区加密
            tempBuffer = PQSSLNative.encodeByAES(mSessionKey.getBytes(), tempBuffer, 0, iv_cipher_cbc);
        }
        PqRtcMsgOuterClass.SecParameterSet secParameterSet = SignalMsgUtils.newSecParameterSet(mSessionKey, peers, iv_cipher_cbc, hmac_cbc);
        return SignalMsgUtils.buildRtcMsg(serverInfo.getUuid(), sessionId, receiverUuid, group, descriptorSent, secParameterSet, tempBuffer, length, msgType, markType, chunkIndex, encodeType, fileName, totalsize, duration, thumbData);
    }

    /**
     * @desc: 将数据块写入文件
     */
    public String saveChunk(String sessionId, String filePath, PqRtcMsgOuterClass.PqRtcMsg.MarkType markType, byte[] data) {
        // Never appends: a stream opened through this call truncates the file.
        return writeChunk(sessionId, filePath, markType, data, false);
    }

    public String writeChunk(String sessionId, String filePath, PqRtcMsgOuterClass.PqRtcMsg.MarkType markType, byte[] data, boolean append) {
        FileOutputStream outputStream;
        try {
            Log.d("UpDownManager", "processSignalMsg: filePath:" + filePath);
            // The stream opened for a session's first chunk serves all its later chunks, so
            // filePath and append matter only on that first call.
            outputStream = outputStreams.get(sessionId);
            if (null == outputStream) {
                File temp = new File(filePath);
                if (!temp.exists()) {
                    temp.createNewFile();
                }
                outputStream = new FileOutputStream(filePath, append);
                outputStreams.put(sessionId, outputStream);
                outputPaths.put(sessionId, filePath);
            }
            //当前为续传，则直接追加写入
            Log.d("UpDownManager", "processSignalMsg: decodeByAES：" + data.length);
            outputStream.write(data);
            // Only End closes the stream; a session that never gets End keeps its stream in
            // outputStreams until resumeDownload closes it.
            if (markType == PqRtcMsgOuterClass.PqRtcMsg.MarkType.End) {
                outputStream.flush();
                outputStream.close();
                outputStreams.remove(sessionId);
                Log.d("UpDownManager", "processSignalMsg: End");
                // The path the first chunk opened: later chunks may carry no descriptor.
                return outputPaths.remove(sessionId);
            }
        } catch (Exception e) {
            // Errors are logged and null is returned, as for any chunk that is not End.
            Log.e("UpDownManager", "saveRtcmsgFile: filePath:" + filePath);
            e.printStackTrace();
        }
        return null;
    }

    public void setReceiveListener(RtcMsgReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    private UpDownManager() {
        // Runs the timeout check at once and then every 1000 ms for as long as the process lives,
        // since nothing here cancels the timer.
        timer.schedule(timeoutTask, 0, 1000 * 1);
    }

    static class UploadManagerHolder {
        /**
         * Class initialization runs once, so every thread gets this one instance.
         */
        static final UpDownManager instance = new UpDownManager();
    }

    public void runUploadTask(boolean awaitServerAck, String sessionId, String receiverUuid, Map peers, boolean group, PqRtcMsgOuterClass.RtcMsgType msgType, String filePath, String fileName, String encodeType, long totalSize, int duration, String thumbPath) {
        // Called by UploadTask on an upload pool thread.
        startUpload(awaitServerAck, sessionId, receiverUuid, peers, group, msgType, filePath, fileName, encodeType, totalSize, duration, thumbPath);
    }
}
