package com.elletra.akbox.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elletra.akbox.AppConstant;
import com.elletra.akbox.bean.Box;
import com.elletra.akbox.core.webview.AgentWebActivity;
import com.elletra.akbox.extra.glide.GlideEngine;
import com.elletra.akbox.manager.FileManager;
import com.elletra.libchat.utils.FileUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.security.Base64Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    public static String extractBoxUrl(String text) {
        final Pattern pattern = Pattern.compile("pqAnkeBox://[\\w+/=]+");
        final Matcher matcher = pattern.matcher(text);
        String value = "";
        if (matcher.find()) {
            value = matcher.group(0);
            System.out.println("Found value: " + matcher.group(0));
        } else {
            System.out.println("NO MATCH");
        }
        return value;

    }

    public static String buildSipUri(String account) {
        return "sip:" + account + "@" + AppConstant.serverAddress;
    }

    public static String getSipAccount(String sipUri) {
        // 'sip:1001@host' gives '1001'; without '@' the whole string is kept with every 'sip:'
        // removed; only a string made of nothing but '@' splits to length 0 and returns null.
        String[] split = sipUri.split("@");
        if (split.length < 1) {
            return null;
        }
        return split[0].replace("sip:", "");
    }

    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(AgentWebActivity.KEY_URL, url);
        context.startActivity(intent);
    }

    //检测判断是否是音频文件
    public static boolean isAudioFile(String fileName) {
        String[] word = {"mp3", "wav", "amr",};
        boolean flag = false;
        // The whole lowercased argument must equal an entry, so it takes a bare extension: 'MP3'
        // matches, 'song.mp3' does not; a null argument throws.
        fileName = fileName.toLowerCase();
        for (int i = 0; i < word.length; i++) {
            if (word[i].equals(fileName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    //检测判断是否是文档文件 包括txt等
    public static boolean isDocumentFile(String fileName) {
        String[] word = {"txt", "doc", "docx", "xls", "xlsx", "ppt", "pdf"};
        boolean flag = false;
        fileName = fileName.toLowerCase();
        for (int i = 0; i < word.length; i++) {
            if (word[i].equals(fileName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    //检测判断是否是媒体文件
    public static boolean isMediaFile(String fileName) {
        String[] music = {"mp3", "wav", "amr"};
        String[] video = {"mp4", "avi", "rmvb"};
        boolean music_flag = false;
        boolean video_flag = false;
        // Both loops run to 3, the length of each array; an extension matches if it is in either
        // list, e.g. 'AVI' or 'amr'.
        fileName = fileName.toLowerCase();
        for (int i = 0; i < 3; i++) {
            if (music[i].equals(fileName)) {
                music_flag = true;
                break;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (video[i].equals(fileName)) {
                video_flag = true;
                break;
            }
        }
        return music_flag || video_flag;
    }

    //检测判断是否是图片文件
    public static boolean isImageFile(String fileName) {
        String[] word = {"png", "jpg", "jpeg", "gif"};
        boolean flag = false;
        fileName = fileName.toLowerCase();
        for (int i = 0; i < word.length; i++) {
            if (word[i].equals(fileName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        // Empty or null names return false before any lookup; equals is called on the literal, so
        // a null name does not throw.
        if ("".equals(className) || className == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are examined, so a service beyond them reads as not
        // running.
        java.util.List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    //播放音乐
    public static void previewAudio(Context context, String fileName, String fileResource) {
        File file = new File(fileResource);
        ArrayList<LocalMedia> medias = new ArrayList<>();
        // Size comes from the file length and duration from FileUtils; the MIME type is always
        // audio/mpeg whatever the format.
        int audioDuration = FileUtils.getAudioDuration(fileResource);
        LocalMedia localMedia = LocalMedia.create();
        localMedia.setFileName(fileName);
        localMedia.setPath(fileResource);
        localMedia.setSize(file.length());
        localMedia.setDuration(audioDuration);
        localMedia.setMimeType("audio/mpeg");
        medias.add(localMedia);
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, medias);
    }

    //查看大图
    public static void previewImage(Context context, String fileResource) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        LocalMedia localMedia = LocalMedia.create();
        localMedia.setPath(fileResource);
        medias.add(localMedia);
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, medias);
    }

    //播放视频
    public static void previewVideo(Context context, String fileName, String fileResource) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        LocalMedia localMedia = LocalMedia.create();
        localMedia.setFileName(fileName);
        localMedia.setPath(fileResource);
        // Marked as MP4 regardless of extension, and the preview starts playback automatically.
        localMedia.setMimeType(PictureMimeType.ofMP4());
        medias.add(localMedia);
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .isAutoVideoPlay(true)
                .startActivityPreview(0, false, medias);
    }

    public static Box parseInviteCode(String code) throws IllegalArgumentException {
        if (!code.contains("pqAnkeBox")) {
            throw new IllegalArgumentException("非官方码");
        }
        code = code.replace("pqAnkeBox://", "");
        final String result = Base64Utils.decode(code);

        Log.d("AppUtils", "parseCode: decode:" + result);
        // Fields are ip address, box id and invite code in that order, and extra fields are
        // ignored; example: decoded 'a&b&c' gives ip a, box id b, invite code c.
        final String[] values = result.split("&");
        if (values.length < 3) {
            throw new IllegalArgumentException("非邀请码");
        }
        Box box = new Box();
        box.setIpAddr(values[0]);
        box.setBoxId(values[1]);
        box.setInviteCode(values[2]);
        // Every box from an invite is given type 1.
        box.setBoxType(1);
        return box;
    }

    public static String maskPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }
        final StringBuilder builder = new StringBuilder(phone);
        // Characters 3 to 6 become stars: '13812345678' gives '138****5678'; the end is clamped,
        // so '12345' gives '123****', and fewer than 3 characters throws
        // StringIndexOutOfBoundsException.
        builder.replace(3, 7, "****");
        return builder.toString();
    }

    public static void saveCertList(String certList) {
        // Segment i is written to fileNames[i], so the list must hold the app, box and CA
        // certificates in that order; String.split drops trailing empty segments.
        String[] certArray = certList.split("-----END CERTIFICATE-----");
        String[] fileNames = new String[3];
        fileNames[0] = FileManager.getInstance().getAppPemPath();
        fileNames[1] = FileManager.getInstance().getBoxPemPath();
        fileNames[2] = FileManager.getInstance().getCaPemPath();

        for (int i = 0; i < certArray.length; i++) {
            String cert = certArray[i];
            // An empty segment is skipped but still uses its index, so the next certificate keeps
            // its own slot.
            if (TextUtils.isEmpty(cert)) {
                continue;
            }
            // 第四段不保存
            if (i == 3) {
                continue;
            }
            // 补全END标签，并去掉BEGIN前的换行
            cert += "-----END CERTIFICATE-----";

            // Each segment after the first starts with the newline that followed the previous END
            // marker; this removes it so the file begins with BEGIN.
            cert = cert.replace("\n-----BEGIN CERTIFICATE-----", "-----BEGIN CERTIFICATE-----");
            boolean result = FileIOUtils.writeFileFromString(fileNames[i], cert);
            Log.d("AppUtils", "saveCertList: index:"+i+",result:"+result);
        }
    }

    public static String sha256Hex(final String input) {
        final StringBuilder builder = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] data_buffer = input.getBytes("UTF-8");

            byte[] digest_result = digest.digest(data_buffer);

            for (byte b : digest_result) {
                // Each byte becomes two uppercase hex digits, negative ones as unsigned (-1 as
                // 'FF'), giving 64 characters for the 32 digest bytes.
                builder.append(String.format("%02X", b));
            }
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // On failure the builder is returned empty, so callers get an empty string rather than
            // an exception.
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * The box id check sent in every boxId_check field (server ports, validate, LAN discovery):
     * the SHA-256 of the box id as 64 uppercase hex characters, so the id itself is not sent and
     * the box compares it with the digest of its own id.
     */
    public static String getBoxIdCheck(String boxId) { return sha256Hex(boxId); }

    /** The account of a remote URI as the SIP service gives it ("<sip:1001@host>", "\"Name\" <sip:1001@host>") or of a plain one. */
    public static String parseSipAccount(String sipUri) { return getSipAccount(sipUri.replaceAll("^[^<]*<|>.*$", "")); }

    //检测判断是否是视频文件 (the video extensions isMediaFile knows)
    public static boolean isVideo(String mimeType) { return isMediaFile(mimeType) && !isAudioFile(mimeType); }
}
