package com.dallafen.buyer.personal.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeEntryTestBase;
import com.dallafen.buyer.personal.coupon.expired.ExpiredCouponFragment;
import com.dallafen.buyer.personal.coupon.unused.UnusedConponFragment;
import com.dallafen.buyer.personal.coupon.used.UsedCouponFragment;

import org.junit.Test;

public class CouponTest extends MeEntryTestBase {

    @Test
    public void theThreeCouponTabs() throws Exception {
        CouponActivity coupons = openFromMe(R.id.rl_my_coupon);
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewpager);
        String[] titles = {"未使用", "已使用", "已失效"};
        Class<?>[] tabs = {UnusedConponFragment.class, UsedCouponFragment.class, ExpiredCouponFragment.class};
        for (int i = titles.length - 1; i >= 0; i--) {
            ((View) findText(coupons.getWindow().getDecorView(), titles[i]).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = coupons.getSupportFragmentManager().getFragments().stream()
                    .filter(tabs[i]::isInstance).findFirst().get();
            assertEquals(0, ((ListView) shown.getView().findViewById(R.id.coupon_list)).getAdapter().getCount());
        }
        click(coupons.getWindow().getDecorView(), R.id.title_back);
        assertEquals(true, coupons.isFinishing());
    }
}
