/*
 * Drives the funds screens under Robolectric against the local shop server: balances and history,
 * recharge, withdrawal, bank cards and real-name verification. Each test enters through openFunds,
 * which waits until the shown usable balance matches the buyer's balance in server.store(), so
 * later reads see loaded data. Tests change store rows directly, or through callServer for admin
 * answers, and then check how the screens react. pickOption and choosePhoto act on the dialog
 * shown last, so each must directly follow the tap that raised it.
 */
package com.dallafen.buyer.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dallafen.buyer.R;
import com.dallafen.shopserver.PersonalRoutes;
import com.dallafen.shopserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class FundsTest extends MeTestBase {

    /**
     * Prefix for the class names that started() reports.
     */
    private static final String PKG = "com.dallafen.buyer.personal.";

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The funds screen as the me tab opens it, its balances loaded. */
    private Activity openFunds() throws Exception {
        logIn();
        Activity home = launch();
        click(meTab(home).getView(), R.id.rl_my_money);
        Activity funds = follow(home);
        // Compares screen text to the store's balance string, so both must be formatted alike,
        // e.g. 1000.00.
        waitFor(() -> text(funds, R.id.tv_useful_balance).equals(Store.str(server.store().user("1"), "balance")));
        return funds;
    }

    /** Chooses row `index` in the option picker on screen and confirms it. */
    private static void pickOption(int index) {
        // Reads ShadowDialog.getLatestDialog(), so it must run right after the tap that opened the
        // picker.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog holds no direct reference to its picker, so one is searched for in the
        // window's views.
        firstPicker(picker.getWindow().getDecorView()).setValue(index);
        press(picker, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Depth-first search that returns the first NumberPicker found in child order, or null if the
     * tree holds none.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void balancesAndMoneyHistoryWithLoadMore() throws Exception {
        // With 11 records added, the list reaches 12 after load more, so one record was already in
        // the store; the first page holds 10.
        for (int i = 0; i < 11; i++) {
            PersonalRoutes.addDetail(server.store(), "1", "CZ2018010310000000" + (10 + i), 10, "1", "2", "2");
        }
        Activity funds = openFunds();
        assertEquals("1000.00", text(funds, R.id.tv_total_balance));
        assertEquals("1000.00", text(funds, R.id.tv_useful_balance));
        assertEquals("0.00", text(funds, R.id.tv_useless_balance));

        tap(funds, R.id.tv_detail);
        Activity detail = follow(funds);
        ListView rows = list(detail, R.id.money_detail_list);
        waitFor(() -> rows.getAdapter().getCount() == 10);
        View first = row(rows, 0);
        assertEquals("充值", text(first, R.id.tv_behavior));
        assertEquals("+10.00", text(first, R.id.tv_money));
        // Dragging up by 600 pixels asks for the next page; the second drag finds nothing more,
        // toasts, and leaves the count at 12.
        pull(detail.findViewById(R.id.pullToRefresh_layout), -600);
        waitFor(() -> rows.getAdapter().getCount() == 12);
        pull(detail.findViewById(R.id.pullToRefresh_layout), -600);
        waitToast("暂无更多数据");
        assertEquals(12, rows.getAdapter().getCount());
    }

    @Test
    public void rechargeAnAmount() throws Exception {
        Activity funds = openFunds();
        tap(funds, R.id.rl_recharge);
        Activity recharge = follow(funds);
        assertEquals("1000.00", text(recharge, R.id.tv_my_banlance));
        tap(recharge, R.id.tv_recharge);
        waitToast("金额不能为空");
        // The field keeps at most two decimals by cutting the rest: 100.555 becomes 100.55, where
        // rounding would give 100.56.
        type(recharge, R.id.et_money, "100.555");
        assertEquals("100.55", text(recharge, R.id.et_money));
        tap(recharge, R.id.tv_recharge);
        // The payment screen starts only after the server answers, so the test polls for the
        // started intent.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(recharge).peekNextStartedActivity();
        assertEquals("com.dallafen.buyer.shoplist.PaymentActivity", pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("100.55", pay.getStringExtra("money"));
        assertEquals("充值", pay.getStringExtra("title"));
        // Recharge creates a capital_details row with status 1 under the order number it passes to
        // the payment screen.
        JsonObject pending = server.store().find("capital_details", "ordernumber", pay.getStringExtra("orderNumber"));
        assertEquals("1", Store.str(pending, "status"));
        Activity payment = follow(recharge);
        assertEquals("¥100.55", text(payment, R.id.tv_money));
    }

    @Test
    public void withdrawToAChosenCard() throws Exception {
        Activity funds = openFunds();
        tap(funds, R.id.rl_withdraw);
        Activity withdraw = follow(funds);
        // Waits for both the card count of 3 and the balance, since they arrive separately.
        waitFor(() -> "3".equals(text(withdraw, R.id.tv_counts)) && "1000.00".equals(text(withdraw, R.id.tv_my_banlance)));
        assertEquals("10.00", text(withdraw, R.id.tv_min_money));
        tap(withdraw, R.id.tv_confirm);
        waitToast("请选择银行卡");

        tap(withdraw, R.id.ll_select_bank_card);
        Activity cards = follow(withdraw);
        assertEquals(1, cards.getIntent().getIntExtra("type", 0));
        waitFor(() -> list(cards, R.id.bank_card_list).getAdapter().getCount() == 1);
        list(cards, R.id.bank_card_list).performItemClick(null, 0, 0);
        returnResult(withdraw, cards);
        assertEquals("中国工商银行", text(withdraw, R.id.bank_name));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_banck_card).getVisibility());

        // Each row gives amount, pay password and toast, in the order the checks run: empty
        // amount, empty password, 2000 over the 1000 balance, 5 under the 10.00 minimum, wrong
        // password, then success.
        String[][] tries = {{"", "", "请输入提现金额"}, {"2000", "", "请输入支付密码"}, {"2000", "123456", "余额不足,请重新输入提现金额"},
                {"5", "123456", "金额小于最低提现金额"}, {"100", "654321", "支付密码错误"}, {"100", "123456", "提现申请成功，请等待1-3个工作日"}};
        submitEach(withdraw, R.id.tv_confirm, new int[]{R.id.et_money, R.id.et_pay_pwd}, tries);
        assertTrue(withdraw.isFinishing());
        // A withdrawal of 100 moves money from usable to frozen: usable 900.00, frozen 100.00,
        // total still 1000.00.
        assertEquals("900.00", Store.str(server.store().user("1"), "balance"));
        comeBack(funds);
        waitFor(() -> "100.00".equals(text(funds, R.id.tv_useless_balance)));
        assertEquals("900.00", text(funds, R.id.tv_useful_balance));
        assertEquals("1000.00", text(funds, R.id.tv_total_balance));
    }

    @Test
    public void withdrawAndCardsAskForAPayPasswordFirst() throws Exception {
        // With pay_pwd 0, both the card entry and the withdraw entry raise a prompt; a negative
        // answer starts nothing, a positive one opens the pay-password screen.
        server.store().user("1").addProperty("pay_pwd", "0");
        Activity funds = openFunds();
        tap(funds, R.id.rl_bank_card);
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_NEGATIVE);
        tap(funds, R.id.rl_withdraw);
        press(waitAlert("温馨提示"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(PKG + "account.paypassword.PayPasswordActivity", started(funds));
        // A second read returning null shows that exactly one screen was started.
        assertEquals(null, started(funds));
    }

    @Test
    public void aChangedPhoneFailsTheSignature() throws Exception {
        Activity funds = openFunds();
        // Changing the mobile after login makes each request fail the server's identity check; the
        // history toast uses an ASCII comma, while recharge and withdraw use a full-width one.
        server.store().user("1").addProperty("mobile", "13900000000");
        tap(funds, R.id.tv_detail);
        follow(funds);
        waitToast("身份验证错误,请重试");
        tap(funds, R.id.rl_recharge);
        Activity recharge = follow(funds);
        type(recharge, R.id.et_money, "50");
        tap(recharge, R.id.tv_recharge);
        waitToast("身份验证错误，请重试");
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());
        tap(funds, R.id.rl_withdraw);
        Activity withdraw = follow(funds);
        waitFor(() -> "1000.00".equals(text(withdraw, R.id.tv_my_banlance)));
        tap(withdraw, R.id.ll_select_bank_card);
        Activity cards = follow(withdraw);
        waitFor(() -> list(cards, R.id.bank_card_list).getAdapter().getCount() == 1);
        list(cards, R.id.bank_card_list).performItemClick(null, 0, 0);
        returnResult(withdraw, cards);
        type(withdraw, R.id.et_money, "100");
        type(withdraw, R.id.et_pay_pwd, "123456");
        tap(withdraw, R.id.tv_confirm);
        waitToast("身份验证错误，请重试");
        // The failed withdrawal leaves the server balance untouched.
        assertEquals("1000.00", Store.str(server.store().user("1"), "balance"));
    }

    @Test
    public void addPickAndDeleteBankCards() throws Exception {
        Activity funds = openFunds();
        tap(funds, R.id.rl_bank_card);
        Activity cards = follow(funds);
        ListView rows = list(cards, R.id.bank_card_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        tap(cards, R.id.title_right);
        Activity add = follow(cards);
        // Lets the new card form finish its start-up before the first tap.
        settle();
        tap(add, R.id.tv_confirm);
        waitToast("请选择开户银行");
        tap(add, R.id.ll_account_bank);
        // Row 1 of the bank picker shows 中国建设银行 and is stored below as bank_id 2.
        pickOption(1);
        assertEquals("中国建设银行", text(add, R.id.tv_bank));
        tap(add, R.id.tv_confirm);
        waitToast("请选择所在省市区");
        pickArea(add, 0, 1, 1);
        // Each row gives holder, card number, repeated number, pay password and toast: a 12-digit
        // number is rejected, mismatched numbers and a wrong password fail, and
        // 6222020000000000001 already belongs to the buyer.
        String[][] tries = {{"", "", "", "", "请输入开户人姓名"}, {"测试买家", "", "", "", "请输入银行卡号"},
                {"测试买家", "6217000000000001", "", "", "请再次输入银行卡号"},
                {"测试买家", "6217000000000001", "6217000000000001", "", "请输入交易密码"},
                {"测试买家", "621700000000", "621700000000", "123456", "银行卡号输入有误"},
                {"测试买家", "6217000000000001", "6217000000000002", "123456", "两次银行卡号输入不一致"},
                {"测试买家", "6217000000000001", "6217000000000001", "654321", "支付密码不正确"},
                {"测试买家", "6222020000000000001", "6222020000000000001", "123456", "该卡号已经存在"},
                {"测试买家", "6217000000000001", "6217000000000001", "123456", "添加成功"}};
        submitEach(add, R.id.tv_confirm, new int[]{R.id.et_bank_name, R.id.et_bank_number, R.id.et_bank_number_1, R.id.et_pay_pwd}, tries);
        assertTrue(add.isFinishing());
        JsonObject card = server.store().find("bankcards", "cardnumber", "6217000000000001");
        assertEquals("2", Store.str(card, "bank_id"));
        assertEquals("1;12;122", Store.str(card, "area"));

        comeBack(cards);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // long-press a card and choose delete in its menu
        idle();
        // The row view exists only after layout, hence the idle before; the idle after lets the
        // context menu show.
        rows.getChildAt(0).performLongClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press menu deletes the card.
        menu.getListView().performItemClick(null, 0, 0);
        waitToast("删除成功");
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(1, server.store().where("bankcards", "uid", "1").size());
    }

    @Test
    public void realNameVerificationSubmittedAndAnswered() throws Exception {
        Activity funds = openFunds();
        tap(funds, R.id.rl_real_name);
        Activity real = follow(funds);
        // The form appears only after the buyer's verification state is loaded.
        waitFor(() -> real.findViewById(R.id.ll_to_realname).getVisibility() == View.VISIBLE);
        tap(real, R.id.tv_confirm);
        waitToast("请选择证件类型");
        tap(real, R.id.ll_select_type);
        pickOption(0);
        assertEquals("身份证", text(real, R.id.tv_type));
        tap(real, R.id.tv_confirm);
        waitToast("请输入证件号码");
        type(real, R.id.et_card_number, "330102199001011234");
        tap(real, R.id.tv_confirm);
        waitToast("请输入证件姓名");
        type(real, R.id.et_card_name, "测试买家");
        tap(real, R.id.tv_confirm);
        // The same toast shows while either photo is missing, so both are needed before
        // submitting.
        waitToast("请选择身份证照正反面");

        choosePhoto(real, R.id.iv_positive, 0xffcc0000);
        tap(real, R.id.tv_confirm);
        waitToast("请选择身份证照正反面");
        choosePhoto(real, R.id.iv_opposite, 0xff0000cc);
        tap(real, R.id.tv_confirm);
        waitFor(() -> real.findViewById(R.id.rl_real_name_ing).getVisibility() == View.VISIBLE);
        JsonObject record = server.store().find("realnames", "buid", "1");
        // A submitted record has status 2, and its uploaded picture paths begin with uploads/.
        assertEquals("2", Store.str(record, "status"));
        assertEquals("身份证", Store.str(record, "card_name"));
        assertTrue(Store.str(record, "pic2").startsWith("uploads/"));

        // A refusal carries its reason; on resume the screen shows it in an alert and offers the
        // form again.
        callServer("admin/realname_answer", "uid", "1", "agree", "0", "reason", "照片不清晰");
        comeBack(real);
        assertTrue(message(waitAlert("审核失败")).contains("照片不清晰"));
        assertEquals(View.VISIBLE, real.findViewById(R.id.ll_to_realname).getVisibility());
        // Puts the record back to status 2 before the approving answer is sent.
        record.addProperty("status", "2");
        callServer("admin/realname_answer", "uid", "1", "agree", "1");
        comeBack(real);
        waitFor(() -> real.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("测试买家", text(real, R.id.tv_name));
        assertEquals(View.GONE, real.findViewById(R.id.ll_to_realname).getVisibility());
    }

    /** Taps an ID photo, picks "相册" and hands back a picture as the system's gallery would. */
    private static void choosePhoto(Activity real, int id, int color) throws Exception {
        tap(real, id);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);
        idle();
        Intent gallery = shadowOf(real).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id" + id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(real).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
