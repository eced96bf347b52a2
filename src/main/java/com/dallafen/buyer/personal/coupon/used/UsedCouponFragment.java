/*
 * Shows the used coupons in a list inside a pull frame that can be pulled from the top and from
 * the bottom. onCreateView inflates the layout and binds the views, then sets up the list and the
 * pull behavior. Binding must come first, because both setup methods read the bound fields.
 * Neither pull direction loads any data here: each one only closes its indicator after one second.
 */
package com.dallafen.buyer.personal.coupon.used;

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

/**
 * 已使用优惠券
 */
public class UsedCouponFragment extends Fragment {

    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.coupon_list)
    ListView couponList;

    public UsedCouponFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_discount_coupon, container,false);

        ButterKnife.bind(this, view);
        initList();
        initRefresh();

        return view;
    }
    /**
     * The adapter is built from the fragment's context, and this fragment passes it no rows of its
     * own.
     */
    private void initList(){
        CouponAdapter couponAdapter = new CouponAdapter(getContext());
        couponList.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }
    private void initRefresh() {
        // Finger travel is divided by the resistance of 1.7, and a pull must reach 1.2 times the
        // header height to count. With pull-to-refresh off, the refresh starts when the finger is
        // released past that point, not as soon as the point is reached.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // Both callbacks post a task that runs 1000 ms later and calls refreshComplete, which
        // closes the header or footer that is showing.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
