/*
 * Shows the bound phone number and offers two routes: starting the rebinding flow at
 * PhoneBinding1Activity, or contacting customer service by chat. The number is reread from the
 * cached user in onResume, so a change saved by PhoneBinding2Activity shows up on return. The
 * service lookup goes through GetServicePresenter. Its answer arrives in setServiceData, which
 * either opens ChatNewActivity for the returned agent or shows a toast that service is offline.
 */
package com.dallafen.buyer.personal.account.phonebinding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.chat.ChatNewActivity;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.service.model.ServiceModel;
import com.dallafen.buyer.personal.service.presenter.GetServicePresenter;
import com.dallafen.buyer.personal.service.view.GetServiceView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.HashMap;
import java.util.List;

public class PhoneBindingActivity extends AppCompatActivity implements GetServiceView{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    private ActivityUtils activityUtils;
    private String url;
    private GetServicePresenter getServicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_binding);
        ButterKnife.bind(this);
        initView();
        getServicePresenter = new GetServicePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate lets the number refresh each time the rebinding
        // screens close.
        UserModel userModel = PersonalInformationUtils.getUserModelInformationUtils(this);
        tvUserMobile.setText(userModel.getUsername());
    }

    private void initView() {
        titleName.setText("手机绑定");
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
    }

    @OnClick({R.id.title_back, R.id.tv_contact_service, R.id.tv_change_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_contact_service:

                // Only users with the "isLogin" flag set can request an agent; everyone else gets
                // the not-logged-in dialog instead.
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    HashMap<String, Object> serviceMap = new HashMap<>();
                    // The lookup is keyed by the user's own huanxin value.
                    serviceMap.put("huanxin", PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin());
                    getServicePresenter.getService(serviceMap);

                } else {
                    DialogUtils.notLogIn(this, activityUtils);
                }

                break;
            case R.id.tv_change_phone:
                // This screen is not finished, so it stays underneath the rebinding steps and
                // resumes when they close.
                startActivity(new Intent(this, PhoneBinding1Activity.class));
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
    public void setData(ServiceModel.DataBean data) {
        if (data != null) {
            url = data.getCustomer_service();
        }
    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        if (data != null) {
            // A null response and an empty agent id both lead to the same offline toast.
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                Bundle bundle = new Bundle();
                // The conversation is opened with the agent's huanxin id, using type 2.
                bundle.putString("userId", data.getHuanxin()); //设置会话的id
                bundle.putInt("type", 2);
                // The user's own avatar and nickname go under both the user* and buyer* keys, and
                // suid and storeid are left empty.
                bundle.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle.putString("suid", "");
                bundle.putString("cn", data.getName());
                // The agent's icon path is appended to NetClient.BASE_IMG_URL to form a full image
                // address.
                bundle.putString("ci", NetClient.BASE_IMG_URL + data.getIcon());
                bundle.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle.putString("buyerimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle.putString("storeid", "");
                activityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            } else {
                activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }

    @Override
    public void setAllData(List<AllHXServiceModle.DataBean> data) {

    }
}
