/*
 * Shows a paged list of system messages for the signed-in user, fetched through MessagePresenter,
 * which calls back into this activity through the MessageView methods. loadData and the pull-up
 * handler fill the shared map with uid, uid_type, page and limit and ask the presenter for a page.
 * setData then either replaces the list (page 1) or appends to it, and hands the same list to the
 * adapter. Tapping a message marks it read and may open a shop, product or moment screen. The
 * title button marks all messages read after a confirm dialog.
 */
package com.dallafen.buyer.personal.message.list;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.personal.message.adapter.MessageListAdapter;
import com.dallafen.buyer.personal.message.model.MessageModel;
import com.dallafen.buyer.personal.message.presenter.MessagePresenter;
import com.dallafen.buyer.personal.message.view.MessageView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends AppCompatActivity implements MessageView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.nodata)
    TextView nodata;

    private ActivityUtils activityUtils;
    private MessageListAdapter listAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Page of the request in flight; setData compares it with 1 to choose between replacing and
     * appending.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Last page handed to setData; load-more asks for loadedPage + 1, so after pages 1 and 2 have
     * arrived the next request is page 3.
     */
    private int loadedPage = 1;
    /**
     * Backing list for both the adapter and item clicks, so a click position indexes straight into
     * it.
     */
    private List<MessageModel> data = new ArrayList<>();
    /**
     * Request parameters reused by every fetch; each call overwrites all four keys before sending.
     */
    private Map<String, String> map = new HashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);

        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        messagePresenter = new MessagePresenter(this);
        initActionBar();
        // The adapter is attached here but the first fetch waits for onResume, which follows
        // onCreate.
        initList();
        initRefresh();
    }

    private void initActionBar() {
        titleName.setText("系统消息");
        titleRight.setText("全部已读");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is re-fetched from page 1 every time the screen comes back, for example after a
        // screen opened from an item is closed, so any appended pages are dropped.
        loadData();
    }

    private void initRefresh() {
        // Resistance 1.7 makes the header move slower than the finger. With the ratio 1.2 the pull
        // must exceed 1.2 header heights, and setPullToRefresh(false) means refresh starts on
        // release rather than mid-pull.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 adds a bottom load-more callback alongside the top refresh.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Builds on the last page that actually arrived rather than on page, so a repeated
                // pull before a response asks again for the same next page.
                page = loadedPage + 1;
                map.put("uid", PersonalInformationUtils.getUid(MessageListActivity.this));
                map.put("uid_type", "1");
                map.put("page", page + "");
                map.put("limit", limit + "");
                messagePresenter.getMessageList(map);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void loadData() {
        // Reset the page before requesting. setData() clears the items when page 1 arrives.
        page = 1;
        map.put("uid", PersonalInformationUtils.getUid(MessageListActivity.this));
        map.put("uid_type", "1");
        map.put("page", page + "");
        map.put("limit", limit + "");
        messagePresenter.getMessageList(map);
    }

    private void initList() {
        listAdapter = new MessageListAdapter(this);
        messageList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The message is marked read before any navigation and for every link type,
                // including ones the switch ignores.
                messagePresenter.read(data.get(position).getMsg_id());
                // msg_link_type arrives as a string and is parsed here; for example "2" opens the
                // product screen with msg_link_id passed as good_id. Types other than 1, 2 and 3
                // only mark the message read.
                int type = Integer.parseInt(data.get(position).getMsg_link_type());
                switch (type){
                    case 1 :
                        //去商铺
                        if(!TextUtils.isEmpty(data.get(position).getMsg_link_id())){
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("store_id", data.get(position).getMsg_link_id());
                            activityUtils.startActivity(ShopStoreActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle2);
                        }
                        break;
                    case 2 :
                        //去商品
                        if(!TextUtils.isEmpty(data.get(position).getMsg_link_id())){
                            Bundle bundle = new Bundle();
                            bundle.putString("good_id", data.get(position).getMsg_link_id());
                            activityUtils.startActivity(ProductDetailActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
                        }
                        break;
                    case 3 :
                        //去动态
                        if(!TextUtils.isEmpty(data.get(position).getMsg_link_id())){
                            Bundle bundle = new Bundle();
                            bundle.putString("friend_id", data.get(position).getMsg_link_id());
                            activityUtils.startActivity(FriendCircleDeatilActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
                        }
                        break;
                }

            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right,R.id.nodata,R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // title_right carries the mark-all-read label set in initActionBar.
            case R.id.title_right:
                confirmDialog();
                break;
            // Both the no-data text and the retry button re-fetch page 1.
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    private void confirmDialog() {
        // From API 23 the dialog is shown only when the app may draw over other apps. Otherwise
        // the system overlay-permission screen opens, and the user must tap again after granting
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确定要全部标记已读吗?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // The second button confirms; it sends the uid with the same "1" uid_type
                        // that the list requests use.
                        messagePresenter.readAllMessage(PersonalInformationUtils.getUid(MessageListActivity.this),"1");
                    }
                }).setBtnText("取消", "确定").setActivity(this).show();
            }
        } else {
            // Below API 23 there is no runtime overlay check, so the same dialog is shown
            // directly.
            StyledDialog.buildIosAlert("温馨提示", "确定要全部标记已读吗?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }
                @Override
                public void onSecond() {
                    messagePresenter.readAllMessage(PersonalInformationUtils.getUid(MessageListActivity.this),"1");
                }
            }).setBtnText("取消", "确定").setActivity(this).show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is shown through StyledDialog, and hideProgress closes it with
        // dismissLoading.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setData(List<MessageModel> list) {
        // Page 1 replaces the list: a null list leaves it empty and shows the no-data view.
        if (page == 1) {
            data.clear();
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                data.addAll(list);
            }
        } else {
            // Later pages never show the no-data view; a null list keeps the existing items and
            // only shows a toast.
            llNodata.setVisibility(View.GONE);
            if (list == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                data.addAll(list);
            }
        }
        // Recorded whether or not items came back; after page 2 arrives, the next load-more
        // requests page 3.
        loadedPage = page;
        // The adapter gets the same list object each time, and notifyDataSetChanged redraws it.
        listAdapter.setData(data);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the header or footer animation so another pull can start.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void success() {
        // Reloads from page 1, dropping any appended pages.
        loadData();
    }
}
