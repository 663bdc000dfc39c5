/*
 * Stand-in for BRVAH's BaseItemProvider (BaseRecyclerViewAdapterHelper is not served): binds the rows
 * of one view type inside a MultipleItemRvAdapter. The adapter fills mContext (the RecyclerView's
 * context) and mData (the adapter's current data list) before each convert call.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /** The layout inflated for this provider's rows. */
    public abstract int layout();

    /** The view type this provider serves. */
    public abstract int viewType();

    public abstract void convert(V helper, T data, int position);
}
