/*
 * Hands out a BoxApi aimed at the box address and port currently in AppConstant. The Retrofit
 * instance from SSLRetrofitClient is reused until that address changes.
 */
package com.elletra.akbox.manager;

import com.elletra.akbox.AppConstant;
import com.elletra.akbox.net.BoxApi;
import com.elletra.akbox.net.SSLRetrofitClient;

import java.util.Locale;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

public class RetrofitManager {
    private Retrofit retrofit;

    private SSLRetrofitClient sslClient;
   private RetrofitManager(){
       sslClient = new SSLRetrofitClient();
   }

   private static class RetrofitManagerHolder{
       private static final RetrofitManager instance = new RetrofitManager();
   }
   public static RetrofitManager getInstance(){
       return RetrofitManagerHolder.instance;
   }

    public BoxApi getBoxApi() {
       String url = String.format(Locale.CHINESE,"https://%s:%d",AppConstant.boxAddress,AppConstant.serverPort);
       if(retrofit==null){
           retrofit = sslClient.createRetrofit(url);
           return retrofit.create(BoxApi.class);
       }
       HttpUrl oldBaseUrl = retrofit.baseUrl();
       HttpUrl newBaseUrl = HttpUrl.get(url);
       // Compared as parsed HttpUrl values, so normalization such as the trailing slash does not
       // force a rebuild.
       if(!newBaseUrl.equals(oldBaseUrl)){
           retrofit =sslClient.createRetrofit(url);
       }
       return retrofit.create(BoxApi.class);
    }
}
