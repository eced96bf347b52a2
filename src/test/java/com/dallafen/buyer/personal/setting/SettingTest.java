/*
 * Walks the settings screen reached from the Me tab. Each row must start its own activity, and
 * sharing the app must credit points on the server. Logging out must clear both the device flag
 * and the server token. The quiet-hours picker must turn two chosen hours into a label, and the
 * about pages must show texts fetched from the server. Dialogs are found through Robolectric's
 * ShadowDialog and answered with helpers from the base class.
 */
package com.dallafen.buyer.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.dallafen.buyer.R;
import com.dallafen.buyer.home.HomeActivity;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.setting.aboutus.AboutUsActivity;
import com.dallafen.buyer.personal.setting.aboutus.AboutUsDetailActivity;
import com.dallafen.buyer.personal.setting.message.MessageSettingActivity;
import com.dallafen.buyer.personal.setting.personal.PersonalInfoActivity;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.shopserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends MeTestBase {

    @Test
    public void settingsOpensEachEntry() throws Exception {
        SettingActivity setting = openFromMe(R.id.person_setting);
        assertEquals("设置", text(setting, R.id.title_name));
        // tapAndFollow opens the activity started by the tapped row, and the settings screen stays
        // usable, so the same screen is tapped again for each following row.
        assertTrue(tapAndFollow(setting, R.id.rl_personal) instanceof PersonalInfoActivity);
        assertTrue(tapAndFollow(setting, R.id.rl_notify_setting) instanceof MessageSettingActivity);
        assertTrue(tapAndFollow(setting, R.id.rl_about) instanceof AboutUsActivity);
        click(setting.getWindow().getDecorView(), R.id.title_back);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void sharingTheAppEarnsPointsFromTheApiSetting() throws Exception {
        SettingActivity setting = openFromMe(R.id.person_setting);
        click(setting.getWindow().getDecorView(), R.id.rl_recommend);
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("蚂蚁聚工厂"));
        // Points are credited after the share chooser starts. The awaited toast and the stored
        // balance of 110 both reflect the ten-point reward.
        waitToast("分享成功，积分+10");
        assertEquals("110", Store.str(buyer(), "integral"));
    }

    @Test
    public void logOutAfterConfirmReturnsToALoggedOutHome() throws Exception {
        SettingActivity setting = openFromMe(R.id.person_setting);
        String token = Store.str(buyer(), "token");
        assertFalse(token.isEmpty());
        click(setting.getWindow().getDecorView(), R.id.tv_logout);
        // Declining the confirm dialog changes nothing: the login flag stays true and the screen
        // stays open.
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PreferencesUtils.getBoolean(setting, "isLogin"));
        assertFalse(setting.isFinishing());

        click(setting.getWindow().getDecorView(), R.id.tv_logout);
        confirm();
        waitFor(setting::isFinishing);
        assertEquals("退出登录成功", toast());
        assertFalse(PreferencesUtils.getBoolean(setting, "isLogin"));
        // Logging out empties the token on the server record, not only the flag kept in
        // preferences.
        assertEquals("", Store.str(buyer(), "token"));
        Activity again = follow(setting);
        assertTrue(again instanceof HomeActivity);
        tapTab(again, "我的");
        // On the new home screen, the Me tab shows the logged-out panel.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_no_login).getVisibility());
    }

    @Test
    public void notificationHoursAreChosenFromThePicker() throws Exception {
        SettingActivity setting = openFromMe(R.id.person_setting);
        MessageSettingActivity notify = tapAndFollow(setting, R.id.rl_notify_setting);
        assertEquals("通知", text(notify, R.id.title_name));
        String[] expected = {"22:00 ~ 次日06:00", "全天不开启", "08:00 ~ 今日20:00"};
        // Each pair is a start hour and an end hour. An end below the start, as 22 to 6, gives a
        // span into the next day. Equal hours, as 9 and 9, give the all-day-off label, and 8 to 20
        // stays within one day.
        int[][] picks = {{22, 6}, {9, 9}, {8, 20}};
        for (int i = 0; i < picks.length; i++) {
            click(notify.getWindow().getDecorView(), R.id.rl_set_time);
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            NumberPicker[] w = new NumberPicker[2];
            // The picker dialog holds two NumberPickers, found in layout order: the first is set
            // as the start hour and the second as the end hour.
            collect(picker.getWindow().getDecorView(), w, new int[1]);
            w[0].setValue(picks[i][0]);
            w[1].setValue(picks[i][1]);
            confirm();
            assertEquals(expected[i], text(notify, R.id.tv_time));
        }
    }

    @Test
    public void aboutUsAndUserAgreementShowTheServerTexts() throws Exception {
        SettingActivity setting = openFromMe(R.id.person_setting);
        AboutUsActivity about = tapAndFollow(setting, R.id.rl_about);
        AboutUsDetailActivity aboutUs = tapAndFollow(about, R.id.rl_about_us);
        assertEquals("关于我们", text(aboutUs, R.id.title_name));
        // The content arrives from the server asynchronously, so the test polls until the text
        // matches instead of reading it once.
        waitFor(() -> text(aboutUs, R.id.tv_content).equals("我们是一家服务于服装批发买家与厂家的进货平台。"));
        AboutUsDetailActivity agreement = tapAndFollow(about, R.id.rl_user_agreement);
        assertEquals("用户协议", text(agreement, R.id.title_name));
        waitFor(() -> text(agreement, R.id.tv_content).startsWith("用户协议：使用本应用"));
    }

    /**
     * Searches a view tree depth-first and fills out with the NumberPickers it meets, in order.
     * The one-element array n is a counter shared by every recursive call. The loop stops once out
     * is full, so extra pickers are ignored, while too few pickers leave the trailing slots null.
     */
    private static void collect(View v, NumberPicker[] out, int[] n) {
        if (v instanceof NumberPicker) {
            out[n[0]++] = (NumberPicker) v;
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount() && n[0] < out.length; i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out, n);
            }
        }
    }
}
