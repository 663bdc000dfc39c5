/*
 * Stand-in for BRVAH's ProviderDelegate (BaseRecyclerViewAdapterHelper is not served): the item
 * providers of a MultipleItemRvAdapter, keyed by their view type.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    /** A later provider with the same view type replaces the earlier one. */
    public void registerProvider(BaseItemProvider provider) {
        providers.put(provider.viewType(), provider);
    }

    /** The provider for this view type, or null when none is registered. */
    public BaseItemProvider getProvider(int viewType) {
        return providers.get(viewType);
    }
}
