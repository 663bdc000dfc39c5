/*
 * Connects the chat library (ChatClient, ChatManager) to the signalling layer (SignalManager,
 * UpDownManager) in both directions. init installs the image and file configuration and routes
 * each message the chat client reports to handleSendMessage. That method looks up recipient
 * certificates, then sends text through SignalManager and media through UpDownManager.
 * registerChatUser sets the current session user and then registers the signalling listeners.
 * Those listeners turn incoming text, image, video, voice and file payloads into MessageBeans for
 * ChatClient and pass transfer progress, failure and success on to ChatManager. getSavePath and
 * resolveInDir decide where received media is written.
 */
package com.elletra.akbox.utils.sdkinit;

import android.app.Application;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.extra.glide.GlideLoader;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.manager.GroupManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.BeanUtils;
import com.elletra.libchat.ChatApplication;
import com.elletra.libchat.ChatClient;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.ConversationType;
import com.elletra.libchat.bean.FileBean;
import com.elletra.libchat.bean.ImageBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.VideoBean;
import com.elletra.libchat.bean.VoiceBean;
import com.elletra.libchat.listener.ChatClientListener;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.other.IConfigure;
import com.elletra.libchat.other.IFileConfigure;
import com.elletra.libchat.other.IPictureConfigure;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libsignal.RtcMsgListener;
import com.elletra.libsignal.RtcMsgReceiveListener;
import com.elletra.libsignal.SignalManager;
import com.elletra.libsignal.UpDownManager;
import com.elletra.libsignal.proto.PqBoxHeaderOuterClass;
import com.xuexiang.xutil.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 即时通讯库
 */
public class ChatLibInit {

    /**
     * Sets only chat-side hooks; the signalling listeners are not registered until
     * registerChatUser runs.
     */
    public static void init(Application application) {
        ChatApplication.init(application);
        // Each getter call builds a new stateless picture or file configure object.
        ChatClient.getInstance().setConfigure(new IConfigure() {
            @Override
            public IPictureConfigure getPictureConfigure() {
                return new ChatPictureConfigure();
            }

            @Override
            public IFileConfigure getFileConfigure() {
                return new ChatFileConfigure();
            }
        });

        ChatClient.getInstance().setListener(new ChatClientListener() {
            @Override
            public void onMessageReceived(MessageBean bean) {
                // Every message the chat client reports goes to handleSendMessage, which acts only
                // on the five *_SEND types.
                ChatLibInit.handleSendMessage(bean);
            }
        });
    }

    /**
     * Runs from registerChatUser, so no signalling callbacks are installed until a user has been
     * set.
     */
    private static void registerSignalListeners() {
        //信令发送消息监听
        SignalManager.getInstance().setRtcMsgListener(new RtcMsgListener() {
            @Override
            public void onFileReceived(PqBoxHeaderOuterClass.PqBoxHeader header, boolean isGroup, String fileName, String filePath, long fileSize) {
                // The file's size, path, name and extension are serialised to JSON, and that JSON
                // becomes the message content.
                FileBean bean = new FileBean();
                bean.setFileSize(fileSize);
                bean.setFilePath(filePath);
                bean.setFileName(fileName);

                String fileType = FileUtils.getFileExtension(filePath);
                bean.setMimeType(fileType);

                Gson gson = new Gson();
                String content = gson.toJson(bean);

                //消息ID
                String msgID = header.getSessionId();
                String msgFrom = header.getSenderUuid();
                String msgTo = header.getReceiverUuid();
                // The isGroup flag from the callback alone decides between group and person
                // conversation.
                ConversationType type = isGroup ? ConversationType.GROUP : ConversationType.PERSON;
                long time = header.getTimestamp();
                MessageBean sendMessage = MsgUtils.createFileMessage(msgFrom, msgTo, content, type, time);
                sendMessage.setId(msgID);
                // The message goes to the chat client through sendMessage. The other receive
                // callbacks repeat this header-to-message mapping and differ only in the bean and
                // the MsgUtils factory they use.
                ChatClient.getInstance().sendMessage(sendMessage);
            }

            @Override
            public void onTextReceived(PqBoxHeaderOuterClass.PqBoxHeader header, boolean isGroup, String text) {

                //TODO 是否需要上传到UI
                //消息ID
                String msgID = header.getSessionId();
                String msgFrom = header.getSenderUuid();
                String msgTo = header.getReceiverUuid();
                ConversationType type = isGroup ? ConversationType.GROUP : ConversationType.PERSON;
                long time = header.getTimestamp();
                MessageBean sendMessage = MsgUtils.createTextMessage(msgFrom, msgTo, text, type, time);
                sendMessage.setId(msgID);
                ChatClient.getInstance().sendMessage(sendMessage);
            }

            @Override
            public void onPictureReceived(PqBoxHeaderOuterClass.PqBoxHeader header, boolean isGroup, String imagePath) {

                //TODO 是否需要上传到UI
                ConversationType type = isGroup ? ConversationType.GROUP : ConversationType.PERSON;
                //消息ID
                String msgID = header.getSessionId();
                String msgTo = header.getReceiverUuid();
                String msgFrom = header.getSenderUuid();
                long time = header.getTimestamp();

                // The image name, path and MIME type are all taken from imagePath.
                String fileName = FileUtils.getFileNameNoExtension(imagePath);
                //图片MIME类型
                ImageBean bean = new ImageBean();
                bean.setFileName(fileName);
                bean.setFilePath(imagePath);
                bean.setMimeType(FileUtils.getFileExtension(imagePath));
                Gson gson = new Gson();
                String content = gson.toJson(bean);

                MessageBean sendMessage = MsgUtils.createImageMessage(msgFrom, msgTo, content, type, time);
                sendMessage.setId(msgID);
                ChatClient.getInstance().sendMessage(sendMessage);
            }

            @Override
            public void onVideoReceived(PqBoxHeaderOuterClass.PqBoxHeader header, boolean isGroup, String videoName, String videoPath, String thumbPath, int videoDuration, long videoSize) {

                // Video content carries the thumbnail path and duration along with size, path and
                // name.
                VideoBean bean = new VideoBean();
                bean.setThumbPath(thumbPath);
                bean.setDuration(videoDuration);
                bean.setFileSize(videoSize);
                bean.setFilePath(videoPath);
                bean.setFileName(videoName);

                String fileType = FileUtils.getFileExtension(videoPath);
                bean.setMimeType(fileType);

                Gson gson = new Gson();
                String content = gson.toJson(bean);

                //消息ID
                String msgID = header.getSessionId();
                String msgFrom = header.getSenderUuid();
                String msgTo = header.getReceiverUuid();
                ConversationType type = isGroup ? ConversationType.GROUP : ConversationType.PERSON;
                long time = header.getTimestamp();
                MessageBean sendMessage = MsgUtils.createVideoMessage(msgFrom, msgTo, content, type, time);
                sendMessage.setId(msgID);
                ChatClient.getInstance().sendMessage(sendMessage);
            }

            @Override
            public String getSavePath(int messageType, String fileName, String encodeType) {
                String filePath = null;
                // 0 image, 1 video, 2 voice, 3 file, the kinds SignalManager and UpDownManager
                // pass. Any other type leaves filePath null.
                // String.valueOf then yields "null", a relative directory.
                switch (messageType) {
                    case 0: {
                        filePath = FileManager.getInstance().getImageDir();
                    }
                    break;
                    case 1: {
                        filePath = FileManager.getInstance().getVideoDir();
                    }
                    break;
                    case 2: {
                        filePath = FileManager.getInstance().getVoiceDir();
                    }
                    break;
                    case 3: {
                        filePath = FileManager.getInstance().getFileDir();
                    }
                    break;
                }

                // Example: type 0, fileName "a", encodeType "jpg" gives "<imageDir>/a.jpg", or
                // null if it would leave that directory.
                return resolveInDir(String.valueOf(filePath), String.format("%s.%s", fileName, encodeType));
            }

            @Override
            public void onVoiceReceived(PqBoxHeaderOuterClass.PqBoxHeader header, boolean isGroup, String fileName, String filePath, int duration) {

                // Voice content gets no file size, and its duration comes straight from the
                // callback argument.
                VoiceBean bean = new VoiceBean();
                bean.setDuration(duration);
                bean.setFileName(fileName);
                bean.setMimeType(FileUtils.getFileExtension(filePath));
                bean.setFilePath(filePath);

                Gson gson = new Gson();
                String content = gson.toJson(bean);

                //消息ID
                String msgID = header.getSessionId();
                String msgTo = header.getReceiverUuid();
                String msgFrom = header.getSenderUuid();
                ConversationType type = isGroup ? ConversationType.GROUP : ConversationType.PERSON;
                long time = header.getTimestamp();

                MessageBean sendMessage = MsgUtils.createVoiceMessage(msgFrom, msgTo, content, type, time);
                sendMessage.setId(msgID);
                ChatClient.getInstance().sendMessage(sendMessage);
            }
        });

        //文件上传下载监听
        UpDownManager.getInstance().setReceiveListener(new RtcMsgReceiveListener() {
            @Override
            public void onProgress(String messageId, int progress) {
                // Progress is passed on unchanged, keyed by message id, for ChatManager to update
                // the matching message.
                ChatManager.getInstance().updateProgress(messageId, progress);
            }

            @Override
            public void onFailure(String messageId, int reasonCode) {
                // Marks the message FAILURE on the open chat screen (BaseChatFragment code 2).
                ChatManager.getInstance().notifyMessageFailed(messageId);
            }

            @Override
            public void onSuccess(String messageId) {
                //成功
                ChatManager.getInstance().updateProgress(messageId, 100);
            }
        });
    }

    /**
     * Joins dir with only the last component of name, then keeps the result only if its canonical
     * form lies inside dir's canonical form. new File(name).getName() already drops any directory
     * part, so "../../x.jpg" becomes "x.jpg". The canonical check still rejects a name of "..",
     * because "/d/.." resolves to "/", outside "/d". Adding File.separator to basePath stops a
     * sibling such as "/d2/x" from counting as inside "/d".
     */
    private static String resolveInDir(String dir, String name) {
        String path = String.format("%s/%s", dir, new File(name).getName());
        try {
            String basePath = new File(dir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            // If either path can't be canonicalised, the name is rejected in the same way as one
            // that escapes the directory.
            return null;
        }
        // The joined path is returned as built, not its canonical form.
        return path;
    }

    /**
     * Both image loads for the chat UI go to GlideLoader.
     */
    public static class ChatPictureConfigure implements IPictureConfigure {
        @Override
        public void loadImage(ImageView imageView, String imagePath) {
            GlideLoader.getInstance().loadWithPlaceholderAndError(imagePath, imageView);
        }

        @Override
        public void loadThumbnail(ImageView imageView, String imagePath) {
            //获取缩略图
            GlideLoader.getInstance().loadScaledBitmap(imageView, imagePath);
        }
    }

    public static class ChatFileConfigure implements IFileConfigure {
        @Override
        public String getFilePath() {
            // Chat-library files use the same directory that getSavePath uses for type 3.
            return FileManager.getInstance().getFileDir();
        }
    }

    //注册用户
    public static void registerChatUser(User user) {
        // The app user is converted to the chat library's user bean before it is set as current.
        CUserBean cUser = BeanUtils.toFriendBean(user);
        // Session key is boxId and tel joined by "_", e.g. "b7_t1". This is the same pair that
        // keys the private key in MMKVUtils.
        String sessionKey = String.format("%s_%s", user.getBoxId(), user.getTel());
        ChatClient.getInstance().setCurrentUser(sessionKey, cUser);
        // The signalling listeners are registered only after the current user is set.
        registerSignalListeners();
    }

    public static void handleSendMessage(MessageBean bean) {
        // isVideo is true whenever the bean's progress is above zero. It is passed on for image,
        // video and file sends but not for voice.
        boolean isVideo = bean.getProgress() > 0;
        Log.d("ChatLibInit", "sendMessageCallback: " + bean);

        //目标
        String msgTo = bean.getMsgTo();
        String content = bean.getContent();

        String convId = bean.getConversationId();
        // The conversation id decides group or person. For a group, msgTo names the group and the
        // certificates are its members'; otherwise they are msgTo's own cert map.
        boolean isGroup = MsgUtils.isGroupConversation(convId);

        Map<String, String> certMap = isGroup ? GroupManager.getInstance().getMemberCerts(msgTo) : UserManager.getInstance().getCertMap(msgTo);
        // Only the five *_SEND types are handled, and any other type falls through with nothing
        // sent.
        switch (bean.getType()) {
            case TEXT_SEND: {
                //发送文本
                SignalManager.getInstance().sendTextMessage(bean.getId() + "", bean.getMsgTo(), certMap, content, isGroup);
                break;
            }
            case IMAGE_SEND: {
                //发送图片
                Gson gson = new Gson();
                // The bean's path, name, MIME field and size drive the upload.
                ImageBean entity = gson.fromJson(content, ImageBean.class);
                UpDownManager.getInstance().sendImage(bean.getId() + "", bean.getMsgTo(), certMap, isGroup, entity.getFilePath(), entity.getFileName(), entity.getMimeType(), entity.getFileSize(), isVideo);
                break;
            }
            case VOICE_SEND: {
                //发送语音
                Gson gson = new Gson();
                VoiceBean entity = gson.fromJson(content, VoiceBean.class);
                UpDownManager.getInstance().sendVoice(bean.getId() + "", bean.getMsgTo(), certMap, isGroup, entity.getFilePath(), entity.getFileName(), entity.getMimeType(), entity.getFileSize(), entity.getDuration());
                break;
            }
            case VIDEO_SEND: {
                //发送视频
                Gson gson = new Gson();
                VideoBean entity = gson.fromJson(content, VideoBean.class);
                // Video also sends the thumbnail path and duration.
                UpDownManager.getInstance().sendVideo(bean.getId() + "", bean.getMsgTo(), certMap, isGroup, entity.getFilePath(), entity.getThumbPath(), entity.getFileName(), entity.getMimeType(), entity.getFileSize(), entity.getDuration(), isVideo);
                break;
            }
            case FILE_SEND: {
                //发送文件
                Gson gson = new Gson();
                FileBean entity = gson.fromJson(content, FileBean.class);
                UpDownManager.getInstance().sendFile(bean.getId() + "", bean.getMsgTo(), certMap, isGroup, entity.getFilePath(), entity.getFileName(), entity.getMimeType(), entity.getFileSize(), isVideo);
                break;
            }
        }
    }
}
