package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for ultra-ptr's PtrHandler: written from this app's calls. Asked before a pull-down starts, told when the refresh begins. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
