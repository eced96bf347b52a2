/*
 * Connects ForwardProductFragment's four view fields and its two clickable views to the inflated
 * layout, and undoes both on unbind. Every lookup is required, so a missing id fails at bind time
 * with a message that names the field or the method. The nodata and tv_retry views both pass their
 * clicks to target.onClick, which switches on the clicked view's id.
 */
package com.dallafen.buyer.personal.forward.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ForwardProductFragment_ViewBinding<T extends ForwardProductFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the nodata view; the next field does
   * the same for tv_retry.
   */
  private View view2131690641;

  private View view2131690691;

  @UiThread
  public ForwardProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
    target.forwardList = Utils.findRequiredViewAsType(source, R.id.forward_list, "field 'forwardList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata, "method 'onClick'");
    view2131690641 = view;
    // The debouncing listener drops a click that comes in before the main thread has re-enabled
    // clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view2131690691 = view;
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

    target.llNodata = null;
    target.netLessView = null;
    target.forwardList = null;
    target.pullToRefreshLayout = null;

    // Removing the listeners means the views no longer hold the fragment through the anonymous
    // classes after unbind. A second unbind throws before it reaches this point.
    view2131690641.setOnClickListener(null);
    view2131690641 = null;
    view2131690691.setOnClickListener(null);
    view2131690691 = null;

    this.target = null;
  }
}
