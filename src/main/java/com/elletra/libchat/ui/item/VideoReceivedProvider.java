/*
 * Incoming video rows add two things to the outgoing binding: a circular download progress, and a
 * play icon that becomes a download icon before any download starts.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.ReceiveStatus;

public class VideoReceivedProvider extends VideoSendProvider {


    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // The progress view shows only while Downloading with progress above 0, but its value is
        // set either way.
        boolean showProgress=data.getReceiveStatus() == ReceiveStatus.Downloading&&data.getProgress()>0;
        helper.setVisible(R.id.circleProgressView, showProgress);
        helper.setProgress(R.id.circleProgressView, data.getProgress());
        // Received with progress 0 means the video has not yet been fetched, so the download icon
        // shows. Every other state shows the play icon.
        boolean showDownloadIcon=data.getReceiveStatus()==ReceiveStatus.Received&&data.getProgress()==0;
        helper.setImageResource(R.id.ivPlay, showDownloadIcon? R.drawable.ic_video_download: R.drawable.ic_video_play);
    }

    @Override
    public int layout() {
        return R.layout.row_received_video;
    }

    @Override
    public int viewType() {
        return MessageType.VIDEO.getId();
    }

}
