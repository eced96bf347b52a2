/*
 * An activity whose onCreate only calls the superclass, so it sets no content view and binds
 * nothing.
 */
package com.dallafen.buyer.shoplist;

import android.app.Activity;
import android.os.Bundle;

public class CityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
