/*
 * Binds incoming image rows: after the shared binding, the image view is looked up and the picture
 * loader from ConfigureManager loads the file path read from the ImageBean JSON.
 */
package com.elletra.libchat.ui.item;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.elletra.libchat.R;
import com.elletra.libchat.bean.ImageBean;
import com.elletra.libchat.bean.MessageBean;
import com.elletra.libchat.bean.MessageType;
import com.elletra.libchat.manager.ConfigureManager;

/**
 * The content is ImageBean JSON; its file path is the image source.
 */
public class ImageReceivedProvider extends BaseProvider {


    /**
     * bindViews sets this to the image view of the row being bound.
     */
    private ImageView image;

    @Override
    public void convert(BaseViewHolder helper, MessageBean data, int position) {
        super.convert(helper, data, position);
        bindViews(helper);
        ConfigureManager.getInstance().getPictureConfigure().loadImage(image, new Gson().fromJson(data.getContent(), ImageBean.class).getFilePath());
    }

    @Override
    protected void bindViews(BaseViewHolder helper) {
        // super is called first so that the shared fields are filled as well.
        super.bindViews(helper);
        image=helper.getView(R.id.ivImage);
    }

    @Override
    public int layout() {
        return R.layout.row_received_picture;
    }

    @Override
    public int viewType() {
        return MessageType.IMAGE.getId();
    }
}
