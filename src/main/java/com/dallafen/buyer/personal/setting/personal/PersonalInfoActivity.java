/*
 * Profile screen that shows the stored user's nickname, username and head image, and lets the user
 * edit the nickname and pick a new head image. The title-right button toggles edit mode; finishing
 * an edit with no changes just returns to display mode, otherwise a map of uid, nickname and
 * headimg goes to the presenter's changePersonal. The headimg value is either the picked photo
 * encoded as Base64 or, when no photo was picked, the current image fetched through ImgUtils on a
 * worker thread, with the presenter call posted back to the main thread. Photo picking comes from
 * the TakePhotoActivity callbacks, and setDat stores the server's result locally and closes the
 * screen.
 */
package com.dallafen.buyer.personal.setting.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.dallafen.buyer.R;
import com.dallafen.buyer.login.model.UserModel;
import com.dallafen.buyer.personal.setting.model.PersonalInfoModel;
import com.dallafen.buyer.personal.setting.presenter.PersonalInfoPresenter;
import com.dallafen.buyer.personal.setting.view.PersonalInfoView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DialogUtils;
import com.dallafen.buyer.util.ImgUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends TakePhotoActivity implements PersonalInfoView{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.userhead)
    RoundedImageView userhead;
    @BindView(R.id.tv_personaml_name)
    TextView tvPersonamlName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;

    /**
     * True from tapping "编辑" (edit) until a successful "完成" (done); onResume and the photo row
     * both read it.
     */
    private boolean isEdit; //是否是编辑状态
    private ActivityUtils activityUtils;
    private PersonalInfoPresenter infoPresenter;
    /**
     * Nickname loaded from storage, compared against the trimmed edit text to detect a change.
     */
    private String nameOld;
    private UserModel user;
    private String nameNew;
    /**
     * Compressed path of a photo picked in this session; empty means no new photo, which selects
     * the download branch when saving.
     */
    private String imgResult;
    private Map<String, String> map;
    private String headimg;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * worker thread run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        infoPresenter = new PersonalInfoPresenter(this);

        // The user data is loaded in onResume, which follows onCreate, rather than here.
        initActionBar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user on resume unless editing, so pending edits and a picked photo
        // are kept.
        if (!isEdit) initData();
    }

    private void initData() {
        // Reloads the stored user and resets both the label and the edit box to the stored
        // nickname.
        user = PersonalInformationUtils.getUserModelInformationUtils(this);
        nameOld = user.getNickname();
        tvNickname.setText(nameOld);
        editNickname.setText(nameOld);
        tvPersonamlName.setText(user.getUsername());

        Picasso.with(this).load(user.getHeadimg()).into(userhead);
    }

    private void initActionBar() {
        titleName.setText("个人资料");
        titleRight.setText("编辑");
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.ll_photo})
    public void onClick(View view) {
        // A fresh map per click keeps fields from an earlier save attempt out of the next request.
        map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                if (isEdit) {
                    isEdit = false;
                    titleRight.setText("编辑");
                    // Trimmed, so " bob " counts as unchanged against a stored "bob".
                    nameNew = editNickname.getText().toString().trim();
                    LogUtils.i(nameNew + "=" + nameOld);
                    // Only when the name is unchanged and no photo was picked is the request
                    // skipped entirely.
                    if (nameNew.equals(nameOld) && TextUtils.isEmpty(imgResult)) {
                        LogUtils.i("执行了吧1");
                        tvNickname.setVisibility(View.VISIBLE);
                        editNickname.setVisibility(View.GONE);
                    } else {
                        map.put("uid", PersonalInformationUtils.getUid(this));
                        if (!TextUtils.isEmpty(nameNew)) {
                            map.put("nickname", nameNew);
                        }else {
                            activityUtils.showToast("昵称不能为空");
                        }
                        if (TextUtils.isEmpty(imgResult)) {   //没有进行图片上传
                            LogUtils.i("执行了吗");
                            // The worker thread keeps its own reference, since the map field is
                            // replaced on the next click.
                            final Map<String, String> params = map;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Fetches the current head image through ImgUtils off the
                                        // main thread and sends it under the same key a picked
                                        // photo uses.
                                        params.put("headimg", ImgUtils.getInstance().getURLImage(user.getHeadimg()));
                                        // Posted through the handler so the presenter is called on
                                        // the main thread, where the view callbacks touch widgets.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                infoPresenter.changePersonal(params);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On failure, edit mode is restored on the main
                                                // thread so the user can tap done again.
                                                isEdit = true;
                                                titleRight.setText("完成");
                                                activityUtils.showToast("头像加载失败");
                                            }
                                        });
                                    }
                                }
                            }).start();
                        } else {
                            // The picked photo is decoded from its compressed file and encoded to
                            // Base64 for the request.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgResult);
                            headimg = ImgUtils.getInstance().Bitmap2StrByBase64(bitmap);
                            map.put("headimg", headimg);
                            infoPresenter.changePersonal(map);
                        }
                    }
                } else {
                    // Entering edit mode swaps the nickname label for the edit box and enables
                    // photo picking.
                    isEdit = true;
                    titleRight.setText("完成");
                    tvNickname.setVisibility(View.GONE);
                    editNickname.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.ll_photo:
                // Photo picking works only in edit mode.
                if (isEdit)  DialogUtils.uploadPhoto(this, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userhead.setDrawingCacheEnabled(false);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Saving the path makes the next done send this photo instead of fetching the old one.
        imgResult = result.getImage().getCompressPath();
        Glide.with(this).load(new File(result.getImage().getCompressPath())).into(userhead);
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("上传中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setDat(PersonalInfoModel.DataBean dataBean) {
        // The server's nickname and head image replace the user's and are saved, so the next load
        // of this screen shows them; the screen then closes.
        user.setNickname(dataBean.getNickname());
        user.setHeadimg(dataBean.getHeadimg());
        PersonalInformationUtils.setUserModelInformationUtils(this,user);
        finish();
    }
}
