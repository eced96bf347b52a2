/*
 * Connects a PictureCommentFragment to its inflated layout. The constructor finds each id in
 * source, assigns the views to the fragment's @BindView fields, and makes taps on tv_retry and
 * nodata call the fragment's onClick. unbind undoes this by clearing those fields and both
 * listeners, and works only once per binding.
 */
package com.dallafen.buyer.productcomment.picture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureCommentFragment_ViewBinding<T extends PictureCommentFragment> implements Unbinder {
    protected T target;

    private View tvRetryView;
    private View nodataView;

    @UiThread
    public PictureCommentFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // If the id is missing from source or the view has another class, findRequiredViewAsType
        // throws IllegalStateException, naming the quoted field.
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ListView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);

        View view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
        target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        // Held separately so unbind can detach the listener without relying on the fragment's
        // field.
        tvRetryView = view;
        // DebouncingOnClickListener discards clicks that come before the current one is handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
        target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
        nodataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling this again fails, because the first call nulled target at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.commentList = null;
        target.pullToRefreshLayout = null;
        target.tvRetry = null;
        target.netLessView = null;
        target.nodata = null;
        target.llNodata = null;

        // Detaching the listeners ends the views' hold on the fragment, which each listener
        // captures as target.
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;
        nodataView.setOnClickListener(null);
        nodataView = null;

        this.target = null;
    }
}
