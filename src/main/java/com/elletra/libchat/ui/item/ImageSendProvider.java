/*
 * Binds outgoing image rows: it fills the shared parts, then loads into the row's image view the
 * image whose source is the message's ext field.
 */
package com.elletra.libchat.ui.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.manager.ConfigureManager;

public class ImageSendProvider extends BaseProvider {


    private ImageView image;

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // With empty content nothing is loaded, even if ext is set, and the image view keeps what
        // it showed before.
        if (TextUtils.isEmpty(data.getContent())) {
            return;
        }
        ConfigureManager.getInstance().getPictureConfigure().loadImage(image, data.getExt());
    }

    @Override
    protected void bindViews(BaseViewHolder helper) {
        super.bindViews(helper);
        // This runs during super.convert, so image is already set when the load below happens.
        image=helper.getView(R.id.ivImage);
    }

    @Override
    public int layout() {
        return R.layout.row_send_picture;
    }

    @Override
    public int viewType() {
        return MessageType.IMAGE_SEND.getId();
    }

}
