/*
 * Supplies the router library's serialization service by turning any object into a JSON string
 * through JsonUtil; its init hook ignores the context and does nothing.
 */
package com.elletra.akbox.utils.service;

import android.content.Context;

import com.xuexiang.xrouter.annotation.Router;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xutil.net.JsonUtil;

@Router
public class JsonSerializationService implements SerializationService {


    @Override
    public String object2Json(Object instance) {
        return JsonUtil.toJson(instance);
    }

    @Override
    public void init(Context context) {

    }
}
