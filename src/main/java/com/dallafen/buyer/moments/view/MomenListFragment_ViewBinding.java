/*
 * Binds the seven view fields of a moments list fragment from its inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, and it fails
 * if any view is absent. Unbind must run once after binding, because a second call finds target
 * already null and throws.
 */
package com.dallafen.buyer.moments.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MomenListFragment_ViewBinding<T extends MomenListFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind and is null afterwards, which marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public MomenListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a field description, which the helper uses in its error when the id
        // is missing or the view has another type.
        target.recyclerMoments = Utils.findRequiredViewAsType(source, R.id.recycler_moments, "field 'recyclerMoments'", RecyclerView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
        target.noInputSend = Utils.findRequiredViewAsType(source, R.id.no_input_send, "field 'noInputSend'", TextView.class);
        target.haveInputSend = Utils.findRequiredViewAsType(source, R.id.have_input_send, "field 'haveInputSend'", TextView.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", RelativeLayout.class);
        target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerMoments = null;
        target.pullToRefreshLayout = null;
        target.editText = null;
        target.noInputSend = null;
        target.haveInputSend = null;
        target.send = null;
        target.editTextBodyLl = null;

        // Dropping the target reference lets unbind detect a repeated call.
        this.target = null;
    }
}
