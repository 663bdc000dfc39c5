/*
 * Stand-in for BRVAH's BaseQuickAdapter (BaseRecyclerViewAdapterHelper is not served): a real
 * RecyclerView.Adapter over a List<T> (mData). Each row is inflated from one layout and bound by
 * convert(holder, item). It also gives item click / long click / child click callbacks, an empty view
 * shown as the single row while mData is empty, and "up-fetch": while enabled and not already
 * fetching, binding a row at or above the start position asks the UpFetchListener for older items.
 * Callers change mData in place and call the plain notify* methods; when such a change makes the
 * empty-view row appear or go, the adapter adds the matching insert/remove notice for that row, so
 * the RecyclerView's row count stays right. Only the members the project calls are here.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /** View type of the empty-view row; chosen so that it cannot clash with a layout or provider type. */
    private static final int EMPTY_VIEW = Integer.MIN_VALUE;

    protected List<T> mData;
    private final int layoutResId;
    private FrameLayout emptyLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /** Read by BaseViewHolder for the views registered with addOnClickListener. */
    OnItemChildClickListener onItemChildClickListener;

    private UpFetchListener upFetchListener;
    private boolean upFetchEnable;
    private boolean upFetching;
    private int startUpFetchPosition;

    /** Whether the RecyclerView was last told that the empty-view row is shown. */
    private boolean emptyRowNotified;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
        // Registered before any RecyclerView's own observer, so it hears each notice after the
        // RecyclerView and can follow it with the notice for the empty-view row.
        registerAdapterDataObserver(new EmptyRowObserver());
    }

    private class EmptyRowObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            emptyRowNotified = showsEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (emptyRowNotified && !showsEmptyView()) {
                // The empty row was at 0 and now follows the rows inserted before it.
                emptyRowNotified = false;
                notifyItemRemoved(positionStart <= 0 ? itemCount : 0);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (!emptyRowNotified && showsEmptyView()) {
                emptyRowNotified = true;
                notifyItemInserted(0);
            }
        }
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    /** The layout inflated for rows of this view type. */
    int layoutFor(int viewType) {
        return layoutResId;
    }

    /** The view type of the item at this data position. */
    int viewTypeOf(int position) {
        return 0;
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : viewTypeOf(position);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            ViewGroup oldParent = (ViewGroup) emptyLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(emptyLayout);
            }
            return (K) new BaseViewHolder(emptyLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        bindItemClicks(holder);
        return holder;
    }

    private void bindItemClicks(K holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        autoUpFetch(position);
        bindRow(holder, position);
    }

    /** Binds the row at this data position. */
    void bindRow(K holder, int position) {
        convert(holder, mData.get(position));
    }

    private void autoUpFetch(int position) {
        if (!upFetchEnable || upFetching || upFetchListener == null || position > startUpFetchPosition) {
            return;
        }
        upFetchListener.onUpFetch();
    }

    /** Replaces the whole data list (null means empty) and redraws. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** Inserts the items at this position and notifies the inserted range. */
    public void addData(int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    /** Shows this view as the only row while there is no data. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        ViewGroup oldParent = (ViewGroup) emptyView.getParent();
        if (oldParent != null) {
            oldParent.removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setUpFetchListener(@Nullable UpFetchListener listener) {
        this.upFetchListener = listener;
    }

    public void setUpFetchEnable(boolean enable) {
        this.upFetchEnable = enable;
    }

    /** True while older items are being fetched; no new up-fetch is asked for meanwhile. */
    public void setUpFetching(boolean fetching) {
        this.upFetching = fetching;
    }

    /** Binding a row at this position or above (smaller) triggers the up-fetch. */
    public void setStartUpFetchPosition(int position) {
        this.startUpFetchPosition = position;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}
