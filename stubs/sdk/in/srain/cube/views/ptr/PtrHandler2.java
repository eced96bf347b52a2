package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the load-more build of ultra-ptr's PtrHandler2: written from this app's calls. Adds the pull-up (load more) pair to PtrHandler. */
public interface PtrHandler2 extends PtrHandler {
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
