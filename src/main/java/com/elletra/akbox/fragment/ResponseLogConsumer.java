/*
 * RxJava consumer that writes each received BaseResponse to the debug log under the
 * BoxConfigFragment tag.
 */
package com.elletra.akbox.fragment;

import android.util.Log;

import com.elletra.akbox.bean.resp.BaseResponse;

import io.reactivex.functions.Consumer;

class ResponseLogConsumer implements Consumer<BaseResponse> {
        @Override
        public void accept(BaseResponse response) throws Exception {
            Log.d("BoxConfigFragment","accept: "+response);
        }
    }
