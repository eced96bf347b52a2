/*
 * Screen that only inflates the activity_big_imag layout; it keeps no state and reads no intent
 * extras.
 */
package com.dallafen.buyer.moments.seller_information;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dallafen.buyer.R;

public class BigImagActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_imag);
    }
}
