/*
 * Shows an HTML string passed in the intent inside a WebView under a fixed title, and closes when
 * the back icon is tapped. onCreate binds the views, configures the WebView and only then loads
 * the content, so the settings are in place for the first load.
 */
package com.dallafen.buyer.homepage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.util.StatusUtils;

public class WebContentActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web_content)
    WebView webContent;

    private String web_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        titleName.setText("广告详情");
        // Kept before getDataFromIntent so JavaScript, layout and encoding settings apply to the
        // content as it loads.
        initWebView();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        web_content = getIntent().getStringExtra("web_content");
        // A missing or empty "web_content" extra skips loading and leaves the page blank; nothing
        // else is shown.
        if (!TextUtils.isEmpty(web_content)) {
            // The base URL and history URL are null, so relative links in the HTML have nothing to
            // resolve against.
            webContent.loadDataWithBaseURL(null, web_content, "text/html", "UTF-8", null);
        }
    }

    private void initWebView() {

        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webContent.getSettings().setLoadWithOverviewMode(true);
        webContent.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webContent.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        webContent.getSettings().setDefaultTextEncodingName("UTF-8");//文件编码问题
        // Not focusable, so the WebView does not take focus away from the other views when it is
        // shown.
        webContent.setFocusable(false);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
