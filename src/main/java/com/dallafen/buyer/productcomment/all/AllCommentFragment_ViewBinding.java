/*
 * Binds AllCommentFragment's views from an inflated layout: the constructor finds each view by id,
 * checks its type, stores it in the matching field, and sends clicks on the retry and no-data
 * views to the fragment's onClick(View). unbind reverses this by clearing the fields and
 * listeners, and it can run only once.
 */
package com.dallafen.buyer.productcomment.all;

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

public class AllCommentFragment_ViewBinding<T extends AllCommentFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvRetryView;

  private View nodataView;

  @UiThread
  public AllCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, when the id is absent from the layout or the
    // view has another type.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentList = null;
    target.pullToRefreshLayout = null;
    target.tvRetry = null;
    target.netLessView = null;
    target.nodata = null;
    target.llNodata = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    nodataView.setOnClickListener(null);
    nodataView = null;

    this.target = null;
  }
}
