/*
 * Screen where the buyer closes an order by picking a reason from a drop-down popup and confirming
 * it. onCreate binds the views, reads the order number from the intent, builds the popup once and
 * hooks its dismiss listener. Tapping the reason row shows the popup under that row, and tapping
 * one of its five menu items copies that item's text into the reason field. Confirming sends the
 * user token, order number and reason text to CancleOrderPresenter, which answers through the
 * CancleOrderView callbacks: a loading dialog, its dismissal, and finish() once the server accepts
 * the cancel.
 */
package com.dallafen.buyer.personal.order.cancle_order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.order.cancle_order.presenter.CancleOrderPresenter;
import com.dallafen.buyer.personal.order.cancle_order.view.CancleOrderView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

/**
 * 取消交易页面
 */

public class CancleOrderActivity extends AppCompatActivity implements CancleOrderView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.et_reason)
    TextView etReason;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.sure_cancle)
    TextView sureCancle;
    private ActivityUtils mActivityUtils;
    private CancleOrderPresenter presenter;

    /**
     * Order number from the launching intent, passed unchanged to the presenter.
     */
    private String ordernumber;

    /**
     * Reason menu, created once in initView and reused for every show; the menu item listener and
     * the dismiss listener both rely on it existing.
     */
    private PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_order);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        presenter = new CancleOrderPresenter(this);
        initActionBar();
        getDataFromIntent();

        initView();
        initLisetner();
    }

    private void initView() {
        View contentView = getPopupWindowContentView();
        // Width is the screen width minus dimen_40, truncated to int: a 1080 px screen with
        // dimen_40 at 120 px gives a 960 px popup. The final true makes the window focusable.
        int width = (int) (mActivityUtils.getScreenWidth() - getResources().getDimension(R.dimen.dimen_40));
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    private void initLisetner() {
        // Restores the collapsed arrow icon whenever the popup closes, undoing the icon swap in
        // testPopupWindowType1.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setImageResource(R.mipmap.sy_xxmr1);
            }
        });
    }

    private void getDataFromIntent() {
        // Needs an "ordernumber" extra; getExtras() returns null when the intent carries none, and
        // this line would then throw.
        ordernumber = getIntent().getExtras().getString("ordernumber");
    }

    private void initActionBar() {
        titleName.setText("关闭交易");
        line.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.ll_reason,R.id.sure_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_reason:
                testPopupWindowType1();
                break;
            case R.id.sure_cancle:
                // If the reason field still shows the placeholder 请选择, no item was picked, so only
                // a toast appears and no request is sent.
                if(etReason.getText().toString().equals("请选择"))
                {
                    mActivityUtils.showToast("请选择原因");
                }else {
                    // The token comes from the stored user model, and the reason is sent as the
                    // visible menu text.
                    presenter.cancleOrder(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(),
                            ordernumber, etReason.getText().toString());
                }
                break;
        }
    }

    /**
     * 第一种类型
     */
    private void testPopupWindowType1() {
        // Switches to the expanded arrow icon; the dismiss listener switches it back.
        arrow.setImageResource(R.mipmap.sy_xsmr1);
        //以这个按钮距离show一个弹框
        mPopupWindow.showAsDropDown(llReason);
    }


    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.popup_content_layout;
        // Inflated with a null parent, so the root's layout params are not applied; the
        // PopupWindow's own width and height size it.
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu item is cast to TextView; its label becomes the reason that
                // sure_cancle sends.
                etReason.setText(((TextView)v).getText());
                // mPopupWindow is assigned only after this method returns in initView, so the
                // check covers a click that arrives before then.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        };

        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void showProgress() {
        // Opens the loading dialog; showMessage closes it on every presenter outcome.
        StyledDialog.buildLoading("加载中...").setActivity(CancleOrderActivity.this).show();
    }

    @Override
    public void showMessage(String message) {
        // Closes the loading dialog from showProgress; the presenter calls this on success, on a
        // server error and on a network failure.
        StyledDialog.dismissLoading();
    }

    @Override
    public void cancleSuccess() {
        // Called by the presenter only after a code 200 reply, right after showMessage.
        finish();
    }
}
