package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the load-more build of ultra-ptr's PtrDefaultHandler2: written from this app's calls. Also allows a pull-up when the content is scrolled to its bottom. */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    public static boolean canChildScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !canChildScrollDown(content);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
