/*
 * Shows the user's fund detail records in a pull-to-refresh list, requesting limit entries per
 * page. loadData resets to page 1, builds a signed parameter map and asks FundDetailPresenter for
 * data. Pulling down repeats loadData, while pulling up increments page and reuses the same map.
 * The presenter answers through the FundDetailView methods, and setData appends to the shared
 * list. onResume calls loadData, so the list restarts from page 1 each time the screen becomes
 * visible again.
 */
package com.dallafen.buyer.personal.funds_management.deatil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.funds_management.deatil.adapter.MoneyDetailAdapter;
import com.dallafen.buyer.personal.funds_management.model.FundDetailModel;
import com.dallafen.buyer.personal.funds_management.presenter.FundDetailPresenter;
import com.dallafen.buyer.personal.funds_management.view.FundDetailView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资金管理-明细
 */
public class MoneyDetailActivity extends AppCompatActivity implements FundDetailView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.money_detail_list)
    ListView moneyDetailList;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;

    private ActivityUtils activityUtils;

    private MoneyDetailAdapter moneyDetailAdapter;
    private FundDetailPresenter fundDetailPresenter;

    /**
     * Accumulates every page received so far; setData appends to it.
     */
    private List<FundDetailModel> list = new ArrayList<>();
    /**
     * setData treats page 1 as a fresh load and higher pages as additions.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * Reused across requests: loadData overwrites every key, while load-more changes only page, so
     * a load-more sends the unique value from the last loadData.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);

        initView();
        initList();
        initRefresh();


    }

    private void initList() {
        moneyDetailAdapter = new MoneyDetailAdapter(this);
        moneyDetailList.setAdapter(moneyDetailAdapter);
        moneyDetailAdapter.notifyDataSetChanged();
    }


    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("明细");
        fundDetailPresenter = new FundDetailPresenter(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Resetting page and clearing list together keeps setData from appending a fresh first
        // page onto old entries.
        page = 1;
        list.clear();
        String code = "ant";
        String mobile = PersonalInformationUtils.getUserModelInformationUtils(MoneyDetailActivity.this).getUsername();
        String uid = PersonalInformationUtils.getUid(this);
        String mobileEnd4 = StringUtils.formatCardEnd4(mobile);
        //当前时间
        String timestamps = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000L + "");
        // unique is the MD5 of two concatenated MD5 digests. The first covers "ant", the uid and
        // formatCardEnd4 of the mobile. The second covers the mobile and the formatted current
        // time in seconds.
        String unique = StringUtils.getMD5(StringUtils.getMD5(code + uid + mobileEnd4) + StringUtils.getMD5(mobile + timestamps));

        map.put("unique", unique);
        map.put("uid", PersonalInformationUtils.getUid(this));
        map.put("uid_type", "1");
        map.put("page", page + "");
        map.put("limit", limit + "");
        fundDetailPresenter.getFundDetail(map);
    }


    /**
     * 下拉刷新加载更多
     */
    private void initRefresh() {

        // With setPullToRefresh(false), refresh starts on release after pulling 1.2 header
        // heights, and the header stays visible while refreshing.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, one load-more moves page from 1 to 2 and changes only the page key
                // in map.
                page++;
                map.put("page", page + "");
                fundDetailPresenter.getFundDetail(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

    }


    /**
     * Tapping the empty-view text or the retry button restarts from page 1.
     */
    @OnClick({R.id.title_back, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.nodata:
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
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

    /**
     * Ends the header or footer animation started by a pull gesture.
     */
    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void setData(List<FundDetailModel> data) {
        // On page 1, a null result shows the empty view, while an empty non-null list hides it and
        // adds nothing. On later pages, null only shows a no-more-data toast and leaves page
        // incremented.
        if (page == 1) {
            if (data == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                list.addAll(data);
            }
        } else {
            if (data == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                list.addAll(data);
            }
        }
        // The whole accumulated list, not just this page, goes to the adapter before the redraw.
        moneyDetailAdapter.setData(list);
        moneyDetailAdapter.notifyDataSetChanged();
    }
}
