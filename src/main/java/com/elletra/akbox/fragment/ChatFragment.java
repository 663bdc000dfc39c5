/*
 * Drives a chat screen's media actions on top of BaseChatFragment. The extend menu opens a gallery
 * picker, a file-source sheet or a call sheet. Each send path copies the chosen media into the
 * app's own directories, wraps it in a JSON bean and sends it as a message to chatTo. Bubble taps
 * parse the same JSON back to preview content, start or resume downloads through UpDownManager, or
 * call the peer again. The two result launchers are registered in initView and stay null until
 * then, so every sheet and bubble handler that launches them depends on initView having run; call
 * results come back as a CallBean and are stored as already delivered.
 */
package com.elletra.akbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.elletra.akbox.R;
import com.elletra.akbox.activity.CallMediaActivity;
import com.elletra.akbox.activity.FileExplorerActivity;
import com.elletra.akbox.activity.TbsWebFileReaderActivity;
import com.elletra.akbox.bean.User;
import com.elletra.akbox.extra.glide.GlideEngine;
import com.elletra.akbox.manager.FileManager;
import com.elletra.akbox.manager.UserManager;
import com.elletra.akbox.utils.BitmapUtils;
import com.elletra.akbox.utils.sdkinit.ChatLibInit;
import com.elletra.libchat.bean.CallBean;
import com.elletra.libchat.bean.FileBean;
import com.elletra.libchat.bean.ImageBean;
import com.elletra.libchat.bean.MediaBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;
import com.elletra.libchat.bean.SendStatus;
import com.elletra.libchat.bean.VideoBean;
import com.elletra.libchat.bean.VoiceBean;
import com.elletra.libchat.manager.ChatManager;
import com.elletra.libchat.ui.fragment.BaseChatFragment;
import com.elletra.libchat.utils.FileUtils;
import com.elletra.libchat.utils.MsgUtils;
import com.elletra.libchat.view.ChatExtendMenu;
import com.elletra.libsignal.UpDownManager;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xutil.app.IntentUtils;
import com.xuexiang.xutil.app.PathUtils;
import com.xuexiang.xutil.display.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天页面
 **/
public class ChatFragment extends BaseChatFragment {
    /**
     * Launches CallMediaActivity with true for a voice call or false for a video call, and yields
     * the CallBean the call screen returns, or null.
     */
    private ActivityResultLauncher<Boolean> callLauncher;
    /**
     * Opens the in-app file explorer in choose mode from the given start path, and yields the
     * checked file's path or null.
     */
    private ActivityResultLauncher<String> filePickerLauncher;

    /**
     * 启动系统文件选择器
     */
    private void launchSystemFilePicker() {
        // Any MIME type can be picked; request code 1000 is the value onActivityResult matches to
        // pass the returned Uri to sendFile with copying turned on.
        Intent intent = IntentUtils.getPickFileIntent("*/*");
        startActivityForResult(intent, 1000);
    }

    /**
     * 发送已选择的文件
     */
    private void sendPickedFile(String filePath) {
        // The explorer returns null when nothing was checked, and an empty or null path sends
        // nothing. No copy is made, because the explorer opened with an empty path lists the app's
        // own root directory.
        if (!TextUtils.isEmpty(filePath)) {
            sendFile(filePath, false);
        }
    }

    /**
     * 发起通话选项点击事件
     */
    private void onCallSheetClick(BottomSheet bottomSheet, View view, int position, String tag) {
        // The sheet is dismissed first, so it closes even when the peer lookup below stops the
        // call.
        bottomSheet.dismiss();
        // As from a call bubble, only a peer known to the user manager is called.
        if (UserManager.getInstance().getUserByTel(chatTo) == null) {
            return;
        }
        // Positions follow showMediaSheet's item order: 0 is the voice item and starts an audio
        // call, 1 is the video item, and 2, the cancel item, only closes the sheet.
        if (position == 0) {
            callLauncher.launch(true);
        } else if (position == 1) {
            callLauncher.launch(false);
        }
    }

    /**
     * 发送文件选项点击事件
     */
    private void onFileSheetClick(BottomSheet bottomSheet, View view, int position, String tag) {
        bottomSheet.dismiss();
        // Position 0 is the system file picker. Position 2 opens the in-app explorer with an empty
        // path, which FileExplorerFragment replaces with the app's root directory.
        if (position == 0) {
            launchSystemFilePicker();
        }
        if (position == 2) {
            filePickerLauncher.launch("");
        }
    }

    /**
     * 预览语音
     */
    private void previewAudio(String filename, String filePath) {
        // Size comes from the file on disk and duration from FileUtils.getDuration. The MIME type
        // is fixed to audio/mpeg whatever the file's extension, and the one-item list is previewed
        // from index 0.
        File thumbFile = new File(filePath);
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        int duration = FileUtils.getDuration(filePath);
        LocalMedia media = LocalMedia.create();
        media.setFileName(filename);
        media.setPath(filePath);
        media.setSize(thumbFile.length());
        media.setDuration(duration);
        media.setMimeType("audio/mpeg");
        localMediaList.add(media);
        PictureSelector.create(getContext())
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, localMediaList);
    }

    /**
     * 预览图片
     */
    private void previewImage(String thumbPath) {
        // Only the path is set on the media entry, and it is previewed as the single item at index
        // 0.
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia media = LocalMedia.create();
        media.setPath(thumbPath);
        localMediaList.add(media);
        PictureSelector.create(getContext())
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, localMediaList);
    }

    /**
     * 预览视频
     */
    private void previewVideo(String filename, String filePath) {
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia media = LocalMedia.create();
        media.setFileName(filename);
        media.setPath(filePath);
        // The MIME type is set to MP4 whatever the file's extension, so the entry is marked as
        // video.
        media.setMimeType(PictureMimeType.ofMP4());
        localMediaList.add(media);
        PictureSelector.create(getContext())
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isAutoVideoPlay(true) // 是否自动播放音视频
                .startActivityPreview(0, false, localMediaList);
    }

    /**
     * Turns a tap on a message bubble into an action chosen by message type and receive status.
     * The content is the JSON a send method wrote, parsed back into the matching bean, and the
     * incoming and sent variants of each type share one branch.
     */
    private void processBubbleClick(MessageBean message) {
        MessageType messageType = message.getType();
        ReceiveStatus status = message.getReceiveStatus();
        switch (messageType) {
            default:
                break;
            case IMAGE:
            case IMAGE_SEND: {
                ImageBean imageBean = new Gson().fromJson(message.getContent(), ImageBean.class);
                previewImage(imageBean.getFilePath());
            }
            break;
            case VIDEO:
            case VIDEO_SEND: {
                VideoBean videoBean = new Gson().fromJson(message.getContent(), VideoBean.class);
                Log.d("ChatFragment", "processBubbleClick: " + status);
                // Received means the video has not been fetched yet, so a tap starts the download
                // by message id. Downloading resumes from the partial local file with the expected
                // total size, and does nothing if that file is gone. Any other status previews the
                // local copy.
                if (status == ReceiveStatus.Received) {
                    UpDownManager.getInstance().download(message.getId());
                } else if (status == ReceiveStatus.Downloading) {
                    File file = new File(videoBean.getFilePath());
                    if (file.exists()) {
                        UpDownManager.getInstance().resumeDownload(message.getId(), file, videoBean.getFileSize());
                    }
                } else {
                    previewVideo(videoBean.getFileName(), videoBean.getFilePath());
                }
            }
            break;
            case FILE:
            case FILE_SEND: {
                FileBean fileBean = new Gson().fromJson(message.getContent(), FileBean.class);
                // For files sent from this screen, the mime type field holds the extension that
                // sendFile stored. It is lowercased here, so "PNG" still picks the image preview.
                String suffix = fileBean.getMimeType().toLowerCase();
                if (status == ReceiveStatus.Received) {
                    UpDownManager.getInstance().download(message.getId());
                } else if (status == ReceiveStatus.Downloading) {
                    File file = new File(fileBean.getFilePath());
                    if (file.exists()) {
                        UpDownManager.getInstance().resumeDownload(message.getId(), file, fileBean.getFileSize());
                    }
                } else {
                    // Only jpg, png, mp3 and mp4 get the built-in previews; any other extension,
                    // such as "pdf", is opened in TbsWebFileReaderActivity.
                    switch (suffix) {
                        case "jpg":
                        case "png":
                            previewImage(fileBean.getFilePath());
                            break;
                        case "mp3":
                            previewAudio(fileBean.getFileName(), fileBean.getFilePath());
                            break;
                        case "mp4":
                            previewVideo(fileBean.getFileName(), fileBean.getFilePath());
                            break;
                        default:
                            TbsWebFileReaderActivity.launchWithFile(getContext(), fileBean.getFilePath());
                    }
                }
            }
            break;
            case CALL:
            case CALL_SEND: {
                // Tapping a call bubble calls the peer again with the same kind of call: type 0
                // starts a voice call and any other type a video call. The launcher's intent
                // builder reads the user's SIP account directly, so the user must be found first.
                CallBean callBean = new Gson().fromJson(message.getContent(), CallBean.class);
                User user = UserManager.getInstance().getUserByTel(chatTo);
                if (user != null) {
                    boolean isAudio = callBean.getType() == 0;
                    callLauncher.launch(isAudio);
                }
            }
            break;
        }
    }

    @Override
    protected void retryPersonMessage(MessageBean message) {
        MessageType messageType = message.getType();
        ReceiveStatus status = message.getReceiveStatus();
        switch (messageType) {
            case IMAGE: {
                ImageBean imageBean = new Gson().fromJson(message.getContent(), ImageBean.class);
                previewImage(imageBean.getFilePath());
            }
            break;
            case VIDEO: {
                VideoBean videoBean = new Gson().fromJson(message.getContent(), VideoBean.class);
                if (status == ReceiveStatus.Downloading) {
                    File file = new File(videoBean.getFilePath());
                    if (file.exists()) {
                        UpDownManager.getInstance().resumeDownload(message.getId(), file, videoBean.getFileSize());
                    }
                }
            }
            break;
            case FILE: {
                FileBean fileBean = new Gson().fromJson(message.getContent(), FileBean.class);
                if (status == ReceiveStatus.Downloading) {
                    File file = new File(fileBean.getFilePath());
                    if (file.exists()) {
                        UpDownManager.getInstance().resumeDownload(message.getId(), file, fileBean.getFileSize());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void retryGroupMessage(MessageBean message) {
        // The date is reset to now, so the resent message carries the retry time instead of its
        // first send time, and it is then handed to ChatLibInit's shared send path.
        message.setDate(new Date());
        ChatLibInit.handleSendMessage(message);
    }

    /**
     * 录制音频后发制语音信息
     */
    @Override
    protected void onRecordFinished(String filePath, long duration) {
        // For a recording "rec_01.amr", the bean's name is "rec_01", its mime field is "amr", and
        // the copy is saved as rec_01.mp3.
        String filename = com.xuexiang.xutil.file.FileUtils.getFileNameNoExtension(filePath);
        String mime = com.xuexiang.xutil.file.FileUtils.getFileExtension(filePath);
        // The voice file target sits under the voice directory with ".mp3" appended. The bean's
        // path points at this target, not at the recording.
        String audioPath = FileManager.getInstance().getVoiceDir()
                + File.separator + filename + ".mp3";
        com.xuexiang.xutil.file.FileUtils.copyFile(filePath, audioPath, null);
        // Size is read from the original recording, not the copy; both hold the same bytes when
        // the copy succeeds.
        File audioFile = new File(filePath);
        // Duration arrives in milliseconds and is truncated to whole seconds, so 4500 ms becomes
        // 4.
        long secondDuration = duration / 1000;
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.setFileName(filename);
        voiceBean.setFilePath(audioPath);
        voiceBean.setFileSize(audioFile.length());
        voiceBean.setDuration((int) secondDuration);
        voiceBean.setMimeType(mime);
        Gson gson = new Gson();
        String json = gson.toJson(voiceBean);
        MessageBean messageBean;
        messageBean = MsgUtils.createVoiceMessage(chatTo, json, conversation.getConversationType());
        Log.d("ChatFragment", "sendVoiceMessage: " + messageBean);
        ChatManager.getInstance().sendMessage(messageBean);
    }

    /**
     * 发送文件
     */
    private void sendFile(String filePath, boolean isSystem) {
        // For "/sdcard/Download/report.pdf", the extension "pdf" becomes the mime field,
        // "report.pdf" names the private copy, and "report" is the shown name.
        String mime = com.xuexiang.xutil.file.FileUtils.getFileExtension(filePath);
        String filename = com.xuexiang.xutil.file.FileUtils.getFileName(filePath);
        String showName = com.xuexiang.xutil.file.FileUtils.getFileNameNoExtension(filePath);
        File fileDestination = new File(filePath);
        // 是否来自系统选择器，需要将文件转存到私有目录
        if (isSystem) {
            fileDestination = new File(FileManager.getInstance().getFileDir() + File.separator + filename);
            com.xuexiang.xutil.file.FileUtils.copyFile(filePath, fileDestination.getPath(), null);
        }
        MediaBean fileBean = new FileBean();
        fileBean.setFileName(showName);
        fileBean.setMimeType(mime);
        fileBean.setFilePath(fileDestination.getPath());
        // Size is taken from the destination, so for a system pick it is the copied file's size;
        // File.length gives 0 if the copy does not exist.
        fileBean.setFileSize(fileDestination.length());
        Gson gson = new Gson();
        String json = gson.toJson(fileBean);
        MessageBean messageBean = MsgUtils.createFileMessage(chatTo, json, conversation.getConversationType());
        ChatManager.getInstance().sendMessage(messageBean);
    }

    /**
     * 发送图片
     */
    private void sendImage(LocalMedia media) {
        // The picked media is copied into the image directory under the picker's file name, and
        // the message points at this copy, not at the gallery original.
        String newPath = FileManager.getInstance().getImageDir()
                + File.separator + media.getFileName();
        com.xuexiang.xutil.file.FileUtils.copyFile(media.getRealPath(),
                newPath, null);
        String mime = com.xuexiang.xutil.file.FileUtils.getFileExtension(media.getFileName());
        String filename = com.xuexiang.xutil.file.FileUtils.getFileNameNoExtension(newPath);
        MediaBean imageBean = new ImageBean();
        imageBean.setFileName(filename);
        imageBean.setFilePath(newPath);
        imageBean.setMimeType(mime);
        // Size comes from the picker's metadata, not from the copied file.
        imageBean.setFileSize(media.getSize());
        Gson gson = new Gson();
        String json = gson.toJson(imageBean);
        // Unlike the other message builders here, createImageMessage also receives the copied
        // image path.
        MessageBean messageBean = MsgUtils.createImageMessage(chatTo, json, conversation.getConversationType(), newPath);
        ChatManager.getInstance().sendMessage(messageBean);
    }

    /**
     * 发送视频
     */
    private void sendVideo(LocalMedia media) {
        // The video is copied into the video directory under the picker's file name, and the
        // thumbnail below is taken from this copy.
        String newPath = FileManager.getInstance().getVideoDir()
                + File.separator + media.getFileName();
        com.xuexiang.xutil.file.FileUtils.copyFile(media.getRealPath(),
                newPath, null);
        String mime = com.xuexiang.xutil.file.FileUtils.getFileExtension(newPath);
        String fileName = com.xuexiang.xutil.file.FileUtils.getFileNameNoExtension(newPath);
        // 生成视频缩略图
        String frameFile = FileManager.getInstance().getVideoDir()
                + File.separator + "thumb_" + fileName + ".jpg";
        // A frame of the copied video is saved as JPEG to thumb_<name>.jpg in the same directory,
        // and the bean's thumbPath points there.
        ImageUtils.save(BitmapUtils.getVideoThumbnail(newPath, 200, 200, 1),
                frameFile, Bitmap.CompressFormat.JPEG);
        VideoBean videoBean = new VideoBean();
        videoBean.setFileName(fileName);
        videoBean.setFilePath(newPath);
        videoBean.setFileSize(media.getSize());
        videoBean.setMimeType(mime);
        // The cast applies to getDuration before the integer division, so a 61500 ms clip is
        // recorded as 61 seconds.
        videoBean.setDuration((int) media.getDuration() / 1000);
        videoBean.setThumbPath(frameFile);
        Gson gson = new Gson();
        String json = gson.toJson(videoBean);
        MessageBean messageBean = MsgUtils.createVideoMessage(chatTo, json, conversation.getConversationType());
        ChatManager.getInstance().sendMessage(messageBean);
    }

    /**
     * 发送通话信息
     */
    private void sendCallMessage(CallBean callBean) {
        Gson gson = new Gson();
        String json = gson.toJson(callBean);
        // createCallSendMessage takes no content, so the JSON is set afterwards. The message goes
        // through saveMessage, not the sendMessage used by the other send methods, so it is
        // marked DELIVERED at once (a SENDING one would be retried when the chat opens).
        MessageBean messageBean = MsgUtils.createCallSendMessage(chatTo, conversation.getConversationType());
        messageBean.setContent(json);
        messageBean.setSendStatus(SendStatus.DELIVERED);
        ChatManager.getInstance().saveMessage(messageBean);
    }

    /**
     * 选择通话方式
     */
    private void showMediaSheet() {
        // Item order fixes the positions onCallSheetClick reads: voice 0, video 1, cancel 2.
        BottomSheet.BottomListSheetBuilder mediaBuilder = new BottomSheet.BottomListSheetBuilder(getHostActivity());
        mediaBuilder.addItem("安可语音对讲");
        mediaBuilder.addItem("安可视频对讲");
        mediaBuilder.addItem("取消");
        mediaBuilder.setIsCenter(true);
        mediaBuilder.setOnSheetItemClickListener((dialog, itemView, position, tag) ->
                onCallSheetClick(dialog, itemView, position, tag));
        mediaBuilder.build().show();
    }

    /**
     * 选择文件方式
     */
    private void showFileSheet() {
        // Item order fixes the positions onFileSheetClick reads: system files 0, transfer files 1,
        // chat files 2, cancel 3.
        BottomSheet.BottomListSheetBuilder mediaBuilder = new BottomSheet.BottomListSheetBuilder(getHostActivity());
        mediaBuilder.addItem("系统文件");
        mediaBuilder.addItem("互传文件");
        mediaBuilder.addItem("聊天文件");
        mediaBuilder.addItem("取消");
        mediaBuilder.setIsCenter(true);
        mediaBuilder.setOnSheetItemClickListener((dialog, itemView, position, tag) ->
                onFileSheetClick(dialog, itemView, position, tag));
        mediaBuilder.build().show();
    }

    /**
     * 从本地相册选择图片
     */
    private void openGalleryPicker() {
        // Only one item can be chosen, so onResult reads just the first entry of the result list.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(1)// 最大图片选择数量
                .setImageEngine(GlideEngine.createGlideEngine())// 设置接入的图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // 结果回调
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        LocalMedia media = result.get(0);
                        String mimeType = media.getMimeType();
                        String realPath = media.getRealPath();
                        long size = media.getSize();
                        Log.d("ChatFragment", "onResult: "
                                + String.format(Locale.CHINA,
                                "\n mimeType:%s\n realPath:%s\n size:%d" +
                                        "\n name:%s",
                                mimeType, realPath, size, media.getFileName()));
                        // The MIME type is matched by substring: "video/mp4" sends a video,
                        // "image/jpeg" sends an image, and any other kind sends nothing.
                        if (mimeType.contains("video")) {
                            sendVideo(media);
                        } else if (mimeType.contains("image")) {
                            sendImage(media);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }


    @Override
    public void initView() {
        super.initView();
        // Only extend-menu positions 2, 4 and 5 have actions here; taps on any other position are
        // ignored.
        extendMenuItemClickListener = new ChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                switch (position) {
                    case 2:// 图片与视频
                        openGalleryPicker();
                        break;
                    case 4: // 发送文件
                        showFileSheet();
                        break;
                    case 5: // 语音与视频通话
                        showMediaSheet();
                        break;
                }
            }
        };

        // Registered during view setup, so the launcher exists before showFileSheet can use it.
        filePickerLauncher = registerForActivityResult(new ActivityResultContract<String, String>() {
            @Override
            public String parseResult(int resultCode, @Nullable Intent intent) {
                // The explorer's result code is not checked. A missing intent yields null, which
                // sendPickedFile ignores.
                if (intent == null)
                    return null;
                return intent.getStringExtra("result");
            }

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                // The "path" and "isChoose" keys match the arguments FileExplorerFragment reads,
                // and "result" is the extra its confirm action fills.
                Intent intent = new Intent(getContext(), FileExplorerActivity.class);
                intent.putExtra("path", input);
                intent.putExtra("isChoose", true);
                return intent;
            }
        }, path -> {
            sendPickedFile(path);
        });

        callLauncher = registerForActivityResult(new ActivityResultContract<Boolean, CallBean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Boolean isAudio) {
                // The user is looked up again at launch, and its SIP account becomes the number to
                // call; both callers check that this user exists before launching.
                User user = UserManager.getInstance().getUserByTel(chatTo);
                Intent intent = new Intent(getContext(), CallMediaActivity.class);
                intent.putExtra("isAudio", isAudio);
                intent.putExtra("callNumber", user.getSipAccount());
                return intent;
            }

            @Override
            public CallBean parseResult(int resultCode, @Nullable Intent intent) {
                // A missing intent gives null, and the callback then records no call message.
                if (intent == null)
                    return null;
                return intent.getParcelableExtra("call");
            }
        }, new ActivityResultCallback<CallBean>() {
            @Override
            public void onActivityResult(CallBean callResult) {
                if (callResult != null)
                    sendCallMessage(callResult);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the system picker's request code 1000 is handled. The result code is not checked,
        // and a missing intent means nothing was picked.
        if (requestCode == 1000 && data != null) {
            Uri uri = data.getData();
            try {
                // Any exception while resolving the path or sending the file is caught and
                // printed, and nothing further happens.
                String path = PathUtils.getFilePathByUri(uri);
                sendFile(path, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 聊天气泡事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        MessageBean msg = messages.get(position);
        int vid = view.getId();
        // A bubble tap runs the type-specific action. A tap on the status icon marks the message
        // SENDING and refreshes its row so the change shows, then resends it through
        // retryGroupMessage.
        if (vid == R.id.bubble) {
            processBubbleClick(msg);
        } else if (vid == R.id.msg_status) {
            msg.setSendStatus(SendStatus.SENDING);
            notifyMessageChanged(msg);
            retryGroupMessage(msg);
        }
    }
}
