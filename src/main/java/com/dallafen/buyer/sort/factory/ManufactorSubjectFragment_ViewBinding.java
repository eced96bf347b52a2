/*
 * Connects ManufactorSubjectFragment's annotated fields to the views of its inflated layout and
 * routes clicks on the three shop cards and the advert image to its onClick. The constructor looks
 * up each id in source and casts it to the field's type. For the four clickable views, it also
 * installs a debouncing listener and keeps the view in a private field. unbind reverses this: it
 * nulls every bound field on the target, removes the four listeners and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.dallafen.buyer.sort.factory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomListView;

public class ManufactorSubjectFragment_ViewBinding<T extends ManufactorSubjectFragment> implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Keeps the ll_shop_1 view so unbind can remove its listener after the fragment's field is
   * nulled. The next three fields do the same for ll_shop_2, ll_shop_3 and iv_adv.
   */
  private View view2131690308;

  private View view2131690311;

  private View view2131690314;

  private View view2131690307;

  @UiThread
  public ManufactorSubjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_shop_1, "field 'llShop1' and method 'onClick'");
    target.llShop1 = Utils.castView(view, R.id.ll_shop_1, "field 'llShop1'", LinearLayout.class);
    view2131690308 = view;
    // Every listener forwards the clicked view to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_2, "field 'llShop2' and method 'onClick'");
    target.llShop2 = Utils.castView(view, R.id.ll_shop_2, "field 'llShop2'", LinearLayout.class);
    view2131690311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_3, "field 'llShop3' and method 'onClick'");
    target.llShop3 = Utils.castView(view, R.id.ll_shop_3, "field 'llShop3'", LinearLayout.class);
    view2131690314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step and need no stored
    // reference.
    target.ivSeller1 = Utils.findRequiredViewAsType(source, R.id.iv_seller_1, "field 'ivSeller1'", ImageView.class);
    target.tvSeller1 = Utils.findRequiredViewAsType(source, R.id.tv_seller_1, "field 'tvSeller1'", TextView.class);
    target.ivSeller2 = Utils.findRequiredViewAsType(source, R.id.iv_seller_2, "field 'ivSeller2'", ImageView.class);
    target.tvSeller2 = Utils.findRequiredViewAsType(source, R.id.tv_seller_2, "field 'tvSeller2'", TextView.class);
    target.ivSeller3 = Utils.findRequiredViewAsType(source, R.id.iv_seller_3, "field 'ivSeller3'", ImageView.class);
    target.tvSeller3 = Utils.findRequiredViewAsType(source, R.id.tv_seller_3, "field 'tvSeller3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onClick'");
    target.ivAdv = Utils.castView(view, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    view2131690307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.factoryList = Utils.findRequiredViewAsType(source, R.id.factory_list, "field 'factoryList'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llShop1 = null;
    target.llShop2 = null;
    target.llShop3 = null;
    target.ivSeller1 = null;
    target.tvSeller1 = null;
    target.ivSeller2 = null;
    target.tvSeller2 = null;
    target.ivSeller3 = null;
    target.tvSeller3 = null;
    target.ivAdv = null;
    target.factoryList = null;

    // The listeners are removed through the kept views, since the target's own fields were nulled
    // just above.
    view2131690308.setOnClickListener(null);
    view2131690308 = null;
    view2131690311.setOnClickListener(null);
    view2131690311 = null;
    view2131690314.setOnClickListener(null);
    view2131690314 = null;
    view2131690307.setOnClickListener(null);
    view2131690307 = null;

    this.target = null;
  }
}
