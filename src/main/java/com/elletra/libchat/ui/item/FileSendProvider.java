/*
 * Binds outgoing file rows: it parses the message content as FileBean JSON and shows the file
 * name, the formatted size and an icon chosen from the MIME type.
 */
package com.elletra.libchat.ui.item;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.FileBean;
import com.elletra.libchat.bean.MediaBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.utils.FileUtils;

public class FileSendProvider extends BaseProvider {

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        try {
            Gson gson = new Gson();
            // The JSON is parsed as a FileBean but held as a MediaBean, so only getters declared
            // on MediaBean are used below.
            MediaBean body = gson.fromJson(data.getContent(), FileBean.class);
            helper.setText(R.id.tvFileName, body.getFileName());
            helper.setText(R.id.tvFileSize,
                    FileUtils.formatFileSize(body.getFileSize()));
            int resId = FileUtils.getFileIcon(body.getMimeType());
            helper.setImageResource(R.id.ivImage,resId);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.row_send_file;
    }

    @Override
    public int viewType() {
        return MessageType.FILE_SEND.getId();
    }

}
