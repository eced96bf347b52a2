/*
 * Lets the banner keep its swipes inside a scrolling parent. Once a parent ViewGroup is given
 * through setParentView, every touch event other than ACTION_UP asks that parent not to intercept.
 * Without a parent, all three overrides just delegate to the base banner.
 */
package com.dallafen.buyer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner<T> extends ConvenientBanner {

    private ViewGroup mView;

    /**
     * Call this with the scrolling ancestor before touches arrive; until then no interception
     * request is made.
     */
    public void setParentView(ViewGroup view) {
        this.mView = view;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The same request appears in all three touch hooks, so it is renewed on each event
        // whichever path the event takes.
        if (mView != null) {
            int action = ev.getAction();
            if (action != MotionEvent.ACTION_UP)
                mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mView != null) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP)
                mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null) {
            int action = ev.getAction();
            if (action != MotionEvent.ACTION_UP)
                mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }


}
