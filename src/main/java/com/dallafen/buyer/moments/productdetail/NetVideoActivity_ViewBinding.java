/*
 * Binds NetVideoActivity's four view fields from a source view by id and routes clicks on the
 * container to the activity's onClick. unbind clears every field and the listener, and a second
 * call throws because target is already null.
 */
package com.dallafen.buyer.moments.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.LoadingCircleView;

public class NetVideoActivity_ViewBinding<T extends NetVideoActivity> implements Unbinder {
  protected T target;

  private View rlContainerView;

  @UiThread
  public NetVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
    // One lookup serves both the rlContainer field and the click listener, and the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rlContainer' and method 'onClick'");
    target.rlContainer = Utils.castView(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    rlContainerView = view;
    // ButterKnife's debouncing listener ignores further clicks arriving right after one it has
    // just handled, so finish is not triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", LoadingCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVideo = null;
    target.videoview = null;
    target.rlContainer = null;
    target.videoProgress = null;

    rlContainerView.setOnClickListener(null);
    rlContainerView = null;

    this.target = null;
  }
}
