/*
 * Collects a user's real-name verification details and shows the current review state of that
 * verification. Each time the screen resumes, the presenter fetches the status for the stored uid
 * and calls back into this view: setData picks the submission form, the approved summary or the
 * under-review panel, and showNetLess and onStatus are further callbacks. Tapping the front or
 * back image sets currentImg so that takeSuccess knows which slot a returned photo fills. Confirm
 * checks the type, number, name and both photos, Base64-encodes the two images and submits them
 * with examine_id from the last status; a successful submit fetches the status again.
 */
package com.dallafen.buyer.personal.funds_management.realname;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.funds_management.model.RealNameModel;
import com.dallafen.buyer.personal.funds_management.presenter.RealNamePresenter;
import com.dallafen.buyer.personal.funds_management.view.RealNameView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.dallafen.buyer.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证
 */

public class RealNameActivity extends TakePhotoActivity implements RealNameView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.ll_to_realname)
    LinearLayout llToRealname;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_opposite)
    ImageView ivOpposite;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CompressConfig config;
    private ActivityUtils activityUtils;
    private TakePhoto takePhoto;
    /**
     * Evaluates to 5120 and is passed to CompressConfig.setMaxSize as the compression size limit.
     */
    private int maxSize = 5 * 1024;
    /**
     * With 1 the gallery branch uses onPickFromGallery; only a value above 1 switches to
     * onPickMultiple.
     */
    private int limitPhoto = 1;
    /**
     * Replaced on every picker choice with a new timestamped file that serves as the camera output
     * target.
     */
    private File file;
    /**
     * Set to 1 by the front image and 2 by the back image before picking; it stays 0 until one is
     * tapped, and takeSuccess ignores results while it is 0.
     */
    private int currentImg = 0;
    /**
     * Local paths of the compressed front and back photos; confirm refuses to submit while either
     * is empty.
     */
    private String img1, img2;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_real_name_done)
    LinearLayout llRealNameDone;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.rl_real_name_ing)
    RelativeLayout rlRealNameIng;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * List order fixes the picker index, and the chosen label text itself is sent as card_name.
     */
    private ArrayList<String> typeItem = new ArrayList<>();
    private OptionsPickerView typePicker;
    /**
     * Sent as examine_id; it stays "0" until setData replaces it with the id from the fetched
     * status.
     */
    private String ex_id = "0";
    private RealNamePresenter realNamePresenter;

    /**
     * ButterKnife must bind before initView, because initView writes to titleName; the presenter
     * it creates is needed by onResume, which runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        initView();
        initData();
        initListenter();
    }

    /**
     * Both images open the same upload dialog and differ only in the slot number recorded first.
     */
    private void initListenter() {
        ivOpposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImg = 2;
                DialogUtils.uploadPhoto(RealNameActivity.this, limitPhoto);
            }
        });
        ivPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImg = 1;
                DialogUtils.uploadPhoto(RealNameActivity.this, limitPhoto);
            }
        });
    }


    /**
     * Populates the picker choices once per activity instance.
     */
    private void initData() {
        typeItem.add("身份证");
        typeItem.add("营业执照");
        typeItem.add("护照");
        typeItem.add("港澳台居民大陆通行证");
        typeItem.add("军官证");
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("实名认证");
        takePhoto = getTakePhoto();
        realNamePresenter = new RealNamePresenter(this);
    }

    /**
     * Runs on first show and again whenever another activity such as the camera or gallery
     * returns, so the status is refetched each time and setData may replace ex_id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        realNamePresenter.getRealName(PersonalInformationUtils.getUid(this));

    }

    /**
     * The map is built only for the confirm case; the other cases ignore it.
     */
    @OnClick({R.id.title_back, R.id.tv_confirm, R.id.ll_select_type, R.id.tv_retry})
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm:
                //确认上传
                String card_num = etCardNumber.getText().toString().trim();
                String name = etCardName.getText().toString().trim();
                String card_name = tvType.getText().toString();
                if (TextUtils.isEmpty(card_name)) {
                    activityUtils.showToast("请选择证件类型");
                    return;
                }
                if (TextUtils.isEmpty(card_num)) {
                    activityUtils.showToast("请输入证件号码");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    activityUtils.showToast("请输入证件姓名");
                    return;
                }
                if (TextUtils.isEmpty(img1) || TextUtils.isEmpty(img2)) {
                    activityUtils.showToast("请选择身份证照正反面");
                    return;
                }
                map.put("examine_id", ex_id);
                map.put("buid", PersonalInformationUtils.getUid(this));
                map.put("card_name", card_name);
                map.put("card_num", card_num);
                map.put("name", name);
                // BitmapFactory.decodeFile returns null if the file at the stored path cannot be
                // decoded.
                Bitmap bitmap1 = BitmapFactory.decodeFile(img1);
                String pic1 = ImgUtils.getInstance().Bitmap2StrByBase64(bitmap1);
                map.put("pic1", pic1);
                Bitmap bitmap2 = BitmapFactory.decodeFile(img2);
                String pic2 = ImgUtils.getInstance().Bitmap2StrByBase64(bitmap2);
                map.put("pic2", pic2);
                // The presenter is expected to report progress and the outcome through
                // showProgress, hideProgress, showMessage and success.
                realNamePresenter.realName(map);
                break;
            case R.id.ll_select_type:
                // A new single-column picker is built on every tap; setCyclic(false) stops the
                // wheel from wrapping from the last item back to the first.
                typePicker = new OptionsPickerView(this);
                typePicker.setTitle("请选择证件类型");
                typePicker.setPicker(typeItem);
                typePicker.setCyclic(false);
                typePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Only the first index matters with one column; for example, index 2
                        // writes the third label into tvType.
                        tvType.setText(typeItem.get(options1));
                    }
                });
                typePicker.show();
                break;
            case R.id.tv_retry:
                //重新获取
                realNamePresenter.getRealName(PersonalInformationUtils.getUid(this));
                break;
        }
    }

    /**
     * Only delegates to TakePhotoActivity; cancelling leaves img1 and img2 unchanged.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Delegates to the base class; a failed pick leaves the earlier photo for that slot in place.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Stores the compressed path the library reports and shows that file in the matching image
     * view, so a second pick for the same side replaces the first.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (currentImg == 1) {
            img1 = result.getImage().getCompressPath();
            Glide.with(this).load(new File(result.getImage().getCompressPath())).into(ivPositive);

        } else if (currentImg == 2) {
            img2 = result.getImage().getCompressPath();
            Glide.with(this).load(new File(result.getImage().getCompressPath())).into(ivOpposite);
        }
    }

    /**
     * Offers camera or album in a bottom sheet; on Android M and later it first requires overlay
     * permission.
     */
    private void initDialog() {
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission it only opens the system setting for this package, so the
            // user must tap again after granting it.
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {

                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Each choice gets a unique millisecond-stamped file under a temp folder
                        // on external storage, and the folder is created if absent.
                        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        //设置压缩参数
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        // Position 0 is the camera, which captures into imageUri and then crops;
                        // any other position opens the gallery.
                        if (position == 0) {
                            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        } else {
                            if (limitPhoto > 1) {
                                takePhoto.onPickMultiple(limitPhoto);
                            } else {
                                takePhoto.onPickFromGallery();

                            }
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                        StyledDialog.dismiss();

                    }
                }).show();
            }
        } else {
            // Same flow as above for versions before M, where no overlay check is made.
            StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {

                @Override
                public void onItemClick(CharSequence text, int position) {
                    file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);

                    //设置压缩参数
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);

                    if (position == 0) {
                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    } else {
                        if (limitPhoto > 1) {
                            takePhoto.onPickMultiple(limitPhoto);
                        } else {
                            takePhoto.onPickFromGallery();

                        }
                    }
                }

                @Override
                public void onBottomBtnClick() {
                    StyledDialog.dismiss();

                }
            }).show();
        }
    }

    /**
     * 设置压缩规则
     */
    private void configCompress(TakePhoto takePhoto) {
        // enableReserveRaw(true) keeps the original image next to the compressed copy; no progress
        // bar is shown while compressing.
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Uses the library's own gallery and turns off image rotation correction.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * With setWithOwnCrop(false) the library's built-in cropper is not used, and no aspect ratio
     * or output size is set.
     */
    private CropOptions getCropOptions() {

        boolean withWonCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * Displays presenter messages as toasts.
     */
    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * Loading dialog for status fetches; showProgress shows the upload one, and hideProgress
     * dismisses either.
     */
    @Override
    public void showLoadProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("上传中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    /**
     * Called after a successful submit; refetching makes setData switch the screen to the new
     * status.
     */
    @Override
    public void success() {
        realNamePresenter.getRealName(PersonalInformationUtils.getUid(this));
    }

    /**
     * Overlay whose retry button calls getRealName again.
     */
    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    /**
     * Status "1" shows the stored type, the card number passed through StringUtils.encodeString,
     * and the name; "2" shows only the pending panel; "0" reopens the form. Any other value leaves
     * the layout unchanged, though ex_id is still updated.
     */
    @Override
    public void setData(RealNameModel.DataBean realName) {
        ex_id = realName.getExamine_id();
        if (realName.getStatus().equals("1")) {
            //认证通过
            llToRealname.setVisibility(View.GONE);
            llRealNameDone.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.VISIBLE);
            rlRealNameIng.setVisibility(View.GONE);
            tvCardType.setText(realName.getCard_name());
            tvCardId.setText(StringUtils.encodeString(realName.getCard_num()));
            tvName.setText(realName.getName());
        } else if (realName.getStatus().equals("2")) {
            //认证中
            llToRealname.setVisibility(View.GONE);
            llRealNameDone.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.GONE);
            rlRealNameIng.setVisibility(View.VISIBLE);
        } else if (realName.getStatus().equals("0")) {
            //认证失败
            activityUtils.showToast("实名认证失败，请重新认证");
            llToRealname.setVisibility(View.VISIBLE);
            llRealNameDone.setVisibility(View.GONE);
            //显示原因
            String reason = realName.getDesc();
            // The reason dialog appears only when the description is non-empty; otherwise the
            // failure toast is the only notice.
            if (!TextUtils.isEmpty(reason)) {
                showReason(reason);
            }
        }
    }

    /**
     * Embeds the reason in brackets within the alert text; the first button dismisses through
     * dismissLoading, and the second has empty text and does nothing.
     */
    private void showReason(String reason) {
        StyledDialog.buildIosAlert("审核失败", "因(" + reason + ")审核不通过.请重新申请", new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismissLoading();
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定", "").show();
    }

    /**
     * Resets the screen to the submission form with the result area hidden, as the failure branch
     * does, but without a toast or reason.
     */
    @Override
    public void onStatus() {
        llToRealname.setVisibility(View.VISIBLE);
        llRealNameDone.setVisibility(View.GONE);
    }
}
