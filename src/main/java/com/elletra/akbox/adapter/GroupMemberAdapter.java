/*
 * Binds group members to item_group_member rows. Rows of type ADD or DEL show a plus or minus
 * icon, while other members get their avatar through the configured picture loader and a visible
 * name.
 */
package com.elletra.akbox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.akbox.R;
import com.elletra.libchat.bean.CUserBean;
import com.elletra.libchat.bean.UserType;
import com.elletra.libchat.manager.ConfigureManager;

import java.util.List;

/**
 *
 * desc   :群成员adapter
 *
 */
public class GroupMemberAdapter extends BaseQuickAdapter<CUserBean, BaseViewHolder> {


    public GroupMemberAdapter(List<CUserBean> data) {
        super(R.layout.item_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CUserBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        //自定义资源图标
        if (item.getType() == UserType.ADD) {
            ivAvatar.setImageResource(R.mipmap.ic_add);
        } else if (item.getType() == UserType.DEL) {
            ivAvatar.setImageResource(R.mipmap.ic_subtract);
        } else {//图片头像
            ConfigureManager.getInstance().getPictureConfigure().loadImage(ivAvatar, item.getAvatar());
            // Only member rows change visibility here; ADD and DEL rows keep the visibility their
            // view last had, from the layout or a recycled member row.
            tvName.setVisibility(View.VISIBLE);
        }
        // Set for every row type, including ADD and DEL.
        tvName.setText(item.nickName);


    }


}
