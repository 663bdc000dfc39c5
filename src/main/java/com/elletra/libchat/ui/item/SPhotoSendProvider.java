/*
 * Binds rows of this photo type. It picks the JSON source by view type parity, parses a
 * SphotoBean, loads its thumbnail URL and shows its formatted length. It then hands off to the
 * bindExtra hook so subclasses can set their own views.
 */
package com.elletra.libchat.ui.item;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.bean.SphotoBean;
import com.elletra.libchat.manager.ConfigureManager;
import com.elletra.libchat.utils.FileUtils;

public class SPhotoSendProvider extends BaseProvider {

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        // Even view type ids read content and odd ones read ext, as in LocationSendProvider. The
        // received subclass inherits this choice through its own viewType.
        String json = viewType() % 2 == 0 ? data.getContent() : data.getExt();
        try {
            Gson gson = new Gson();
            SphotoBean bean = gson.fromJson(json, SphotoBean.class);
            ImageView ivThumb = helper.getView(R.id.chatting_content_iv);
            // A null bean, from null or empty JSON, skips all content binding, bindExtra included.
            if (bean != null) {
                ConfigureManager.getInstance().getPictureConfigure().loadImage(ivThumb, bean.getThumbUrl());
                helper.setText(R.id.tvFileSize, FileUtils.formatFileSize(bean.getLength()));
                bindExtra(helper, data, bean);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layout() {
        return R.layout.row_send_sphoto;
    }

    @Override
    public int viewType() {
        return MessageType.SPHOTO_SEND.getId();
    }

    /**
     * This is an empty hook, called only after a bean has been parsed. Overriders receive the
     * message and the parsed bean to set extra views.
     */
    protected void bindExtra(BaseViewHolder helper, MessageBean message, SphotoBean bean) {
    }

}
