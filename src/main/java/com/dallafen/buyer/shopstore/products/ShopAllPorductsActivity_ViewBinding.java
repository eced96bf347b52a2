/*
 * Binds the activity's `@BindView` fields and `@OnClick` handler to the views in its layout, using
 * ButterKnife's runtime helpers. The constructor looks up each view by id and casts it to the
 * field's type. Nine clickable views get a debouncing listener that forwards to `target.onClick`,
 * and each is kept in its own field here. `unbind` clears the activity's view fields, detaches
 * those listeners, and can run only once.
 */
package com.dallafen.buyer.shopstore.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import sbingo.freeradiogroup.FreeRadioGroup;

public class ShopAllPorductsActivity_ViewBinding<T extends ShopAllPorductsActivity> implements Unbinder {
    /**
     * The bound activity. It is cleared to null by `unbind`, which is how a second `unbind` call
     * is detected.
     */
    protected T target;
    /**
     * The clickable views are held here, not only in `target`, so `unbind` can still remove their
     * listeners after the target's fields are nulled.
     */
    private View titleBackView;
    private View titleRightImgView;
    private View llDefaultView;
    private View llHottestView;
    private View llNewsestView;
    private View llSwitchGridView;
    private View radioButtonView;
    private View nodataView;
    private View tvRetryView;

    @UiThread
    public ShopAllPorductsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view to
        // `onClick`, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with a field but no click handler are looked up and cast in one step, and are not
        // kept here.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
        target.titleRightImg = Utils.castView(view, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
        titleRightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        llDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHottest = Utils.findRequiredViewAsType(source, R.id.tv_hottest, "field 'tvHottest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_hottest, "field 'llHottest' and method 'onClick'");
        target.llHottest = Utils.castView(view, R.id.ll_hottest, "field 'llHottest'", LinearLayout.class);
        llHottestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNewsest = Utils.findRequiredViewAsType(source, R.id.tv_newsest, "field 'tvNewsest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_newsest, "field 'llNewsest' and method 'onClick'");
        target.llNewsest = Utils.castView(view, R.id.ll_newsest, "field 'llNewsest'", LinearLayout.class);
        llNewsestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.switchGrid = Utils.findRequiredViewAsType(source, R.id.switch_grid, "field 'switchGrid'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_switch_grid, "field 'llSwitchGrid' and method 'onClick'");
        target.llSwitchGrid = Utils.castView(view, R.id.ll_switch_grid, "field 'llSwitchGrid'", LinearLayout.class);
        llSwitchGridView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.productGrid = Utils.findRequiredViewAsType(source, R.id.product_grid, "field 'productGrid'", GridView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
        target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
        nodataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
        target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        tvRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", FreeRadioGroup.class);
        // `radio_button` has a click handler but no field in the activity, so only its listener is
        // bound.
        view = Utils.findRequiredView(source, R.id.radio_button, "method 'onClick'");
        radioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields stops the activity from holding views after unbinding.
        target.titleBack = null;
        target.titleName = null;
        target.titleRightImg = null;
        target.tvDefault = null;
        target.ivDefault = null;
        target.llDefault = null;
        target.tvHottest = null;
        target.llHottest = null;
        target.tvNewsest = null;
        target.llNewsest = null;
        target.switchGrid = null;
        target.llSwitchGrid = null;
        target.productGrid = null;
        target.pullToRefreshLayout = null;
        target.nodata = null;
        target.llNodata = null;
        target.tvRetry = null;
        target.netLessView = null;
        target.group = null;

        // Removing each listener drops the views' references to the anonymous listeners, which
        // hold the activity. The view references are then cleared too.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleRightImgView.setOnClickListener(null);
        titleRightImgView = null;
        llDefaultView.setOnClickListener(null);
        llDefaultView = null;
        llHottestView.setOnClickListener(null);
        llHottestView = null;
        llNewsestView.setOnClickListener(null);
        llNewsestView = null;
        llSwitchGridView.setOnClickListener(null);
        llSwitchGridView = null;
        radioButtonView.setOnClickListener(null);
        radioButtonView = null;
        nodataView.setOnClickListener(null);
        nodataView = null;
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;

        // Marks the binding as used up so a repeated `unbind` fails fast.
        this.target = null;
    }
}
