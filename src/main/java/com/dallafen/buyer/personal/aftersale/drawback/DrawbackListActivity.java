/*
 * Shows the buyer's refund and after-sale orders as a paged list with pull-to-refresh and
 * load-more. Pages are requested from DrawbackListPresneter with the stored user token, and
 * results come back through the DrawbackListView callbacks. The page counter and the data list are
 * shared state: a refresh or resume resets page to 1 and empties data, load-more increments page,
 * and setData appends whatever arrives. initList must run in onCreate before onResume, because
 * onResume clears data and notifies the adapter. Tapping a row opens the detail screen, and a
 * row's cancel action hands its position back here to confirm and send a refund cancellation.
 */
package com.dallafen.buyer.personal.aftersale.drawback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.aftersale.drawback.adapter.DrawbackListAdapter;
import com.dallafen.buyer.personal.aftersale.drawback.detail.DrawbackDetailActivity;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.personal.aftersale.drawback.presenter.DrawbackListPresneter;
import com.dallafen.buyer.personal.aftersale.drawback.view.DrawbackListView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawbackListActivity extends AppCompatActivity implements DrawbackListView, DrawbackListAdapter.OnClickListener {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_list)
    ListView orderList;

    private ActivityUtils mActivityUtils;
    private DrawbackListPresneter presneter;
    private DrawbackListAdapter drawbackListAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place with clear and addAll, never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<DrawBackListModel.DataBean> data;
    /**
     * One-based page index sent to the presenter. setData reads it to tell a first page, which
     * decides the empty state, from an appended page.
     */
    private int page = 1;
    /**
     * Page size passed with every request.
     */
    private int limit = 10;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawback_list);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        presneter = new DrawbackListPresneter(this);
        titleName.setText("退款/售后");
        initRefresh();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first one after onCreate. Clearing
        // and notifying first keeps stale rows off screen while the request is pending.
        data.clear();
        drawbackListAdapter.notifyDataSetChanged();
        page=1;
        initData();
    }

    private void initData() {

        // Requests whatever page currently holds, so callers must set page before calling.
        presneter.getList(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(), page, limit);
    }

    private void initList() {
        data = new ArrayList<>();
        drawbackListAdapter = new DrawbackListAdapter(this, data, this);
        orderList.setAdapter(drawbackListAdapter);
        drawbackListAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(mOnItemClickListener);
    }

    @OnClick({R.id.title_back, R.id.ll_nodata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_nodata:
                // Retrying from the empty-state panel reuses the current page value, which is 1
                // after a refresh or resume.
                initData();
                break;
        }
    }


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes data directly; this matches the list positions because no header
            // views are added to orderList here.
            bundle.putSerializable("DrawBackListModel", (Serializable) data.get(position));
            mActivityUtils.startActivity(DrawbackDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    private void initRefresh() {
        //resistance是阻力的意思，越大，下拉的越拉不动。
        pullToRefreshLayout.setResistance(1.7f);//阻尼系数
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);//触发刷新时下拉距离与头部高度的比例
        pullToRefreshLayout.setDurationToClose(200);//回弹到刷新位置的动画时间
        pullToRefreshLayout.setDurationToCloseHeader(1000);//刷新后头部回弹时间
        pullToRefreshLayout.setPullToRefresh(false);//下拉到刷新距离时是否不松手就刷新
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);//刷新的时候，是否保持头部
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances to the next page. setData then appends instead of deciding the empty
                // state, because page is no longer 1.
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts at page 1 and empties the list before the request, so the new first
                // page replaces the old rows.
                page = 1;
                data.clear();
                drawbackListAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...")
                .setActivity(this)
                .show();
    }

    @Override
    public void hideProgress() {
        // Also ends the pull-to-refresh or load-more animation, so the header closes whether or
        // not data arrived.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setData(List<DrawBackListModel.DataBean> data) {
        LogUtils.i("page=" + page);
        // On the first page a null result means there are no records, and the empty-state panel
        // replaces the list. For example, page=1 with data=null makes ll_nodata visible and hides
        // the refresh layout. A non-null but empty list still takes the has-data branch. On later
        // pages null means the end and is only reported by a toast.
        if (page == 1) {
            if (data != null) {
                this.data.addAll(data);
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
                LogUtils.i("有数据的");
            } else {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
                LogUtils.i("没有数据的");
            }
        } else {
            if (data != null) {
                this.data.addAll(data);
            } else {
                showMsg("没有更多数据");
            }
        }
        drawbackListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setItemChildOnClickListener(int tag) {
        // tag is the row position supplied by the adapter. It is later used as the index into data
        // when the cancellation is confirmed.
        confirmDialog(this, mActivityUtils, tag);

    }


    public void confirmDialog(final Activity activity, final ActivityUtils mActivityUtils, final int position) {
        // On API 23 and above the dialog appears only if overlay permission is already granted.
        // Otherwise the system overlay-permission settings page for this package opens and no
        // dialog is shown, so the user has to trigger the cancel again.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确定要取消退款吗", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // The second button sends the cancel request for the order number at
                        // position in data; the first button calls onCancle.
                        presneter.order_refund_cancel(PersonalInformationUtils.getUserModelInformationUtils(DrawbackListActivity.this).getToken(), data.get(position).getOrdernumber());
                    }
                }).setBtnText("取消", "确定")
                        .setActivity(activity)
                        .show();
            }
        } else {
            // Settings.canDrawOverlays exists only from API 23, so older versions show the same
            // dialog without the check.
            StyledDialog.buildIosAlert("温馨提示", "确定要取消退款吗", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    presneter.order_refund_cancel(PersonalInformationUtils.getUserModelInformationUtils(DrawbackListActivity.this).getToken(), data.get(position).getOrdernumber());
                }
            }).setBtnText("取消", "确定")
                    .setActivity(activity)
                    .show();
        }

    }
}
