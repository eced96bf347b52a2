/*
 * Lets the signed-in user change their login password. The submit click checks the three entries
 * in order, hashes the old and new passwords with StringUtils.getMD5 and hands them to
 * ChangePwdPresenter. The presenter answers through the ChangePwdView methods here, which show
 * toasts or a loading dialog. On success they store the new password in preferences and close the
 * screen.
 */
package com.dallafen.buyer.personal.account.changepassword;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.account.presenter.ChangePwdPresenter;
import com.dallafen.buyer.personal.account.view.ChangePwdView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <li>文件说明：修改密码</li>
 */

public class ChangePasswordActivity extends AppCompatActivity implements ChangePwdView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_new_password_2)
    EditText etNewPassword2;
    private ActivityUtils activityUtils;
    private ChangePwdPresenter changePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, since it writes to titleName. It also creates
        // activityUtils and the presenter, which later clicks and view callbacks use.
        initView();
    }

    private void initView() {
        titleName.setText("修改密码");
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        changePwdPresenter = new ChangePwdPresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_submit})
    public void onClick(View view) {
        // The map is built on every click, but it is filled and sent only on a submit that passes
        // all checks.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:
                String pwd_o = etOldPassword.getText().toString().trim();
                String pwd_n = etNewPassword.getText().toString().trim();
                String pwd_n_1 = etNewPassword2.getText().toString().trim();
                // Checks stop at the first failure: empty old, empty new, empty confirmation
                // (which shows the same message as empty new), then mismatch. For example, old
                // abc, new 123456 and confirm 12345 fail only the mismatch check.
                if (TextUtils.isEmpty(pwd_o)) {
                    activityUtils.showToast("旧密码不能为空");
                } else if (TextUtils.isEmpty(pwd_n)) {
                    activityUtils.showToast("新密码不能为空");
                } else if (TextUtils.isEmpty(pwd_n_1)) {
                    activityUtils.showToast("新密码不能为空");
                } else if (!pwd_n.equals(pwd_n_1)) {
                    activityUtils.showToast("两次密码不一致，请重新输入");
                } else {
                    // uid_type is the fixed value 1 here, as in the pay-password requests.
                    map.put("uid", PersonalInformationUtils.getUid(this));
                    map.put("uid_type", "1");
                    // The fields are re-read and trimmed here, so the hashed values match the
                    // strings that were checked.
                    map.put("pwd_o", StringUtils.getMD5(etOldPassword.getText().toString().trim()));
                    map.put("pwd_n", StringUtils.getMD5(etNewPassword.getText().toString().trim()));
                    changePwdPresenter.changePwd(map);
                }
                break;
        }

    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void success() {
        //修改密码成功，缓存sp里存一份
        PreferencesUtils.putString(getApplicationContext(), "password", etNewPassword.getText().toString().trim());
        LogUtils.i("保存成功");
        finish();
    }
}
