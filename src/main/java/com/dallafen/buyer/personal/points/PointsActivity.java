/*
 * Shows the signed-in user's point balance. onCreate binds views and builds the toast helper
 * before creating the presenter. That order matters because the request calls showProgress at once
 * and later showMessage or setData. The uid comes from stored personal information and is sent
 * with uid type "1".
 */
package com.dallafen.buyer.personal.points;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.points.model.PointsModel;
import com.dallafen.buyer.personal.points.presenter.PointsPresenter;
import com.dallafen.buyer.personal.points.view.PointView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

public class PointsActivity extends AppCompatActivity implements PointView {
    private ActivityUtils activityUtils;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private PointsPresenter pointsPresenter;
    @BindView(R.id.tv_point)
    TextView tvPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        ButterKnife.bind(this);
        initView();
        pointsPresenter = new PointsPresenter(this);
        pointsPresenter.getMyPoint(PersonalInformationUtils.getUid(this),"1");
    }

    private void initView() {
        StatusUtils.setStatusBarColor(this, R.color.orange);
        // Must exist before the presenter runs, since showMessage depends on it.
        activityUtils = new ActivityUtils(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Opens a loading dialog tied to this activity; hideProgress closes it through the
        // library's shared dismiss call.
        StyledDialog.buildLoading("加载中").setActivity(this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(PointsModel.DataBean data) {
        // Null data leaves the balance text as it was.
        if (data != null) {
            tvPoint.setText(data.getIntegral_count());
        }
    }
}
