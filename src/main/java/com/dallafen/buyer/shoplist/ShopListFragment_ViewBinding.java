/*
 * Finds the views of a shopping-list layout under a given root, stores them into fields of a
 * ShopListFragment, and routes clicks on eight of them to that fragment's onClick. The constructor
 * does all binding in one pass. unbind reverses it: it nulls the fragment's 19 view fields,
 * detaches the eight listeners and drops the target, and it may succeed only once per instance.
 * The private View fields exist so unbind can reach the clickable views again.
 */
package com.dallafen.buyer.shoplist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopListFragment_ViewBinding<T extends ShopListFragment> implements Unbinder {
  /**
   * The fragment that receives the views and clicks; unbind sets it to null, and that null is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of the eight private View fields keeps one clickable view found in the constructor, so
   * that unbind can remove its listener later.
   */
  private View view2131690048;

  private View view2131690373;

  private View view2131690051;

  private View view2131690055;

  private View view2131690367;

  private View view2131690374;

  private View view2131690368;

  private View view2131690371;

  /**
   * Marked to run on the UI thread. Every id below must exist under source with the expected type,
   * or construction throws part-way, leaving the target fields assigned before the failure still
   * set.
   */
  @UiThread
  public ShopListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // string names the field and method in that message. castView then throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.shopping_advice, "field 'shoppingAdvice' and method 'onClick'");
    target.shoppingAdvice = Utils.castView(view, R.id.shopping_advice, "field 'shoppingAdvice'", ImageView.class);
    view2131690048 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners forward to the same target.onClick with the clicked view; for
        // example, a tap on the settlement Button passes that Button, so onClick must tell the
        // sources apart by the view. The anonymous class captures target, so the view keeps a
        // reference to the fragment until unbind detaches it.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call and are not kept here,
    // because unbind only has to null the fragment's field.
    target.shoppingHead = Utils.findRequiredViewAsType(source, R.id.shopping_head, "field 'shoppingHead'", RelativeLayout.class);
    target.checkboxAllDelete = Utils.findRequiredViewAsType(source, R.id.checkbox_all_delete, "field 'checkboxAllDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_collected, "field 'addCollected' and method 'onClick'");
    target.addCollected = Utils.castView(view, R.id.add_collected, "field 'addCollected'", TextView.class);
    view2131690373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delet, "field 'tvDelet' and method 'onClick'");
    target.tvDelet = Utils.castView(view, R.id.tv_delet, "field 'tvDelet'", TextView.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDelet = Utils.findRequiredViewAsType(source, R.id.ll_delet, "field 'llDelet'", LinearLayout.class);
    target.checkboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement, "field 'settlement' and method 'onClick'");
    target.settlement = Utils.castView(view, R.id.settlement, "field 'settlement'", Button.class);
    view2131690055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCalculate = Utils.findRequiredViewAsType(source, R.id.ll_calculate, "field 'llCalculate'", LinearLayout.class);
    target.shopSettlementLayout = Utils.findRequiredViewAsType(source, R.id.shop_Settlement_layout, "field 'shopSettlementLayout'", LinearLayout.class);
    target.shoppingList = Utils.findRequiredViewAsType(source, R.id.shopping_list, "field 'shoppingList'", RecyclerView.class);
    target.shoppingFrame = Utils.findRequiredViewAsType(source, R.id.shopping_frame, "field 'shoppingFrame'", PtrClassicFrameLayout.class);
    target.rl_shop_list = Utils.findRequiredViewAsType(source, R.id.rl_shop_list, "field 'rl_shop_list'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_edit, "field 'shopEdit' and method 'onClick'");
    target.shopEdit = Utils.castView(view, R.id.shop_edit, "field 'shopEdit'", TextView.class);
    view2131690367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all_delete, "field 'llSelectAllDelete' and method 'onClick'");
    target.llSelectAllDelete = Utils.castView(view, R.id.ll_select_all_delete, "field 'llSelectAllDelete'", LinearLayout.class);
    view2131690374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    view2131690368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onClick'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view2131690371 = view;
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
    // A second unbind finds target already null and throws; for example, bind then unbind then
    // unbind fails on the last call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding on to the view tree after unbinding.
    target.shoppingAdvice = null;
    target.shoppingHead = null;
    target.checkboxAllDelete = null;
    target.addCollected = null;
    target.tvDelet = null;
    target.llDelet = null;
    target.checkboxAll = null;
    target.productPrice = null;
    target.settlement = null;
    target.llCalculate = null;
    target.shopSettlementLayout = null;
    target.shoppingList = null;
    target.shoppingFrame = null;
    target.rl_shop_list = null;
    target.shopEdit = null;
    target.llSelectAllDelete = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.llSelectAll = null;

    // Each stored view is non-null here, because a constructor that returned has set all eight.
    // Removing the listener releases the captured fragment before the reference is dropped.
    view2131690048.setOnClickListener(null);
    view2131690048 = null;
    view2131690373.setOnClickListener(null);
    view2131690373 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690055.setOnClickListener(null);
    view2131690055 = null;
    view2131690367.setOnClickListener(null);
    view2131690367 = null;
    view2131690374.setOnClickListener(null);
    view2131690374 = null;
    view2131690368.setOnClickListener(null);
    view2131690368 = null;
    view2131690371.setOnClickListener(null);
    view2131690371 = null;

    // Cleared last, which marks this binding as spent for the null check at the top.
    this.target = null;
  }
}
