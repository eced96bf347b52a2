/*
 * Shows a coupon list with pull-to-refresh, built the same way as the expired tab. onCreateView
 * inflates fragment_discount_coupon, binds couponList and pullToRefreshLayout, attaches a
 * CouponAdapter made from the context only, and then sets up refresh. Neither pull-down refresh
 * nor pull-up load-more fetches anything: each waits 1000 ms and then calls refreshComplete.
 */
package com.dallafen.buyer.personal.coupon.unused;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.coupon.adapter.CouponAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class UnusedConponFragment extends Fragment{
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.coupon_list)
    ListView couponList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_discount_coupon,container,false);
        // The bound fields are null until this call, so initList and initRefresh must run after
        // it.
        ButterKnife.bind(this,view);
        initList();
        initRefresh();
        return view;
    }

    private void initList() {
        CouponAdapter couponAdapter=new CouponAdapter(getContext());
        couponList.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // Resistance 1.7 moves the content about 100 px for a 170 px drag, and ratio 1.2 means a
        // 100 px header must be pulled 120 px to trigger.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, refresh begins when the finger is released past the threshold, not when the
        // threshold is reached; the header is kept on screen during refresh.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The delayed Runnable runs on the UI thread after 1000 ms, and the same
                // refreshComplete call closes both refresh and load-more.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshComplete();
                    }
                }, 1000);
            }
        });

    }
}
