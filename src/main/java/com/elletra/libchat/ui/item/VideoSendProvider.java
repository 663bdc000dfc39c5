/*
 * Binds video rows: it parses VideoBean JSON from the content and shows the thumbnail, the
 * formatted duration and the formatted file size.
 */
package com.elletra.libchat.ui.item;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.VideoBean;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.utils.DateUtils;
import com.elletra.libchat.utils.FileUtils;

public class VideoSendProvider extends BaseProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        try {
            Gson gson = new Gson();
            VideoBean body = gson.fromJson(data.getContent(), VideoBean.class);
            ImageView ivThumb = helper.getView(R.id.chatting_content_iv);
            ConfigureManager.getInstance().getPictureConfigure().loadImage(ivThumb, body.getThumbPath());
            // The duration is multiplied by 1000 before formatting, so a value of 5 is passed as
            // 5000.
            helper.setText(R.id.chatting_length_iv, DateUtils.formatElapsed(body.getDuration() * 1000));
            helper.setText(R.id.chatting_size_iv,
                    FileUtils.formatFileSize(body.getFileSize()));
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.row_send_video;
    }

    @Override
    public int viewType() {
        return MessageType.VIDEO_SEND.getId();
    }

}
