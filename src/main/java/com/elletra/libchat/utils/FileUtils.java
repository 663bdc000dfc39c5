/*
 * Static helpers for chat attachments: deleting a file by path, rendering a byte count as B, KB,
 * MB or GB text, mapping a file extension to an icon drawable, and reading an audio file's
 * duration through MediaPlayer. Each method stands alone and keeps no state.
 */
package com.elletra.libchat.utils;

import android.media.MediaPlayer;

import com.elletra.libchat.R;

import java.io.File;
import java.io.IOException;

/**
 * 文件的工具类
 */
public class FileUtils {

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 已删除返回True，否则返回False
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // False is returned both when the file does not exist and when delete fails.
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Units step by 1024, and values above 100 in a unit drop the decimals. For example, 1536
        // bytes gives "1.50 KB" and 153600 gives "150 KB".
        if (size >= 1024 * 1024 * 1024) {
            return String.format("%.2f GB", (float) size / 1024 / 1024 / 1024);
        } else if (size >= 1024 * 1024) {
            float msize = (float) size / 1024 / 1024;
            if (msize > 100) {
                return String.format("%.0f MB", msize);
            } else {
                return String.format("%.2f MB", msize);
            }
        } else if (size >= 1024) {
            float ksize = (float) size / 1024;
            if (ksize > 100) {
                return String.format("%.0f KB", ksize);
            } else {
                return String.format("%.2f KB", ksize);
            }
        } else
            return String.format("%d B", size);
    }

    /**
     * 获取相应文件类型的文件icon
     */
    public static int getFileIcon(String suffix) {
        int res;
        // Lower-casing makes the match case-insensitive, so "PDF" gets the pdf icon. Any unlisted
        // extension gets the unknown-file icon.
        switch (suffix.toLowerCase()) {
            case "doc":
            case "docx":
                res = R.drawable.ic_doc;
                break;
            case "xls":
            case "xlsx":
                res = R.drawable.ic_xls;
                break;
            case "ppt":
            case "pptx":
                res = R.drawable.ic_ppt;
                break;
            case "pdf":
                res = R.drawable.ic_pdf;
                break;
            case "jpg":
            case "png":
                res = R.drawable.ic_file_pic;
                break;
            case "mp3":
                res = R.drawable.ic_file_music;
                break;
            case "mp4":
                res = R.drawable.ic_file_video;
                break;
            default:
                res = R.drawable.ic_file_unknow;
                break;
        }
        return res;
    }

    /**
     * 获取录音时长
     */
    public static int getAudioDuration(String path) {
        // Errors from setDataSource or prepare are only logged. The duration, in milliseconds, is
        // still read afterwards, and the player is released in every case.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int duration = player.getDuration();
        player.release();
        return duration;
    }

    /**
     * Delegates straight to getAudioDuration, with the same result.
     */
    public static int getDuration(String path) {
        return getAudioDuration(path);
    }

}
