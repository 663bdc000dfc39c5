/*
 * Lists files with a type icon, a thumbnail for pictures and videos, a name, a time and a size,
 * plus an optional checkbox that allows at most one checked file. originData keeps the full list
 * while the filter swaps the shown list mData, so each filter starts again from every row.
 * setNewData and the constructor reset originData; the checkbox logic scans originData, so hidden
 * rows still count when enforcing the limit.
 */
package com.elletra.akbox.adapter;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elletra.akbox.R;
import com.elletra.akbox.bean.FileBean;
import com.elletra.akbox.extra.glide.GlideLoader;
import com.elletra.akbox.utils.AppUtils;
import com.elletra.akbox.utils.XToastUtils;
import com.elletra.libchat.utils.DateUtils;
import com.elletra.libchat.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * desc   : 文件列表adapter
 *
 */
public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> implements Filterable {

    /**
     * 是否显示选择框（可选模式）
     */
    private boolean checkable;
    /**
     * 原始数据，用于筛选
     */
    private List<FileBean> originData;

    public FileAdapter(@Nullable List<FileBean> data) {
        super(R.layout.item_file, data);
        // Takes the adapter's own list, the same object it shows, as the unfiltered source.
        originData = getData();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            //执行过滤操作
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint would throw here, so callers must pass text.
                String charString = constraint.toString();
                // Runs on a worker thread: the list is handed to publishResults, which shows it
                // on the main thread.
                List<FileBean> shown;
                // Empty text restores the full list itself, not a copy.
                if (charString.isEmpty()) {
                    shown = originData;
                } else {
                    List<FileBean> filteredList = new ArrayList<>();
                    for (FileBean row : originData) {
                        // "all" also keeps every row, but in a new list.
                        if (charString.equals("all")) {
                            filteredList.add(row);
                        } else if (charString.equals("media")) {//筛选多媒体文件
                            if (AppUtils.isMediaFile(row.getMimeType()))//判断是多媒体文件
                                filteredList.add(row);
                        } else if (charString.equals("doc")) {//筛选文档文件
                            if (AppUtils.isDocumentFile(row.getMimeType()))//判断是文档文件
                                filteredList.add(row);
                        } else if (charString.equals("picture")) {//筛选图片文件
                            if (AppUtils.isImageFile(row.getMimeType()))//判断是图像文件
                                filteredList.add(row);
                        } else {//筛选其他文件
                            boolean isMedia = AppUtils.isMediaFile(row.getMimeType());//判断是多媒体文件
                            boolean isPicture = AppUtils.isImageFile(row.getMimeType());//判断是图片文件
                            boolean isDoc = AppUtils.isDocumentFile(row.getMimeType());//判断是文档文件
                            if(!isMedia && !isPicture && !isDoc)
                                filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList, and the empty-text case passes originData, so the
                // list given to the constructor or setNewData must be an ArrayList.
                mData = (ArrayList<FileBean>) filterResults.values;
                Log.d(TAG, "publishResults: " + mData.size());
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 适配器在选中状态下的交互显示
     */
    private void onItemChecked(FileBean data, BaseViewHolder holder, CompoundButton buttonView, boolean isChecked) {

        // Only checking is limited; unchecking always goes through to the store below.
        if (isChecked) {
            //最多支持一个文件选择
            boolean excess = false;// 当前是否超过最大所能选择的数量
            // Example: A is checked and the user checks B, so the loop finds A, which is not B,
            // and B is turned back off with a toast. Setting the box to false fires this listener
            // again with isChecked false, which just stores false.
            for (FileBean fileBean : originData) {
                if (fileBean.isCheck())
                    if (fileBean != data) {
                        excess = true;
                        break;
                    }
            }
            if (excess) {
                data.setCheck(false);
                holder.setChecked(R.id.cbCheck, false);
                XToastUtils.toast("最多支持1个文件选择");
                return;//超过最大可选择数量
            }
        }
        data.setCheck(isChecked);

    }

    @Override
    protected void convert(BaseViewHolder holder, FileBean item) {
        int fileIcon = FileUtils.getFileIcon(item.getMimeType());//获取图标资源
        holder.setImageResource(R.id.ivAvatar, fileIcon);//设置图标
        // Only the picture and video icons get a Glide thumbnail, which loads over the icon just
        // set; other files keep their type icon.
        boolean loadImage = fileIcon == R.drawable.ic_file_pic || fileIcon == R.drawable.ic_file_video;
        if (loadImage) {//对图片 视频加载显示略缩图
            GlideLoader.getInstance().loadWithPlaceholder(item.getFilePath(), holder.getView(R.id.ivAvatar));
        }
        holder.setText(R.id.tvName, item.getFileName())
                .setText(R.id.tvTime, DateUtils.formatDateTime(item.getCreateTime()))
                .setText(R.id.tvSize, FileUtils.formatFileSize(item.getFileSize()));
        holder.setOnCheckedChangeListener(R.id.cbCheck, null);//移除监听器，避免监听器在设置选中状态时候被触发
        holder.setVisible(R.id.cbCheck, checkable);//根据 是否是编辑状态确定多选框显示
        holder.setChecked(R.id.cbCheck, item.isCheck());//设置选中状态
        // Registers the box for the adapter's child-click callback, which is separate from the
        // change listener below.
        holder.addOnClickListener(R.id.cbCheck);//绑定事件
        // Attached only after the state is set, and it captures this item, so a recycled row
        // always acts on the item it now shows.
        holder.setOnCheckedChangeListener(R.id.cbCheck, (buttonView, isChecked) -> onItemChecked(item, holder, buttonView, isChecked));

    }

    /**
     * 设置是否是可选模式
     */
    public void setCheckable(boolean checkable) {
        // Rows already bound keep their old box visibility until they are bound again, so callers
        // must refresh the list.
        this.checkable = checkable;
    }

    @Override
    public void setNewData(@Nullable List<FileBean> data) {
        // Resets originData so later filters run over the new rows rather than the old ones.
        super.setNewData(data);
        originData = getData();
    }
}
