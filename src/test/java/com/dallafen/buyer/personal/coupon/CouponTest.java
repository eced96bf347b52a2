/*
 * Opens the coupons screen from the Me tab and taps its three tabs from last to first. Each tap
 * must move the pager to that tab's index and show an empty list. Back then finishes the screen.
 */
package com.dallafen.buyer.personal.coupon;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.coupon.expired.ExpiredCouponFragment;
import com.dallafen.buyer.personal.coupon.unused.UnusedConponFragment;
import com.dallafen.buyer.personal.coupon.used.UsedCouponFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CouponTest extends MeTestBase {

    @Test
    public void theThreeCouponTabs() throws Exception {
        CouponActivity coupons = openFromMe(R.id.rl_my_coupon);
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewpager);
        String[] titles = {"未使用", "已使用", "已失效"};
        List<Class<? extends Fragment>> tabs = Arrays.asList(UnusedConponFragment.class, UsedCouponFragment.class,
                ExpiredCouponFragment.class);
        // Going in reverse first leaves the default page 0, so each tap is seen to move the pager,
        // including the last one back to 0.
        for (int i = titles.length - 1; i >= 0; i--) {
            tapTab(coupons, titles[i]);
            assertEquals(i, pager.getCurrentItem());
            // Each tab's coupon_list is empty for this buyer.
            assertEquals(0, ((ListView) fragment(coupons, tabs.get(i)).getView().findViewById(R.id.coupon_list)).getAdapter().getCount());
        }
        click(coupons.getWindow().getDecorView(), R.id.title_back);
        assertEquals(true, coupons.isFinishing());
    }
}
