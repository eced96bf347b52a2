/*
 * Lets a buyer enter a new shipping address, either field by field or by pasting one line of free
 * text that the activity splits into city, district, street address, recipient name and mobile
 * number. The submit handler tries three patterns in turn: at least two 市, then 市 with 县, then 市
 * with 区. It fills the form fields and passes the city and district names to AddressPresenter. The
 * presenter answers through the AddressView callbacks below: setAuto stores the matched region ids
 * and names, and showError shows a mismatch dialog. A region chosen by hand in ProvinceActivity
 * comes back through onActivityResult into the same area_id and area fields. The save button
 * checks the form and sends it as a string map to the presenter.
 */
package com.dallafen.buyer.personal.address.add;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.area.ProvinceActivity;
import com.dallafen.buyer.personal.address.model.AutoAddressModel;
import com.dallafen.buyer.personal.address.presenter.AddressPresenter;
import com.dallafen.buyer.personal.address.view.AddressView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.PreferencesUtils;
import com.dallafen.buyer.util.RegexUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen and AddressView in one: the presenter is built with this activity, so its results arrive
 * through the overridden callback methods at the end of the class.
 */
public class AddAddressActivity extends AppCompatActivity implements AddressView {


    @BindView(R.id.et_auto)
    EditText etAuto;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.cb_set_default)
    CheckBox cbSetDefault;


    /**
     * Created in initView; both the auto-parse and the save action go through it.
     */
    private AddressPresenter addressPresenter;
    /**
     * Region ids and region names sent on save. onActivityResult and setAuto both write them, so
     * whichever ran last decides what is saved.
     */
    private String area_id;
    private String area;
    private ActivityUtils activityUtils;
    /**
     * Running total that countStr adds to on each recursive call; it must be set to zero before
     * each count, which the submit branch does.
     */
    private int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding has to come first, because initView and initListener both dereference the bound
        // views, which stay null until ButterKnife.bind fills them.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        // Only changes how the parse controls look. An empty box hides the clear button and turns
        // submit gray, but submit stays clickable and the empty case is caught later by a toast.
        etAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etAuto.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    tvClear.setVisibility(View.VISIBLE);
                    tvSubmit.setBackgroundResource(R.drawable.rectangle_orange_no_coner);
                } else {
                    tvClear.setVisibility(View.GONE);
                    tvSubmit.setBackgroundResource(R.drawable.rectangle_gray_no_coner);
                }
            }
        });
    }

    private void initView() {
        //设置沉浸式效果
        StatusUtils.setStatusBar(this);
        // Used for every toast on this screen, including the presenter's showMessage.
        activityUtils = new ActivityUtils(this);
        //设置头部标题
        titleName.setText("新增收货地址");
        // Passing this activity as the view lets the presenter call setAuto, showError, success
        // and the progress methods back.
        addressPresenter = new AddressPresenter(this);

    }


    /**
     * One handler for five views. Back closes the screen, the region row opens the picker, clear
     * empties the paste box, submit parses the pasted text and save validates and uploads.
     */
    @OnClick({R.id.title_back, R.id.ll_select_area, R.id.tv_clear, R.id.tv_submit, R.id.tv_save})
    public void onClick(View view) {
        String name;
        String mobile;
        String addr;
        String tvArea;
        String content;
        String city;
        // This local area shadows the field of the same name, which is why the save branch writes
        // this.area explicitly.
        String area;
        String number;

        // Built on every click but only filled and used by the save branch.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            //点击返回
            case R.id.title_back:
                finish();
                break;

            //跳转到选择地区的位置
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                // Request code 100 must match the case in onActivityResult, or the picked region
                // is ignored.
                startActivityForResult(intent, 100);
                break;
            //点击清空
            case R.id.tv_clear:
                etAuto.setText("");
                break;
            /**
             * 自动提取以及判断实现
             * 1.判断所在省市区或者市区
             * 2.判断文中是否包含“;|-”占位符
             * 3.对地点和姓名进行筛选
             * 4.筛选出电话号码
             * 5.显示筛选出的值
             *
             */
            case R.id.tv_submit:
                //1.获取文本值
                content = etAuto.getText().toString();
                // Resets the shared counter so that countStr on the next line counts from zero
                // rather than adding to the previous submit's total.
                counter = 0;
                if (!TextUtils.isEmpty(content)) {
                    // Two or more 市 is read as a prefecture followed by a county-level city. For
                    // example, in 江苏省苏州市昆山市花园路8号,某某,13800000000, city becomes 苏州市, the part
                    // between 省 and the first 市 with the 市 kept. When there is no 省, the empty
                    // start marker matches at index 0, so city runs from the beginning of the
                    // text.
                    if (countStr(content, "市") >= 2) {
                        if (content.contains("省")) {
                            //省
                            city = getInsideString(content, "省", "市");
                        } else {
                            city = getInsideString(content, "", "市");
                        }
                        //市区的特殊情况
                        area = content.substring(getCharacterPosition(content, 1, "市") + 1, getCharacterPosition(content, 2, "市") + 1);
                        //获取省市区以后的数据
                        String temp1 = content.replace(content.substring(0, getCharacterPosition(content, 2, "市") + 1), "");
                        //电话号码
                        number = getNumbers(temp1);
                        //含有符号
                        if (isSignal(temp1)) {
                            //先删除电话号码
                            String temp2 = temp1.replace(number, "");
                            //1.按第一个占位符分割地址和姓名
                            String[] split1 = temp2.split(Pattern.quote(getSignal(temp2)));
                            // In the example, removing the number leaves 花园路8号,某某, and splitting
                            // on the first separator (a comma) gives 花园路8号 and 某某, because split
                            // drops trailing empty pieces. The first piece becomes the address.
                            // The second, stripped of punctuation, becomes the name. Any further
                            // pieces are ignored.
                            if (split1.length >= 2) {

                                LogUtils.i("包含符号----分割两个数组");
                                LogUtils.i("地址---" + split1[0] + "---" + split1[1]);
                                name = split1[0];
                                //显示地址
                                etAddress.setText(name);
                                name = replaceSignal(split1[1]);
                                if (!TextUtils.isEmpty(name)) {
                                    //显示姓名
                                    etName.setText(name);
                                }
                                LogUtils.i("姓名---" + name);
                            } else {
                                // With a single piece, that piece is the address and the name field is not
                                // written.
                                LogUtils.i("包含符号----分割一个数组");
                                LogUtils.i("地址---" + split1[0]);
                                etAddress.setText(split1[0]);
                            }

                        } else {
                            //2.按电话号码分割地址和姓名
                            String[] split2 = TextUtils.isEmpty(number) ? new String[]{temp1} : temp1.split(number);
                            // Without a separator, the phone number is the divider.
                            // 花园路8号13800000000某某 splits into address and name. 花园路8号某某13800000000
                            // gives a single piece, because the trailing empty piece is dropped,
                            // so all of it becomes the address and the name field is left as it
                            // was.
                            if (split2.length >= 2) {
                                LogUtils.i("不包含符号----分割两个数组");
                                LogUtils.i("地址---" + split2[0] + "姓名  ---" + split2[1]);
                                name = split2[0];
                                //显示地址
                                etAddress.setText(name);
                                name = replaceSignal(split2[1]);
                                if (!TextUtils.isEmpty(name)) {
                                    //显示姓名
                                    etName.setText(name);
                                }
                            } else {
                                LogUtils.i("不包含符号----分割一个数组");
                                LogUtils.i("地址---" + split2[0]);
                                name = split2[0];
                                //显示地址
                                etAddress.setText(name);
                            }
                        }
                        LogUtils.i("城市---" + city);
                        LogUtils.i("地区---" + area);
                        LogUtils.i("电话号码---" + number);
                        // Asks the presenter to resolve these names to region ids. It is called
                        // even when address or name could not be split out, and the reply comes
                        // back through setAuto or showError.
                        addressPresenter.getAutoAddress(city, area);
                        //显示电话号码
                        if (!TextUtils.isEmpty(number)) {
                            etMobile.setText(number);
                        }
                    } else {
                        // Fallbacks for at most one 市. The 县 test comes first, so text containing
                        // both 县 and 区 takes this branch. Here the district runs from after the
                        // first 市 through the first 县, and everything up to that 县 is removed
                        // before phone and name are extracted. In the 区 branch below, the 区 is
                        // searched only from the first 市 onwards, so a 区 appearing earlier in the
                        // text, such as in a province name, is not taken as the end of the
                        // district.
                        if (content.contains("市") && content.contains("县")) {
                            //获取城市信息
                            if (content.contains("省")) {
                                //省
                                city = getInsideString(content, "省", "市");
                            } else {
                                city = getInsideString(content, "", "市");
                            }

                            //县
                            area = getInsideString(content, "市", "县");
                            //获取省市区以后的数据
                            String temp1 = content.replace(getInsideString(content, "", "县"), "");
                            //电话号码
                            number = getNumbers(temp1);
                            //含有符号
                            if (isSignal(temp1)) {
                                //先删除电话号码
                                String temp2 = temp1.replace(number, "");
                                //1.按第一个占位符分割地址和姓名
                                String[] split1 = temp2.split(Pattern.quote(getSignal(temp2)));
                                // Same split as in the first branch: the address comes before the
                                // first separator and the cleaned name after it.
                                if (split1.length >= 2) {

                                    LogUtils.i("包含符号----分割两个数组");
                                    LogUtils.i("地址---" + split1[0] + "---" + split1[1]);
                                    name = split1[0];
                                    //显示地址
                                    etAddress.setText(name);
                                    name = replaceSignal(split1[1]);
                                    if (!TextUtils.isEmpty(name)) {
                                        //显示姓名
                                        etName.setText(name);
                                    }
                                    LogUtils.i("姓名---" + name);
                                } else {
                                    LogUtils.i("包含符号----分割一个数组");
                                    LogUtils.i("地址---" + split1[0]);
                                    etAddress.setText(split1[0]);
                                }

                            } else {
                                //2.按电话号码分割地址和姓名
                                String[] split2 = TextUtils.isEmpty(number) ? new String[]{temp1} : temp1.split(number);
                                // Same phone-number split as in the first branch, with the same
                                // single-piece result when the number ends the text.
                                if (split2.length >= 2) {
                                    LogUtils.i("不包含符号----分割两个数组");
                                    LogUtils.i("地址---" + split2[0] + "姓名  ---" + split2[1]);
                                    name = split2[0];
                                    //显示地址
                                    etAddress.setText(name);
                                    name = replaceSignal(split2[1]);
                                    if (!TextUtils.isEmpty(name)) {
                                        //显示姓名
                                        etName.setText(name);
                                    }
                                } else {
                                    LogUtils.i("不包含符号----分割一个数组");
                                    LogUtils.i("地址---" + split2[0]);
                                    name = split2[0];
                                    //显示地址
                                    etAddress.setText(name);
                                }
                            }
                            LogUtils.i("城市---" + city);
                            LogUtils.i("地区---" + area);
                            LogUtils.i("电话号码---" + number);
                            // Resolves the city and county names the same way as the first branch.
                            addressPresenter.getAutoAddress(city, area);
                            //显示电话号码
                            if (!TextUtils.isEmpty(number)) {
                                etMobile.setText(number);
                            }
                        } else if (content.contains("市") && content.contains("区")) {
                            //获取城市信息
                            if (content.contains("省")) {
                                //省
                                city = getInsideString(content, "省", "市");
                            } else {
                                city = getInsideString(content, "", "市");
                            }
                            //区
                            area = getInsideString(content.substring(content.indexOf("市")), "市", "区");
                            //获取省市区以后的数据
                            String temp1 = content.replace(content.substring(0, content.indexOf("市")) + getInsideString(content.substring(content.indexOf("市")), "", "区"), "");
                            //电话号码
                            number = getNumbers(temp1);
                            //含有符号
                            if (isSignal(temp1)) {
                                //先删除电话号码
                                String temp2 = temp1.replace(number, "");
                                //1.按第一个占位符分割地址和姓名
                                String[] split1 = temp2.split(Pattern.quote(getSignal(temp2)));
                                // The prefix removed here is the text before the first 市 plus the
                                // text from that 市 through the next 区, so temp1 starts right after
                                // the district.
                                if (split1.length >= 2) {

                                    LogUtils.i("包含符号----分割两个数组");
                                    LogUtils.i("地址---" + split1[0] + "---" + split1[1]);
                                    name = split1[0];
                                    //显示地址
                                    etAddress.setText(name);
                                    name = replaceSignal(split1[1]);
                                    if (!TextUtils.isEmpty(name)) {
                                        //显示姓名
                                        etName.setText(name);
                                    }
                                    LogUtils.i("姓名---" + name);
                                } else {
                                    LogUtils.i("包含符号----分割一个数组");
                                    LogUtils.i("地址---" + split1[0]);
                                    etAddress.setText(split1[0]);
                                }

                            } else {
                                //2.按电话号码分割地址和姓名
                                String[] split2 = TextUtils.isEmpty(number) ? new String[]{temp1} : temp1.split(number);
                                if (split2.length >= 2) {
                                    LogUtils.i("不包含符号----分割两个数组");
                                    LogUtils.i("地址---" + split2[0] + "姓名  ---" + split2[1]);
                                    name = split2[0];
                                    //显示地址
                                    etAddress.setText(name);
                                    name = replaceSignal(split2[1]);
                                    if (!TextUtils.isEmpty(name)) {
                                        //显示姓名
                                        etName.setText(name);
                                    }
                                } else {
                                    LogUtils.i("不包含符号----分割一个数组");
                                    LogUtils.i("地址---" + split2[0]);
                                    name = split2[0];
                                    //显示地址
                                    etAddress.setText(name);
                                }
                            }
                            LogUtils.i("城市---" + city);
                            LogUtils.i("地区---" + area);
                            LogUtils.i("电话号码---" + number);

                            // Resolves the city and district names the same way as the other two
                            // branches.
                            addressPresenter.getAutoAddress(city, area);
                            //显示电话号码
                            if (!TextUtils.isEmpty(number)) {
                                etMobile.setText(number);
                            }

                        } else {
                            // Text with neither two 市 nor 市 with 县 or 区 is not parsed at all. The
                            // form fields stay unchanged and only the warning appears.
                            showWarn();
                        }
                    }


                } else {
                    // An empty paste box ends here without any parsing.
                    activityUtils.showToast("文字不能为空");
                }
                break;

            //添加收货地址
            case R.id.tv_save:
                // Checks run in a fixed order and only the first failure is reported: name,
                // mobile, region text, address, then mobile format. The region check reads the
                // displayed text, not area_id.
                name = etName.getText().toString().trim();
                mobile = etMobile.getText().toString().trim();
                addr = etAddress.getText().toString().trim();
                tvArea = tvAreaResult.getText().toString();
                //判断姓名不能为空
                if (TextUtils.isEmpty(name)) {
                    activityUtils.showToast("姓名不能为空");
                } else if (TextUtils.isEmpty(mobile)) {
                    activityUtils.showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(tvArea)) {
                    activityUtils.showToast("请选择省市区");
                } else if (TextUtils.isEmpty(addr)) {
                    activityUtils.showToast("地址不能为空");
                } else if (!RegexUtils.isMobile(mobile)) {
                    activityUtils.showToast("请输入正确的手机号");
                } else {
                    // suid is always sent as 0 and buid is the logged-in buyer's id. area_id and
                    // area come from the fields set by the picker or by setAuto.
                    map.put("suid", "0");//供应商
                    map.put("buid", PersonalInformationUtils.getUid(this));//买家Id
                    map.put("name", name);//姓名
                    map.put("phone", mobile);//联系电话
                    map.put("area_id", area_id);//地区Id
                    map.put("area", this.area); //地区名称
                    map.put("area_desc", addr);
                    // Checking default also stores the region names joined directly to the street
                    // address under the preference key defaultAddress. This is written before the
                    // presenter's addAddress call.
                    if (cbSetDefault.isChecked()) {
                        map.put("is_default", "1");
                        //设置默认收货地址
                        PreferencesUtils.putString(this,"defaultAddress",this.area+addr);
                    } else {
                        map.put("is_default", "0");

                    }


                    // On success the presenter calls success(), which closes this screen.
                    addressPresenter.addAddress(map);

                }
                break;
        }
    }

    /**
     * 替换符号
     */
    public String replaceSignal(String content) {
        // Removes ASCII and full-width punctuation and spaces, so a name piece such as 某某, or ：某某
        // comes out as 某某. It is only applied to the name, never to the address.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？|-]";
        String replace = content.replaceAll(regEx, "");
        return replace;
    }


    /***
     * 获得指定字符第n次出现的索引
     */
    public static int getCharacterPosition(String str, int n, String character) {
        //查找指定字符出现的位置
        Matcher slashMatcher = Pattern.compile(character).matcher(str);
        // character is compiled as a regular expression, so it only works as a literal for
        // characters with no regex meaning, as 市 is. It returns the start index of the nth match.
        // Callers must make sure at least n matches exist, because calling start() after a failed
        // find throws IllegalStateException.
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            //指定字符第n次出现时停止
            if (mIdx == n) {
                break;
            }
        }
        return slashMatcher.start();
    }


    /**
     * 数出相同的字符串数
     */
    public int countStr(String source, String target) {
        // Counts non-overlapping occurrences by recursing on the text after each hit and adding to
        // the counter field. The value returned is only right if counter was zeroed first. For
        // example, 苏州市昆山市 with target 市 gives 2.
        if (source.indexOf(target) == -1) return 0;
        if (source.indexOf(target) != -1) {
            counter++;
            // Prints each remaining suffix to standard output on every recursion step.
            System.out.println(source.substring(source.indexOf(target) + target.length()));
            countStr(source.substring(source.indexOf(target) + target.length()), target);
        }

        return counter;
    }

    //获取第一个占位符
    public static String getSignal(String content) {
        // Returns the first separator character found, or an empty string if there is none. The
        // class also contains |, and the - at the end is a literal hyphen.
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("[;,.|；。，、|-]");
        Matcher m = p.matcher(content);
        if (m.find()) {
            String find = m.group(0).toString();
            sb.append(find);
        }
        return sb.toString();
    }

    //判断是否含有占位符
    public static boolean isSignal(String content) {
        // Uses the same character class as getSignal, so when this returns true getSignal finds a
        // separator in the same text. The submit branches, however, call getSignal on the text
        // after the phone number has been removed.
        Pattern p = Pattern.compile("[;,.|；。，、|-]");
        Matcher m = p.matcher(content);
        return m.find();
    }

    /**
     * 弹出无法识别地址的提示
     */
    private void showWarn() {

        // On API 23 and above, without overlay permission, the user is sent to the system
        // overlay-permission screen and no dialog is shown on this call. Otherwise a
        // non-cancelable alert with a single button is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                //申请悬浮窗权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "无法识别地址，请包含\"省\"、\"市\"、\"区\"、\"县\"等地区字眼",
                        new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                // The only button just calls StyledDialog.dismissLoading.
                                StyledDialog.dismissLoading();
                            }

                            @Override
                            public void onSecond() {
                            }
                        }).setBtnText("我知道了", "").setActivity(this).setCancelable(false, false).show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "无法识别地址，请包含\"省\"、\"市\"、\"区\"、\"县\"等地区字眼",
                    new MyDialogListener() {

                        @Override
                        public void onFirst() {
                            StyledDialog.dismissLoading();
                        }

                        @Override
                        public void onSecond() {
                        }

                    }).setBtnText("我知道了", "").setActivity(this).setCancelable(false, false).show();

        }


    }

    /**
     * 弹出省市区匹配错误的提示
     */
    private void showAddressError() {

        // Reached through showError. It uses the same permission check and dialog layout as
        // showWarn, with a message saying the province, city and district do not match.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                //申请悬浮窗权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "省市区匹配错误,无法识别地址\n请注意所属省份是否包含该市或地区",
                        new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                StyledDialog.dismissLoading();
                            }

                            @Override
                            public void onSecond() {
                            }
                        }).setBtnText("我知道了", "").setActivity(this).setCancelable(false, false).show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "省市区匹配错误,无法识别地址\n请注意所属省份是否包含该市或地区",
                    new MyDialogListener() {

                        @Override
                        public void onFirst() {
                            StyledDialog.dismissLoading();
                        }

                        @Override
                        public void onSecond() {
                        }

                    }).setBtnText("我知道了", "").setActivity(this).setCancelable(false, false).show();

        }


    }


    private String getNumbers(String content) {
        StringBuffer sb = new StringBuffer();
        // Matches 11 digits that start with 1 and have 3, 5, 7 or 8 as the second digit. Every
        // match is appended, so two numbers in the text give one 22-character string.
        Pattern p = Pattern.compile("[1][3578]\\d{9}");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String find = m.group(0).toString();
            sb.append(find);
        }
        return sb.toString();
    }

    private String getInsideString(String str, String strStart, String strEnd) {
        // Returns an empty string when either marker is missing. Otherwise it returns the text
        // after the first start marker up to and including the first end marker. For example,
        // 江苏省苏州市 with 省 and 市 gives 苏州市. An empty start marker is found at index 0, so the text is
        // taken from the beginning.
        if (str.indexOf(strStart) < 0) {
            return "";
        }
        if (str.indexOf(strEnd) < 0) {
            return "";
        }
        /* 开始截取 */
        String result = str.substring(str.indexOf(strStart) + strStart.length(), str.indexOf(strEnd) + 1);
        // Both markers are searched from the beginning of the string, which is why the 区 branch
        // passes in a substring that starts at 市.
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String result = data.getStringExtra("result");
                    // The id and name fields are overwritten with whatever the picker returned,
                    // but the shown region text is only replaced when result is non-empty.
                    area_id = data.getStringExtra("totalId");
                    area = data.getStringExtra("totalName");
                    if (!TextUtils.isEmpty(result)) {
                        tvAreaResult.setText(result);
                    }

                    break;

            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as toasts.
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Loading dialog for presenter requests. hideProgress dismisses it.
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void success() {
        // Closes the screen once the presenter reports that the address was added.
        finish();
    }

    @Override
    public void setAuto(AutoAddressModel model) {
        if (model != null) {
            // Stores ids and names as province;city;district strings for the save map, while the
            // label shows the names joined with hyphens. A null model changes nothing.
            area_id = model.getProid() + ";" + model.getCtid() + ";" + model.getArid();
            area = model.getProname() + ";" + model.getCname() + ";" + model.getArname();
            tvAreaResult.setText(model.getProname() + "-" + model.getCname() + "-" + model.getArname());
        }
    }

    @Override
    public void showError() {
        // Called by the presenter when the names could not be matched, and shows the mismatch
        // dialog.
        showAddressError();
    }


}
