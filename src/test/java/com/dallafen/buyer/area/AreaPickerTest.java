/*
 * Tests the region picker reached from the add-bank-card form, a three-step chain of
 * ProvinceActivity, CityActivity and DistrictActivity. The first test picks down to a district and
 * checks that the result travels back through each step to the form. The second adds a province
 * without cities to the server store, then checks for an empty city list and that backing out
 * leaves the form's region unchanged. step is the shared routine: wait for a list's reply, check
 * its names in order, then tap one row.
 */
package com.dallafen.buyer.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dallafen.buyer.AppTestBase;
import com.dallafen.buyer.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AreaPickerTest extends AppTestBase {

    /** From the app's start: log in, "我的" → 资金管理 → 银行卡 → 添加, whose region row opens the picker. */
    private Activity openAddBankCard() throws Exception {
        Activity home = launch();
        logIn();
        tapTab(home, "我的");
        Activity funds = tapAndFollow(home, R.id.rl_my_money);
        Activity cards = tapAndFollow(funds, R.id.rl_bank_card);
        return tapAndFollow(cards, R.id.title_right);
    }

    /** Waits for the step's list, checks the names it shows, taps `pick` and opens the next step. */
    private static ListView step(Activity a, int listId, int pick, String... names) {
        ListView list = (ListView) a.findViewById(listId);
        // The names come over the network, so a matching count means the reply is in; a different
        // count fails after waitFor's ten seconds.
        waitFor(() -> list.getAdapter().getCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.tv_area_name));
        }
        // A negative pick checks the list without choosing.
        if (pick >= 0) {
            list.performItemClick(null, pick, pick);
        }
        return list;
    }

    @Test
    public void pickProvinceCityAndDistrictForABankCard() throws Exception {
        Activity add = openAddBankCard();
        ProvinceActivity province = tapAndFollow(add, R.id.ll_select_area);
        // Index 1 picks 广东省; the city step then picks 佛山市 and the district step 禅城区.
        step(province, R.id.area_list, 1, "浙江省", "广东省");
        CityActivity city = follow(province);
        step(city, R.id.city_list, 1, "广州市", "佛山市");
        DistrictActivity district = follow(city);
        step(district, R.id.city_list, 0, "禅城区", "南海区");

        assertTrue(district.isFinishing());
        Intent result = shadowOf(district).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(district).getResultCode());
        assertEquals("广东省-佛山市-禅城区", result.getStringExtra("result"));
        // totalId joins the three picked area ids with semicolons: province 2, city 22, district
        // 221.
        assertEquals("2;22;221", result.getStringExtra("totalId"));
        assertEquals("广东省;佛山市;禅城区", result.getStringExtra("totalName"));
        // Each parent finishes after getting the OK result and passes it on, so the province's
        // result still carries the district's ids.
        returnResult(city, district);
        assertTrue(city.isFinishing());
        returnResult(province, city);
        assertTrue(province.isFinishing());
        assertEquals("2;22;221", shadowOf(province).getResultIntent().getStringExtra("totalId"));
        returnResult(add, province);
        assertEquals("广东省-佛山市-禅城区", text(add, R.id.tv_area_result));
    }

    @Test
    public void aProvinceWithoutCitiesAndGoingBackHandNothingBack() throws Exception {
        JsonObject hainan = new JsonObject();
        hainan.addProperty("area_id", "3");
        hainan.addProperty("parent_id", "0");
        hainan.addProperty("area_name", "海南省");
        // Parent id 0 lists area 3 with the provinces, third after the seeded two.
        server.store().list("areas").add(hainan);
        Activity add = openAddBankCard();
        String before = text(add, R.id.tv_area_result);
        ProvinceActivity province = tapAndFollow(add, R.id.ll_select_area);
        step(province, R.id.area_list, 2, "浙江省", "广东省", "海南省");
        CityActivity city = follow(province);
        // Clearing earlier toasts lets assertNull show that an empty city reply raises no toast.
        ShadowToast.reset();
        // the stand-in has answered once the loading dialog is gone
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) city.findViewById(R.id.city_list)).getAdapter().getCount());
        assertNull(toast());

        click(city.getWindow().getDecorView(), R.id.title_back);
        assertTrue(city.isFinishing());
        returnResult(province, city);
        // Unlike the OK path, the province step stays open after a back-out from the city step.
        assertFalse(province.isFinishing());
        click(province.getWindow().getDecorView(), R.id.title_back);
        returnResult(add, province);
        assertEquals(before, text(add, R.id.tv_area_result));
    }
}
