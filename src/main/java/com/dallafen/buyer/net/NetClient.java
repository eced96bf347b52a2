/*
 * Builds one Retrofit instance for the app with a Gson converter and hands out the AntBuyerApi
 * made from it. The base URL is read from a string resource when the class loads. The image and
 * video bases are derived from that URL. getInstance creates the client lazily, and every caller
 * then shares it.
 */
package com.dallafen.buyer.net;

import com.dallafen.buyer.AntBuyerApplication;
import com.dallafen.buyer.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例，基地址取自资源 api_base_url
 */

public class NetClient {

    /**
     * Read once at class load through the application context, so AntBuyerApplication must already
     * have its context when NetClient is first touched.
     */
    private static final String BASE_URL = AntBuyerApplication.getContext().getString(R.string.api_base_url);
    /**
     * Removes every "index.php/" in the base, so "a/b/index.php/" becomes "a/b/". If the base has
     * no such part, images use the API base unchanged.
     */
    public static final String BASE_IMG_URL = BASE_URL.replace("index.php/", "");
    public static final String BASE_VIDEO_URL = BASE_IMG_URL;

    private static NetClient netClient;
    private AntBuyerApi antBuyerApi;

    private NetClient() {
        // Retrofit rejects a base URL that does not end with "/", so the resource value has to end
        // with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        antBuyerApi = retrofit.create(AntBuyerApi.class);
    }

    /**
     * synchronized so two threads calling at once can't build two clients.
     */
    public static synchronized NetClient getInstance() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    public AntBuyerApi getAntBuyerApi() {
        return antBuyerApi;
    }
}
