/*
 * Shows a chat screen for one conversation. onCreate inflates the layout, binds the views, styles
 * the status bar and sets the title. It then builds the message list and adapter, fills them with
 * two sample messages and configures the pull frame. initView has to run before initData, because
 * initData adds to the list and adapter that initView creates. Every pull-down or pull-up ends at
 * once without loading anything, and only the back button in the click handler does anything.
 */
package com.dallafen.buyer.moments.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.chat.adapter.ChatAdapter;
import com.dallafen.buyer.moments.chat.model.ChatModel;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sendvoice)
    ImageView sendvoice;
    @BindView(R.id.send_expression)
    ImageView sendExpression;
    @BindView(R.id.send_product)
    TextView sendProduct;
    @BindView(R.id.tv_send_orther)
    ImageView tvSendOrther;
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;

    /**
     * Created in initView and handed to the adapter's constructor; initData later adds to it and
     * passes it to setNewData.
     */
    private ArrayList<ChatModel> chatModels;
    private ChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must come right after setContentView and before any init method, or the @BindView fields
        // are still null when used.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        initActionBar();
        initView();
        initData();
        initRefresh();
    }

    private void initRefresh() {
        // Finger movement is divided by 1.7, so a 170 px drag moves the content 100 px.
        pullToRefreshLayout.setResistance(1.7f);
        // A refresh triggers only after pulling 1.2 times the header height.
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With this false, the refresh starts on release rather than as soon as the threshold is
        // crossed while dragging.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // The handler takes both pull-down and pull-up; each callback calls refreshComplete
        // straight away, so the header or footer closes again with no data loaded.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.refreshComplete();
            }
        });
    }

    private void initData() {
        // One sample row per side, so both branches of the adapter's convert are shown.
        ChatModel model=new ChatModel(ChatModel.OTHER_TEXT);
        ChatModel mModel=new ChatModel(ChatModel.MY_TEXT);
        chatModels.add(model);
        chatModels.add(mModel);
        adapter.setNewData(chatModels);
    }

    private void initActionBar() {
        titleName.setText("朵拉女装");
    }

    private void initView() {
        chatModels = new ArrayList<>();
        adapter = new ChatAdapter(chatModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * ButterKnife routes clicks on these six views here; every case but title_back is empty, so
     * those taps do nothing.
     */
    @OnClick({R.id.title_back, R.id.tv_send_orther, R.id.ll_product, R.id.sendvoice, R.id.send_expression, R.id.send_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_send_orther:
                break;
            case R.id.ll_product:
                break;
            case R.id.sendvoice:
                break;
            case R.id.send_expression:
                break;
            case R.id.send_product:
                break;
        }
    }
}
