/*
 * Builds and creates the app's folder tree on disk: the files directory, then one folder per box
 * for its pem certificates, then per-user upload/download and chat-file folders with typed
 * subfolders. The paths live in shared singleton fields and must be set in order by init, initBox
 * and initUserPaths, because each step joins onto the path the step before it stored.
 */
package com.elletra.akbox.manager;

import android.content.Context;
import android.util.Log;

import com.xuexiang.xutil.file.FileUtils;

import java.io.File;

public class FileManager {
    private String boxPath;//盒子的证书文件存放路径
    private String appFilesDir; //盒子存放数据的根目录
    private String userPath;//当前用户的目录
    private String upDownFolderPath;//当前用户的上传下载目录
    private String chatFileFolder;//上传的文件类型,聊天记录中的文件分类文件夹根目录（图片，语音，文件，视频等）

    /**
     * Joins with the platform separator and creates the folder if it is missing, for example path
     * /x and name b1 give /x/b1. The joined path is returned whatever FileUtils reports.
     */
    private String joinAndCreateDir(String path, String folderName) {
        String newPath = path + File.separator + folderName;
        FileUtils.createOrExistsDir(newPath);
        return newPath;
    }

    private FileManager() {
    }

    static class FileManagerHolder {
        static final FileManager instance = new FileManager();
    }

    public static FileManager getInstance() {
        return FileManagerHolder.instance;
    }

    public void initBox(String boxId) {
        boxPath = joinAndCreateDir(appFilesDir, boxId);
        Log.d("FileManager", "boxInit:boxPath: " + boxPath);
    }

    /**
     * Only builds the path; the pem file itself is neither created nor checked.
     */
    public String getAppPemPath() {
        return boxPath + File.separator + "app.pem";
    }

    public String getBoxPemPath() {
        return boxPath + File.separator + "box.pem";
    }

    public String getBoxPath() {
        return boxPath;
    }

    public String getCaPemPath() {
        return boxPath + File.separator + "ca.pem";
    }

    /**
     * Example layout: filesDir/boxId/userName/chatFileFolder/audio. This needs init, initBox and
     * initUserPaths to have run in that order.
     */
    public String getVoiceDir() {
        return joinAndCreateDir(chatFileFolder, "audio");
    }

    public String getChatFileFolder() {
        return chatFileFolder;
    }

    public String getFileDir() {
        // Like the other typed folders, this one is created on every call if it is missing.
        return joinAndCreateDir(chatFileFolder, "file");
    }

    public String getImageDir() {
        return joinAndCreateDir(chatFileFolder, "picture");
    }

    public String getVideoDir() {
        return joinAndCreateDir(chatFileFolder, "video");
    }

    public String getUpDownFolderPath() {
        return upDownFolderPath;
    }

    public void init(Context context) {
        appFilesDir = context.getFilesDir().getAbsolutePath();
    }

    public void initUserPaths(String userName) {
        // Depends on boxPath from initBox, so switching boxes needs initBox before this call.
        userPath = joinAndCreateDir(boxPath, userName);
        upDownFolderPath = joinAndCreateDir(userPath, "upDownFolderPath");
        chatFileFolder = joinAndCreateDir(userPath, "chatFileFolder");
    }

    /**
     * Root the file explorer lists: the logged-in user's chat file folder (pictures, videos, files,
     * voice); before any login (the box list opens the explorer too) the app's files directory.
     */
    public String getRootDir() { return chatFileFolder != null ? chatFileFolder : appFilesDir; }
}
