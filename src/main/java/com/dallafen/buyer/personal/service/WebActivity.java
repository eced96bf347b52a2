/*
 * Builds a title and a WebView from the launching intent's extras and loads the page with
 * JavaScript enabled. Navigation stays inside the view. The back key walks the page history first
 * and leaves the screen only when there is nothing to go back to.
 */
package com.dallafen.buyer.personal.service;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.StatusUtils;

/**
 * Shows the web page of the "web_url" extra under the "title" extra.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        titleName.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // This encoding applies when a page does not declare its own charset.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
