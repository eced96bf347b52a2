/*
 * ButterKnife binding for SearchActivity. The constructor looks up the frame and both radio
 * buttons and assigns them to the activity's fields. It routes both buttons' checked changes to
 * the single handler, which tells them apart by view id. unbind undoes all of this.
 */
package com.dallafen.buyer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The view references are kept so unbind can detach the listeners it installed.
   */
  private View rbProductView;

  private View rbFactoryView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.searchFrame = Utils.findRequiredViewAsType(source, R.id.search_frame, "field 'searchFrame'", FrameLayout.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed view fails when
    // the activity is created, not later.
    view = Utils.findRequiredView(source, R.id.rb_product, "field 'rbProduct' and method 'OnCheckedChanged'");
    target.rbProduct = Utils.castView(view, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    rbProductView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_factory, "field 'rbFactory' and method 'OnCheckedChanged'");
    target.rbFactory = Utils.castView(view, R.id.rb_factory, "field 'rbFactory'", RadioButton.class);
    rbFactoryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchFrame = null;
    target.rbProduct = null;
    target.rbFactory = null;

    ((CompoundButton) rbProductView).setOnCheckedChangeListener(null);
    rbProductView = null;
    ((CompoundButton) rbFactoryView).setOnCheckedChangeListener(null);
    rbFactoryView = null;

    this.target = null;
  }
}
