/*
 * Screen where a buyer uploads a business-licence photo to apply for wholesaler status. Tapping
 * the image opens a photo dialog through DialogUtils. TakePhotoActivity then delivers the chosen
 * image to takeSuccess, which stores the compressed file path and previews it. Confirm requires
 * that path. It decodes the file to a Bitmap, Base64-encodes it and sends it with the stored token
 * and uid through ApplyVipPresenter. The presenter then calls back into showProgress,
 * hideProgress, showMessage and onSuccess.
 */
package com.dallafen.buyer.personal.vip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.vip.presenter.ApplyVipPresenter;
import com.dallafen.buyer.personal.vip.view.ApplyVipView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.io.File;

public class ApplyVipActivity extends TakePhotoActivity implements ApplyVipView {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    private ActivityUtils activityUtils;
    private TakePhoto takePhoto;
    /**
     * Stays null until takeSuccess runs; confirm uses it to check that a photo was chosen.
     */
    private String imgPath;
    private ApplyVipPresenter vipPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vip);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        titleName.setText("批发商认证");
        activityUtils = new ActivityUtils(this);
        takePhoto = getTakePhoto();
        vipPresenter = new ApplyVipPresenter(this);

    }

    @OnClick({R.id.title_back, R.id.tv_confirm, R.id.iv_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm:

                // TextUtils.isEmpty treats both null (nothing picked yet) and an empty path as
                // missing, so no request is sent.
                if (TextUtils.isEmpty(imgPath)) {
                    activityUtils.showToast("请上传营业执照");
                     return;
                }

                // The whole image is decoded and encoded into one string, so the request body
                // grows with the picture's size.
                Bitmap photoBitmap = BitmapFactory.decodeFile(imgPath);
                String pic = ImgUtils.getInstance().Bitmap2StrByBase64(photoBitmap);
                // Token and uid are read from the saved user information at the moment of the
                // click, not cached in the activity.
                vipPresenter.applyVip(PersonalInformationUtils.getUserModelInformationUtils(this).getToken(),
                        PersonalInformationUtils.getUid(this), pic);
                break;
            case R.id.iv_vip:
                DialogUtils.uploadPhoto(this, 1);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed path is kept, so the upload sends the compressed file rather than the
        // original. Picking again replaces the previous path.
        imgPath = result.getImage().getCompressPath();
        Glide.with(this).load(new File(result.getImage().getCompressPath())).into(ivVip);
    }

    @Override
    public void showProgress() {
        // Builds and shows the shared StyledDialog loading dialog; hideProgress closes it with
        // dismissLoading.
        StyledDialog.buildLoading("上传中...").show();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void onSuccess() {
        activityUtils.showToast("上传成功,请耐心等待审核");
        finish();
    }
}
