/*
 * Drives the personal-info screen opened from the Me tab through its edit mode. The title's right
 * button switches between editing and saving. Each test checks the result three ways: the widgets
 * on screen, the buyer record on the local shop server read through Store, and the user model the
 * app keeps on the device. Photo choices and nickname edits only count once the right button has
 * put the screen into edit mode.
 */
package com.dallafen.buyer.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.MeTestBase;
import com.dallafen.buyer.personal.setting.personal.PersonalInfoActivity;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.shopserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonalInfoTest extends MeTestBase {

    @Test
    public void changeNicknameAndAvatarAndSave() throws Exception {
        // Opened from the avatar, the screen shows the stored nickname and the buyer's phone
        // number before any edit.
        PersonalInfoActivity info = openFromMe(R.id.user_icon);
        assertEquals("测试买家", text(info, R.id.tv_nickname));
        assertEquals(BUYER_PHONE, text(info, R.id.tv_personaml_name));

        click(info.getWindow().getDecorView(), R.id.title_right);
        assertEquals("完成", text(info, R.id.title_right));
        click(info.getWindow().getDecorView(), R.id.ll_photo);
        // Item 1 of the photo sheet starts an ACTION_PICK for a gallery image, and the test
        // answers it with a picture URI as if the user had chosen one.
        pickItem(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        type(info, R.id.edit_nickname, "新昵称");
        click(info.getWindow().getDecorView(), R.id.title_right);

        waitFor(info::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("新昵称", Store.str(buyer(), "nickname"));
        String head = Store.str(buyer(), "headimg");
        // The upload is stored under a server path that begins with the head prefix and the buyer
        // id. The local model holds a longer address that ends with that path.
        assertTrue(head.startsWith("uploads/head_1"));
        assertEquals("新昵称", PersonalInformationUtils.getUserModelInformationUtils(info).getNickname());
        assertTrue(PersonalInformationUtils.getUserModelInformationUtils(info).getHeadimg().endsWith(head));
    }

    @Test
    public void savingUnchangedLeavesEditModeAndANewNicknameKeepsTheAvatar() throws Exception {
        PersonalInfoActivity info = openFromMe(R.id.user_icon);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(info.getWindow().getDecorView(), R.id.ll_photo);
        // Outside edit mode the photo row opens nothing, so the number of shown dialogs stays the
        // same.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        click(info.getWindow().getDecorView(), R.id.title_right);
        assertEquals(View.VISIBLE, info.findViewById(R.id.edit_nickname).getVisibility());
        // A second press with nothing changed only leaves edit mode, without saving or closing the
        // screen.
        click(info.getWindow().getDecorView(), R.id.title_right);
        assertEquals("编辑", text(info, R.id.title_right));
        assertEquals(View.GONE, info.findViewById(R.id.edit_nickname).getVisibility());
        assertFalse(info.isFinishing());

        click(info.getWindow().getDecorView(), R.id.title_right);
        type(info, R.id.edit_nickname, "只改昵称");
        click(info.getWindow().getDecorView(), R.id.title_right);
        waitFor(info::isFinishing);
        assertEquals("只改昵称", Store.str(buyer(), "nickname"));
        // Saving just a new nickname must not blank the stored avatar path.
        assertNotEquals("", Store.str(buyer(), "headimg"));
    }
}
