package com.dallafen.buyer.homepage.adapter;

import android.content.Context;

/**
 * 特色市场: the home page's feature tiles (picture and name), each leading to a store.
 */
public class HomeTsClassAdapter extends HomeKbClassAdapter {

    public HomeTsClassAdapter(Context context) {
        super(context);
    }
}
