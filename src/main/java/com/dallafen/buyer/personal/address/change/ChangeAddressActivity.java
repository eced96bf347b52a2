/*
 * Edits an existing shipping address: the address arrives as an AddressModel in the Intent extra
 * "data" and fills the form, and saving sends the edited fields through
 * AddressPresenter.changeAddress. The area can be set in two ways. One is to pick it in
 * ProvinceActivity and get it back in onActivityResult. The other is to paste free text into the
 * auto box and press submit: the text is split by the 市/县/区 markers into city, area, street
 * address, mobile and name, and city and area go to AddressPresenter.getAutoAddress. Both routes
 * write the shared area_id and area fields, which the save branch reads; when neither ran, save
 * falls back to the values in addressModel. The AddressView callbacks (setAuto, success, showError
 * and the progress methods) update the form or close the page.
 */
package com.dallafen.buyer.personal.address.change;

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
import com.dallafen.buyer.personal.address.model.AddressModel;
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
 * 修改收货地址页面
 */
public class ChangeAddressActivity extends AppCompatActivity implements AddressView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_auto)
    EditText etAuto;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.et_mail_id)
    EditText etMailId;
    @BindView(R.id.cb_set_default)
    CheckBox cbSetDefault;

    /**
     * Created in initView and used for all toast messages on this page.
     */
    private ActivityUtils activityUtils;

    /**
     * Request code that pairs the area picker launched from ll_select_area with its result in
     * onActivityResult.
     */
    private static final int PROVINCE = 100;
    /**
     * area_id and area hold semicolon-joined ids and names in province;city;area order, written by
     * setAuto or by the picker result; while area is empty, save uses the values of the original
     * addressModel.
     */
    private String area_id;
    private String area;
    private AddressPresenter addressPresenter;
    private AddressModel addressModel;
    /**
     * Shared accumulator for the recursive countStr; it must be reset to 0 before each countStr
     * call, as the submit branch does.
     */
    private int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        // Binding must come before initView, because initView writes titleName and setData writes
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        getDataFromIntent();
        initListener();
    }

    /**
     * 从Intent获取要修改的收货地址
     */
    private void getDataFromIntent() {
        // The launching Intent must carry extras; the "data" extra is cast to AddressModel, and
        // when it is absent the form stays empty.
        addressModel = (AddressModel) getIntent().getExtras().get("data");
        if (addressModel != null) {
            setData(addressModel);
        }
    }

    /**
     * 填充收货地址数据
     *
     * @param model
     */
    private void setData(AddressModel model) {
        etName.setText(model.getName());
        etMobile.setText(model.getPhone());
        etAddress.setText(model.getArea_desc());
        // The stored area is semicolon-separated and is shown with hyphens, e.g. "甲;乙;丙" is shown
        // as "甲-乙-丙".
        tvAreaResult.setText(model.getArea().replace(";", "-"));
        // Only the string "1" marks the default address; any other value, null included, leaves
        // the box unchecked.
        cbSetDefault.setChecked("1".equals(model.getIs_default()));

    }

    private void initView() {

        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("修改收货地址");
        // The presenter gets this activity as its AddressView, so its results come back through
        // the methods overridden below.
        addressPresenter = new AddressPresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_save, R.id.ll_select_area, R.id.tv_clear, R.id.tv_submit})
    public void onClick(View view) {
        // The map is built on every click, but only the tv_save branch fills it.
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                startActivityForResult(intent, PROVINCE);
                break;
            case R.id.tv_clear:
                etAuto.setText("");
                break;
            case R.id.tv_submit:
                String autoStr = etAuto.getText().toString();
                // Resets the accumulator so countStr counts only this text.
                counter = 0;
                //判断是否为空
                if (!TextUtils.isEmpty(autoStr)) {
                    //判斷不為空
                    if (countStr(autoStr, "市") >= 2) {
                        String city;
                        String area;
                        String phone;
                        String name;
                        //判斷有兩個市
                        if (autoStr.contains("省")) {
                            // With 省 present, the city runs from just after the first 省 through
                            // the first 市; otherwise, with an empty start marker, it runs from
                            // index 0.
                            city = getInsideString(autoStr, "省", "市");
                        } else {
                            city = getInsideString(autoStr, "", "市");
                        }
                        // The area runs from just after the first 市 through the second 市, marker
                        // included; getCharacterPosition is safe here because countStr guaranteed
                        // two matches.
                        area = autoStr.substring(getCharacterPosition(autoStr, 1, "市") + 1, getCharacterPosition(autoStr, 2, "市") + 1);
                        // Removes the whole prefix through the second 市, leaving the street
                        // address, phone and name.
                        String cutStr = autoStr.replace(autoStr.substring(0, getCharacterPosition(autoStr, 2, "市") + 1), "");
                        // getNumbers joins every mobile match, so two numbers in the text yield
                        // one 22-digit string.
                        phone = getNumbers(cutStr);
                        // Punctuated input: the phone is removed first, then the rest is split on
                        // the first punctuation mark found, so the part before it becomes the
                        // address and the part after it becomes the name.
                        if (isSignal(cutStr)) {
                            String address = cutStr.replace(phone, "");
                            // Pattern.quote makes marks such as '.' or '|' match literally; split
                            // drops trailing empty strings, so "幸福路8号，" yields a single element.
                            String[] split = address.split(Pattern.quote(getSignal(address)));
                            if (split.length >= 2) {
                                LogUtils.i("包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "---" + split[1]);
                                address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                // Strips any leftover ASCII or full-width punctuation and spaces
                                // from the name.
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                                LogUtils.i("姓名---" + name);
                            } else {
                                //包含符号但是为这样的：地址，但姓名为空
                                LogUtils.i("包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                etAddress.setText(split[0]);
                            }
                        } else {
                            // Unpunctuated input is split around the phone digits; with no phone,
                            // the whole remainder is the address, and a phone at the very start
                            // gives an empty address.
                            String[] split = TextUtils.isEmpty(phone) ? new String[]{cutStr} : cutStr.split(phone);
                            if (split.length >= 2) {
                                LogUtils.i("不包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "姓名  ---" + split[1]);
                                String address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                            } else {
                                LogUtils.i("不包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                String address = split[0];
                                etAddress.setText(address);
                            }
                        }
                        LogUtils.i("城市---" + city);
                        LogUtils.i("地区---" + area);
                        LogUtils.i("电话号码---" + phone);


                        // The lookup runs before the phone is written. The mobile field is
                        // replaced only when a number was found, so a typed mobile survives
                        // otherwise.
                        addressPresenter.getAutoAddress(city, area);
                        if (!TextUtils.isEmpty(phone)) {
                            etMobile.setText(phone);
                        }
                    } else if (autoStr.contains("市") && autoStr.contains("县")) {
                        String city;
                        String area;
                        String phone;
                        String name;
                        //判断有市县，无重复市
                        if (autoStr.contains("省")) {
                            city = getInsideString(autoStr, "省", "市");
                        } else {
                            city = getInsideString(autoStr, "", "市");
                        }
                        // The area runs from just after the first 市 through the first 县; e.g.
                        // "甲省乙市丙县幸福路8号，李四13900000000" gives "丙县", and the comma split then yields
                        // address "幸福路8号" and name "李四".
                        area = getInsideString(autoStr, "市", "县");
                        // Removes everything from the start through the first 县.
                        String cutStr = autoStr.replace(getInsideString(autoStr, "", "县"), "");
                        phone = getNumbers(cutStr);
                        if (isSignal(cutStr)) {
                            String address = cutStr.replace(phone, "");
                            String[] split = address.split(Pattern.quote(getSignal(address)));
                            if (split.length >= 2) {
                                LogUtils.i("包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "---" + split[1]);
                                address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                                LogUtils.i("姓名---" + name);
                            } else {
                                //包含符号但是为这样的：地址，但姓名为空
                                LogUtils.i("包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                etAddress.setText(split[0]);
                            }
                        } else {
                            String[] split = TextUtils.isEmpty(phone) ? new String[]{cutStr} : cutStr.split(phone);
                            if (split.length >= 2) {
                                LogUtils.i("不包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "姓名  ---" + split[1]);
                                String address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                            } else {
                                LogUtils.i("不包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                String address = split[0];
                                etAddress.setText(address);
                            }
                        }

                        LogUtils.i("城市---" + city);
                        LogUtils.i("地区---" + area);
                        LogUtils.i("电话号码---" + phone);


                        addressPresenter.getAutoAddress(city, area);
                        if (!TextUtils.isEmpty(phone)) {
                            etMobile.setText(phone);
                        }
                    } else if (autoStr.contains("市") && autoStr.contains("区")) {
                        String city;
                        String area;
                        String phone;
                        String name;
                        //判断有市、区，无重复市
                        if (autoStr.contains("省")) {
                            city = getInsideString(autoStr, "省", "市");
                        } else {
                            city = getInsideString(autoStr, "", "市");
                        }
                        int cityEnd = autoStr.indexOf("市");
                        // Searching only the tail from the first 市 onward skips any 区 before it;
                        // in "甲省乙市丙区" cityEnd is 3 and the area is "丙区".
                        area = getInsideString(autoStr.substring(cityEnd), "市", "区");
                        // Rebuilds the prefix through the first 区 after 市, e.g. "甲省乙" + "市丙区", and
                        // removes it, leaving the street, phone and name.
                        String cutStr = autoStr.replace(autoStr.substring(0, cityEnd) + getInsideString(autoStr.substring(cityEnd), "", "区"), "");
                        phone = getNumbers(cutStr);
                        if (isSignal(cutStr)) {
                            String address = cutStr.replace(phone, "");
                            String[] split = address.split(Pattern.quote(getSignal(address)));
                            if (split.length >= 2) {
                                LogUtils.i("包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "---" + split[1]);
                                address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                                LogUtils.i("姓名---" + name);
                            } else {
                                //包含符号但是为这样的：地址，但姓名为空
                                LogUtils.i("包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                etAddress.setText(split[0]);
                            }
                        } else {
                            String[] split = TextUtils.isEmpty(phone) ? new String[]{cutStr} : cutStr.split(phone);
                            if (split.length >= 2) {
                                LogUtils.i("不包含符号----分割两个数组");
                                LogUtils.i("地址---" + split[0] + "姓名  ---" + split[1]);
                                String address = split[0];
                                etAddress.setText(address);
                                name = split[1];
                                name = replaceSignal(name);
                                if (!TextUtils.isEmpty(name)) {
                                    etName.setText(name);
                                }
                            } else {
                                LogUtils.i("不包含符号----分割一个数组");
                                LogUtils.i("地址---" + split[0]);
                                String address = split[0];
                                etAddress.setText(address);
                            }
                        }
                        LogUtils.i("城市---" + city);
                        LogUtils.i("地区---" + area);
                        LogUtils.i("电话号码---" + phone);

                        addressPresenter.getAutoAddress(city, area);
                        if (!TextUtils.isEmpty(phone)) {
                            etMobile.setText(phone);
                        }
                    } else {
                        // Text with under two 市 and neither 市+县 nor 市+区 cannot be parsed, so the
                        // user is asked to re-enter it.
                        showWarn();
                    }
                } else {
                    // Submit is not disabled when the box is empty (afterTextChanged only changes
                    // its background), so this check handles the empty case.
                    activityUtils.showToast("文字不能为空");
                }

                break;
            case R.id.tv_save:
                // Name, mobile and address are trimmed, but the area text is not.
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                String addr = etAddress.getText().toString().trim();
                String tvArea = tvAreaResult.getText().toString();
                // Checks run in order: name, mobile, area, address, then mobile format. The first
                // failure shows a toast and returns, so no request is sent.
                if (TextUtils.isEmpty(name)) {
                    activityUtils.showToast("姓名不能为空");

                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    activityUtils.showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvArea)) {
                    activityUtils.showToast("请选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(addr)) {
                    activityUtils.showToast("地址不能为空");

                    return;
                }
                if (!RegexUtils.isMobile(mobile)) {
                    activityUtils.showToast("请输入正确的手机号");
                    return;
                }
                // buid is the stored user id and suid is fixed at "0".
                params.put("buid", PersonalInformationUtils.getUid(this));
                params.put("suid", "0");
                params.put("name", name);
                params.put("phone", mobile);
                // When neither the picker nor setAuto set an area during this visit, the original
                // area_id and area are resent unchanged.
                if (TextUtils.isEmpty(this.area)) {
                    params.put("area_id", addressModel.getArea_id());
                    params.put("area", addressModel.getArea());
                } else {
                    params.put("area_id", area_id);
                    params.put("area", this.area);
                }
                params.put("area_desc", addr);
                // address_id identifies the record being updated, so addressModel must be non-null
                // by the time save is pressed.
                params.put("address_id", addressModel.getAddress_id());
                if (cbSetDefault.isChecked()) {
                    params.put("is_default", "1");
                    // The cached default key is the area string (semicolon form) joined directly
                    // with the street address.
                    PreferencesUtils.putString(this, "defaultAddress", params.get("area") + addr);
                } else {
                    params.put("is_default", "0");
                    // Clears the cached default only when it matches this address, so another
                    // address's default entry is kept.
                    if (PreferencesUtils.getString(this, "defaultAddress", "").equals(params.get("area") + addr)) {

                        PreferencesUtils.putString(this, "defaultAddress", "");
                    }
                }
                // On success the presenter path ends in success(), which closes the page.
                addressPresenter.changeAddress(params);
                break;

        }
    }

    private void initListener() {
        etAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button and turns the submit background orange only while the
                // auto box has text.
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


    public String replaceSignal(String stringWithSignal) {
        // The character class covers ASCII and full-width punctuation and the space; letters,
        // digits and Chinese characters are kept.
        String replaceAll = stringWithSignal.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& ;*（）——+|{}【】‘；：”“’。，、？|-]", "");
        return replaceAll;
    }

    /**
     * 获取符号,只获取一个
     *
     * @return
     */
    public static String getSignal(String str) {

        // Returns the first separator found, or "" when there is none; callers call it only after
        // isSignal is true, and removing the digits-only phone keeps the separator, so the split
        // pattern is not empty.
        StringBuffer sb = new StringBuffer();
        // This separator set must stay the same as the one in isSignal, or the two would disagree
        // on which texts are punctuated.
        Pattern p = Pattern.compile("[;,.|；。，、|-]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            String str2 = m.group(0).toString();
            sb.append(str2);
        }
        return sb.toString();

    }

    /**
     * 判断是否存在符号
     *
     * @param str
     * @return
     */
    public static boolean isSignal(String str) {
        // True when the text contains any of the separators that getSignal can return.
        Pattern p = Pattern.compile("[;,.|；。，、|-]");
        Matcher m = p.matcher(str);
        return (m.find());
    }

    /**
     * 提示用户重新输入
     */
    private void showWarn() {

        // On API 23 and above without overlay permission, the system overlay settings screen opens
        // and the hint is not shown this time; below 23 the dialog is shown directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // A single non-cancelable button; pressing it calls dismissLoading.
                StyledDialog.buildIosAlert("温馨提示", "无法识别地址，请包含\"省\"、\"市\"、\"区\"等地区字眼", new MyDialogListener() {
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
            StyledDialog.buildIosAlert("温馨提示", "无法识别地址，请包含\"省\"、\"市\"、\"区\"等地区字眼", new MyDialogListener() {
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
     * 地址与地区不对应，提示用户
     */
    private void showAddressError() {
        // Same flow as showWarn, with a message about a province/city/area mismatch; reached
        // through showError.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "省市区匹配错误，无法识别地址\n请注意所属省份是否包含该市或地区", new MyDialogListener() {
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
            StyledDialog.buildIosAlert("温馨提示", "省市区匹配错误，无法识别地址\n请注意所属省份是否包含该市或地区", new MyDialogListener() {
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
     * 获取字符串中第几个指定字符的下标
     *
     * @param string    the string to get character from
     * @param i         ith occurrence of the character
     * @param character any character to find
     * @return position of character
     */
    public static int getCharacterPosition(String string, int i, String character) {
        // The character is compiled as a regex, so it must contain no metacharacters; at least i
        // matches must exist, or start() throws IllegalStateException after the failed find.
        Matcher slashMatcher = Pattern.compile(character).matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            if (mIdx == i) {
                break;
            }
        }
        // Returns the start index of the i-th match, e.g. "甲市乙市" with i=2 gives 3.
        return slashMatcher.start();
    }

    /**
     * Counts non-overlapping occurrences: each level adds 1 to the counter field and recurses on
     * the text after the first match, e.g. "甲市乙市丙" gives 2; each remainder is also printed to
     * stdout.
     */
    public int countStr(String str1, String str2) {

        if (str1.indexOf(str2) == -1 || str1.indexOf(str2) == -1) {    //有不存在的字符串跳出递归
            return 0;
        } else {
            counter++;
            System.out.println(str1.substring(str1.indexOf(str2) + str2.length()));
            countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2);
            return counter;
        }
    }

    private String getNumbers(String content) {
        StringBuffer sb = new StringBuffer();

        // Matches 11-digit numbers that start with 1 followed by 3, 5, 7 or 8, and joins all
        // matches, e.g. "路13812345678张" gives "13812345678".
        Pattern p = Pattern.compile("[1][3578]\\d{9}");
        Matcher m = p.matcher(content);

        while (m.find()) {
            String str2 = m.group(0).toString();

            sb.append(str2);
        }
        return sb.toString();
    }

    /**
     * 返回两个字符之间的字符串内容
     *
     * @param str
     * @param strStart
     * @param strEnd
     * @return
     */
    private String getInsideString(String str, String strStart,
                                   String strEnd) {

        /* 判断开始字符串和结束字符串是否存在 */
        if (str.indexOf(strStart) < 0) {
            return "";
        }

        if (str.indexOf(strEnd) < 0) {
            return "";
        }

        // Returns the text from just after the first strStart through the first strEnd inclusive,
        // e.g. ("甲省乙市", "省", "市") gives "乙市"; the first strEnd must not come before the end of
        // strStart, or substring throws.
        return str.substring(str.indexOf(strStart) + strStart.length(), str.indexOf(strEnd) + 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so earlier area values stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PROVINCE:
                    String result = data.getStringExtra("result");
                    // The picker's totalId/totalName overwrite any area found by setAuto, even
                    // when the displayed result is empty.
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
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shows a "加载中" loading dialog tied to this activity; hideProgress closes it.
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void success() {

        // Closing the page returns to the screen that opened it.
        finish();
    }

    @Override
    public void setAuto(AutoAddressModel autoModel) {
        if (autoModel != null) {
            // Builds ids and names in the same semicolon format as the stored area, and displays
            // them hyphen-joined like setData; a null model leaves the previous area unchanged.
            area_id = autoModel.getProid() + ";" + autoModel.getCtid() + ";" + autoModel.getArid();
            area = autoModel.getProname() + ";" + autoModel.getCname() + ";" + autoModel.getArname();
            tvAreaResult.setText(autoModel.getProname() + "-" + autoModel.getCname() + "-" + autoModel.getArname());
        }

    }

    @Override
    public void showError() {
        // Shows the province/city/area mismatch dialog.
        showAddressError();
    }


}
