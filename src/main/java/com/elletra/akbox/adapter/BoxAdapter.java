/*
 * Binds Box items to the item_box row, putting each box's name into tvName and its owner's alias
 * name into tvOwner.
 */
package com.elletra.akbox.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Box;

import java.util.List;

/**
 *
 * desc   : 保险柜adapter
 *
 */
public class BoxAdapter extends BaseQuickAdapter<Box, BaseViewHolder> {



    public BoxAdapter(@Nullable List<Box> data) {
        super(R.layout.item_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Box item) {
        helper.setText(R.id.tvName,item.getBoxName()).
                setText(R.id.tvOwner,item.getOwnerAliasName());

    }


}
