/*
 * Drives the address screens under Robolectric against the local shop server, and checks both what
 * the screens show and what server.store() holds afterwards. Most tests enter through
 * openAddresses and start from the one seeded address. Forms are walked through their validation
 * toasts in the order the form checks them, then submitted, and the saved rows are read back by
 * field. The order test instead starts the shop screen directly and checks that a tapped address
 * comes back to it as an activity result.
 */
package com.dallafen.buyer.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.address.AddressActivity;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.shoplist.orderInfo.ShopActivity;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AddressTest extends MeTestBase {

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.address_list);
    }

    /**
     * Rows of the addresses table owned by uid 1, the buyer the tests log in as; after the delete
     * this must be empty.
     */
    private List<JsonObject> addresses() {
        return server.store().where("addresses", "uid", "1");
    }

    /** The address screen as the me tab opens it. */
    private AddressActivity openAddresses() throws Exception {
        // Logging in before launch lets the home screen start with a session, so the entry opens
        // the address screen rather than only a prompt.
        logIn();
        Activity home = launch();
        click(meTab(home).getView(), R.id.rl_my_address);
        AddressActivity addresses = follow(home);
        // The list fills asynchronously, so this polls until the single seeded row arrives, and
        // later counts are measured from it.
        waitFor(() -> list(addresses).getAdapter().getCount() == 1);
        return addresses;
    }

    @Test
    public void addAnAddressCheckingItsFieldsWithAPickedRegion() throws Exception {
        AddressActivity addresses = openAddresses();
        View first = row(list(addresses), 0);
        assertEquals("张三", text(first, R.id.tv_name));
        // The seeded address starts as the default, which is why it later has to flip to
        // is_default 0.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());

        tap(addresses, R.id.ll_new_address);
        Activity add = follow(addresses);
        // Each row gives name, mobile and the expected toast; the third try fills both fields yet
        // fails on the region, so region is checked before street and mobile format.
        submitEach(add, R.id.tv_save, new int[]{R.id.et_name, R.id.et_mobile},
                new String[][]{{"", "", "姓名不能为空"}, {"李四", "", "手机号不能为空"}, {"李四", "12345", "请选择省市区"}});
        // Positions 0, 1, 1 give 浙江省-湖州市-南浔区 on screen and area_id 1;12;122 on the server.
        pickArea(add, 0, 1, 1);
        assertEquals("浙江省-湖州市-南浔区", text(add, R.id.tv_area_result));
        tap(add, R.id.tv_save);
        waitToast("地址不能为空");
        type(add, R.id.et_address, "练市镇新风路8号");
        tap(add, R.id.tv_save);
        waitToast("请输入正确的手机号");
        type(add, R.id.et_mobile, "13912345678");
        ((CheckBox) add.findViewById(R.id.cb_set_default)).setChecked(true);
        tap(add, R.id.tv_save);
        waitToast("添加成功");
        assertTrue(add.isFinishing());
        JsonObject saved = server.store().find("addresses", "name", "李四");
        assertEquals("1;12;122", Store.str(saved, "area_id"));
        assertEquals("1", Store.str(saved, "is_default"));
        // The default address is also written to preferences as province;city;district with the
        // street appended directly after the district.
        assertEquals("浙江省;湖州市;南浔区练市镇新风路8号", PreferencesUtils.getString(add, "defaultAddress"));

        // Pausing and resuming reloads the list; the new default is then listed first and the old
        // one is no longer default.
        comeBack(addresses);
        waitFor(() -> list(addresses).getAdapter().getCount() == 2);
        assertEquals("李四", ((AddressModel) list(addresses).getAdapter().getItem(0)).getName());
        assertEquals("0", Store.str(server.store().find("addresses", "name", "张三"), "is_default"));
    }

    @Test
    public void pastedTextFillsTheFormAndItsRegionIsLookedUp() throws Exception {
        AddressActivity addresses = openAddresses();
        tap(addresses, R.id.ll_new_address);
        Activity add = follow(addresses);
        tap(add, R.id.tv_submit);
        waitToast("文字不能为空");

        type(add, R.id.et_auto, "浙江省湖州市吴兴区织里镇珍贝路88号，王五13712345678");
        tap(add, R.id.tv_submit);
        // The region lookup finishes after the other fields are filled, so the test waits on the
        // region text first.
        waitFor(() -> "浙江省-湖州市-吴兴区".equals(text(add, R.id.tv_area_result)));
        assertEquals("织里镇珍贝路88号", text(add, R.id.et_address));
        assertEquals("王五", text(add, R.id.et_name));
        assertEquals("13712345678", text(add, R.id.et_mobile));
        tap(add, R.id.tv_save);
        waitToast("添加成功");
        assertEquals("1;12;121", Store.str(server.store().find("addresses", "name", "王五"), "area_id"));

        // A fresh form of the same class, so each error case below starts from empty fields.
        Activity again = Robolectric.buildActivity(add.getClass()).setup().get();
        type(again, R.id.et_auto, "广东省湖州市天河区某路1号 赵六13612345678");
        tap(again, R.id.tv_submit);
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        // Street and name are filled from the text even though an alert still follows for it.
        type(again, R.id.et_auto, "广西壮族自治区南宁市青秀区民族大道1号，李四13512345678");
        tap(again, R.id.tv_submit);
        assertEquals("民族大道1号", text(again, R.id.et_address));
        assertEquals("李四", text(again, R.id.et_name));
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        type(again, R.id.et_auto, "某路1号 赵六13612345678");
        tap(again, R.id.tv_submit);
        assertTrue(message(waitAlert("温馨提示")).startsWith("无法识别地址"));
    }

    @Test
    public void editAndDeleteAnAddress() throws Exception {
        AddressActivity addresses = openAddresses();
        list(addresses).performItemClick(null, 0, 0);
        Activity change = follow(addresses);
        assertEquals("张三", text(change, R.id.et_name));
        assertEquals("浙江省-湖州市-吴兴区", text(change, R.id.tv_area_result));
        type(change, R.id.et_auto, "浙江省杭州市西湖区文三路1号.张三丰13812345678");
        tap(change, R.id.tv_submit);
        waitFor(() -> "浙江省-杭州市-西湖区".equals(text(change, R.id.tv_area_result)));
        assertEquals("文三路1号", text(change, R.id.et_address));
        assertEquals("张三丰", text(change, R.id.et_name));
        tap(change, R.id.tv_save);
        waitToast("修改成功");
        JsonObject changed = server.store().find("addresses", "address_id", "1");
        assertEquals("张三丰", Store.str(changed, "name"));
        assertEquals("1;11;111", Store.str(changed, "area_id"));
        assertEquals("文三路1号", Store.str(changed, "area_desc"));
        assertEquals("1", Store.str(changed, "is_default"));

        comeBack(addresses);
        waitFor(() -> list(addresses).getAdapter().getCount() > 0
                && "张三丰".equals(((AddressModel) list(addresses).getAdapter().getItem(0)).getName()));
        tap(addresses, R.id.title_right);
        assertEquals("完成", text(addresses, R.id.title_right));
        // The delete control is tapped after the title button has switched on edit mode, which it
        // shows as 完成.
        row(list(addresses), 0).findViewById(R.id.tv_delete).performClick();
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        waitToast("删除成功");
        assertTrue(addresses().isEmpty());
        waitFor(() -> addresses.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pickAnAddressForAnOrder() throws Exception {
        logIn();
        // An empty StoreModel list is enough to open order confirmation; the address list it opens
        // gets type 1, and a row tap there finishes with RESULT_OK instead of opening the edit
        // form.
        Intent confirm = new Intent().putExtra("StoreModel", new ArrayList<>());
        Activity shop = Robolectric.buildActivity(ShopActivity.class, confirm).setup().get();
        tap(shop, R.id.shop_delivery_address);
        Activity addresses = follow(shop);
        assertEquals(1, addresses.getIntent().getIntExtra("type", 0));
        waitFor(() -> list(addresses).getAdapter().getCount() == 1);
        list(addresses).performItemClick(null, 0, 0);
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        returnResult(shop, addresses);
        assertEquals("收货人：张三", text(shop, R.id.consignee));
        assertEquals("收货地址：浙江省;湖州市;吴兴区织里镇吴兴大道1号", text(shop, R.id.address));
    }
}
