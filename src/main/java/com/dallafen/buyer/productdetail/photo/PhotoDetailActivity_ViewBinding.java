/*
 * Binds PhotoDetailActivity's annotated view fields to views looked up by id under a source view,
 * and nulls them again on unbind. The binding holds the activity until unbind runs.
 */
package com.dallafen.buyer.productdetail.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup uses Butter Knife's findRequiredViewAsType, which throws if the id is absent or
   * the view has another type. The field name in the message points at the failing binding.
   */
  @UiThread
  public PhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio4'", RadioButton.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio_5, "field 'radio5'", RadioButton.class);
    target.radio6 = Utils.findRequiredViewAsType(source, R.id.radio_6, "field 'radio6'", RadioButton.class);
    target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio_7, "field 'radio7'", RadioButton.class);
    target.radio8 = Utils.findRequiredViewAsType(source, R.id.radio_8, "field 'radio8'", RadioButton.class);
    target.radio9 = Utils.findRequiredViewAsType(source, R.id.radio_9, "field 'radio9'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.radiogroup = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radio6 = null;
    target.radio7 = null;
    target.radio8 = null;
    target.radio9 = null;

    this.target = null;
  }
}
