/*
 * Customer service screen. On creation it asks GetServicePresenter for the service phone number
 * and link, which arrive later through setData and are kept in fields. Tapping the phone row opens
 * the dialer with that number once it has arrived. For a logged-in user, tapping online service
 * sends the user's stored chat id to a second request, whose reply reaches setServiceData and
 * opens ChatNewActivity with a bundle describing both sides of the chat. The activity implements
 * GetServiceView, so the presenter drives its loading dialog and toasts.
 */
package com.dallafen.buyer.personal.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Description:
 * 客服中心页面
 */

public class ServiceActivity extends AppCompatActivity implements GetServiceView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.service_head_img)
    RoundedImageView serviceHeadImg;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.rl_service_phone)
    RelativeLayout rlServicePhone;
    @BindView(R.id.tv_callservice)
    TextView tvCallservice;
    @BindView(R.id.tv_service_duty)
    TextView tvServiceDuty;
    @BindView(R.id.rl_online_service)
    RelativeLayout rlOnlineService;

    /**
     * Created in initView with this activity as its view; each request's result comes back through
     * the GetServiceView methods below.
     */
    private GetServicePresenter getServicePresenter;

    private ActivityUtils activityUtils;

    /**
     * Set only by setData, so it stays null until the first request returns code 200 with a
     * non-null data object; a tap on the phone row before that does nothing.
     */
    private String phone;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Views are injected here, before initView starts any request.
        ButterKnife.bind(this);
        initView();
    }

    //初始化
    private void initView() {
        //设置状态栏颜色
        StatusUtils.setStatusBarColor(this, R.color.orange);
        // Created before the request starts, because showMessage and setServiceData use it for
        // toasts and navigation.
        activityUtils = new ActivityUtils(this);
        getServicePresenter = new GetServicePresenter(this);
        getServicePresenter.getService();
    }

    @OnClick({R.id.rl_service_phone,R.id.iv_close, R.id.rl_online_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_service_phone:
                // The guard skips the dial when the number has not arrived or the reply had none.
                // ACTION_DIAL only fills in the dialer without placing the call.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.rl_online_service:
                // Login state comes from the stored isLogin flag. The chat id sent is the one kept
                // in the locally stored user model, and the reply arrives asynchronously in
                // setServiceData.
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    HashMap<String, Object> serviceMap = new HashMap<>();
                    serviceMap.put("huanxin", PersonalInformationUtils.getUserModelInformationUtils(this).getHuanxin());
                    getServicePresenter.getService(serviceMap);
                } else {
                    DialogUtils.notLogIn(this, activityUtils);
                }
                break;
        }
    }

    @Override
    public void showMessage(String msgStr) {
        activityUtils.showToast(msgStr);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...")
                .setActivity(this)
                .show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(ServiceModel.DataBean dataBean) {
        // A null data object leaves any earlier phone and url values in place.
        if (dataBean != null) {
            phone = dataBean.getCustomer_tel();
            url = dataBean.getCustomer_service();
        }
    }


    @Override
    public void setAllData(List<AllHXServiceModle.DataBean> serviceModel) {


    }

    @Override
    public void setServiceData(HXServiceModel.DataBean data) {
        // A null reply and a blank chat id both show the same offline toast, so the chat screen
        // opens only when the server returns a non-empty id.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                final Bundle bundle1 = new Bundle();
                //环信id
                bundle1.putString("userId", data.getHuanxin());
                bundle1.putInt("type", 2);
                bundle1.putString("userimage", PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());
                bundle1.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());

                // suid and storeid are sent as empty strings rather than left out, so the chat
                // screen gets a value for every key.
                bundle1.putString("suid", "");
                bundle1.putString("cn", data.getName());
                // The icon is a relative path joined straight onto the image base URL. For icon
                // "x.png" the key holds BASE_IMG_URL followed by "x.png", with no separator added.
                bundle1.putString("ci", NetClient.BASE_IMG_URL+data.getIcon());

                // The buyer fields repeat the same stored nickname and avatar used for the
                // username and userimage keys.
                bundle1.putString("buyername", PersonalInformationUtils.getUserModelInformationUtils(this).getNickname());
                bundle1.putString("buyerimage",
                        PersonalInformationUtils.getUserModelInformationUtils(this).getHeadimg());

                bundle1.putString("storeid", "");



                // Opens the chat with the bundle and zoom transitions; this activity is not
                // finished here.
                activityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
            } else {
                activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
            }
        } else {
            activityUtils.showToast("客服暂时不在线，请稍候再联系客服");
        }
    }
}
