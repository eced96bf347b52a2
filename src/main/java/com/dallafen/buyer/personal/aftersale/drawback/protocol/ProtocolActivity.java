/*
 * Shows the refund agreement with its title taken from the "title" string extra of the launching
 * intent; the back arrow closes the screen.
 */
package com.dallafen.buyer.personal.aftersale.drawback.protocol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.StatusUtils;

/**
 * Shows the refund agreement under the title it is opened with.
 */
public class ProtocolActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        // Needs intent extras: with none at all this throws, while a missing "title" key gives
        // null, which a TextView shows as empty text.
        titleName.setText(getIntent().getExtras().getString("title"));
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
