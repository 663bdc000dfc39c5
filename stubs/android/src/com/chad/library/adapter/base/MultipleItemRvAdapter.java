/*
 * Stand-in for BRVAH's MultipleItemRvAdapter (BaseRecyclerViewAdapterHelper is not served): a
 * BaseQuickAdapter whose rows come from item providers. getViewType(item) picks the view type; the
 * provider registered for it (in registerItemProvider, run by finishInitialize) gives the row layout
 * and binds the row. A view type without a provider fails with an IllegalStateException naming it.
 */
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    /** Builds the provider delegate and lets the subclass register its providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    @Override
    int viewTypeOf(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    int layoutFor(int viewType) {
        return providerFor(viewType).layout();
    }

    @Override
    void bindRow(V holder, int position) {
        convert(holder, mData.get(position), position);
    }

    /** Hands the row to the provider of its view type. */
    @Override
    protected void convert(V helper, T item) {
        convert(helper, item, mData.indexOf(item));
    }

    @SuppressWarnings("unchecked")
    private void convert(V helper, T item, int position) {
        BaseItemProvider<T, V> provider = providerFor(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, position);
    }

    private BaseItemProvider providerFor(int viewType) {
        BaseItemProvider provider = mProviderDelegate.getProvider(viewType);
        if (provider == null) {
            throw new IllegalStateException("no item provider registered for view type " + viewType);
        }
        return provider;
    }
}
