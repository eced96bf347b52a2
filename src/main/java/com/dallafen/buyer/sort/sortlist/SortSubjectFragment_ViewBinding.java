/*
 * Connects SortSubjectFragment's three view fields to the views with matching ids in source and
 * routes taps on sort_bg to the fragment's onClick. unbind reverses this by nulling the fields and
 * removing the listener.
 */
package com.dallafen.buyer.sort.sortlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class SortSubjectFragment_ViewBinding<T extends SortSubjectFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from sort_bg.
   */
  private View view2131690381;

  @UiThread
  public SortSubjectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.sortList = Utils.findRequiredViewAsType(source, R.id.sort_list, "field 'sortList'", ListView.class);
    View view;
    // The description string appears in the exception thrown when source lacks this id.
    view = Utils.findRequiredView(source, R.id.sort_bg, "field 'sortBg' and method 'onClick'");
    target.sortBg = Utils.castView(view, R.id.sort_bg, "field 'sortBg'", ImageView.class);
    view2131690381 = view;
    // Debouncing drops repeated taps in quick succession, so onClick runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.sortItemList = Utils.findRequiredViewAsType(source, R.id.sort_item_list, "field 'sortItemList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortList = null;
    target.sortBg = null;
    target.sortItemList = null;

    view2131690381.setOnClickListener(null);
    view2131690381 = null;

    this.target = null;
  }
}
