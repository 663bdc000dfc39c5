// Stand-in for XRouter's SerializationService (XRouter is not served): a service that turns objects
// into text.
package com.xuexiang.xrouter.facade.service;

import android.content.Context;

public interface SerializationService {

    /** The object as text. */
    String object2Json(Object instance);

    /** Prepares the service. */
    void init(Context context);
}
