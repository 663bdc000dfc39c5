/*
 * Binds Group items to the item_group row, showing only the group name in tvName.
 */
package com.elletra.akbox.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.Group;

import java.util.List;

/**
 *
 * desc   : 群adapter
 *
 */
public class GroupAdapter extends BaseQuickAdapter<Group, BaseViewHolder> {



    public GroupAdapter(@Nullable List<Group> data) {
        super(R.layout.item_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Group item) {
        helper.setText(R.id.tvName, item.getName());
    }


}
