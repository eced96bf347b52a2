/*
 * Shows a store's profile: its logo and name, a company description, the same registration rows as
 * the detail page, and three scores as text with star ratings plus an overall score as text.
 * onCreateView takes the store id from the arguments and requests the store detail from a
 * StoreProductPresenter. The presenter answers through the StoreView callbacks, where setDetail
 * fills every view from one StoreDetailModel. Unlike the detail page, this fragment shows and
 * dismisses a loading dialog through showProgress and hideProgress.
 */
package com.dallafen.buyer.shopstore.introdution.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.shopstore.model.StoreDetailModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.presenter.StoreProductPresenter;
import com.dallafen.buyer.shopstore.view.StoreView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lint's fragment-constructor check is silenced for the argument constructor below. First creation
 * must go through that constructor so that the arguments bundle exists.
 */
@SuppressLint("ValidFragment")
public class IntroductionFragment extends Fragment implements StoreView {

    private String store_id;

    public IntroductionFragment() {

    }

    public IntroductionFragment(String store_id) {
        this.store_id = store_id;
        Bundle arguments = new Bundle();
        arguments.putString("store_id", store_id);
        setArguments(arguments);
    }

    @BindView(R.id.icon_seller)
    RoundedImageView iconSeller;

    @BindView(R.id.seller_name)
    TextView sellerName;

    @BindView(R.id.company_introduction)
    TextView companyIntroduction;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.tv_seller_addr)
    TextView tvSellerAddr;

    @BindView(R.id.tv_money_register)
    TextView tvMoneyRegister;

    @BindView(R.id.tv_mode)
    TextView tvMode;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_industry)
    TextView tvIndustry;

    @BindView(R.id.tv_wholewell)
    TextView tvWholewell;

    @BindView(R.id.grade_1)
    RatingBar grade1;

    @BindView(R.id.tv_serverwell)
    TextView tvServerwell;

    @BindView(R.id.grade_2)
    RatingBar grade2;

    @BindView(R.id.tv_descwell)
    TextView tvDescwell;

    @BindView(R.id.grade_3)
    RatingBar grade3;

    @BindView(R.id.tv_sendwell)
    TextView tvSendwell;

    private ActivityUtils mActivityUtils;

    private StoreProductPresenter storeProductPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments also come back when the system recreates the fragment.
        store_id = getArguments().getString("store_id");
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        // Views are bound and mActivityUtils is set before the presenter exists, so any callback
        // it makes can already reach them.
        storeProductPresenter = new StoreProductPresenter(this);
        storeProductPresenter.getStoreDetail(store_id, "");
        return view;
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The dialog is attached to the host activity and dismissed by a static call in
        // hideProgress, so the fragment holds no reference to it.
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setDetail(StoreDetailModel storeDetailModel) {
        if (!TextUtils.isEmpty(storeDetailModel.getLogo())) {
            // The model holds a relative logo path, which is joined to NetClient.BASE_IMG_URL; the
            // default icon shows while loading and if the load fails.
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + storeDetailModel.getLogo()).placeholder(R.mipmap.seller_default_icon).error(R.mipmap.seller_default_icon).into(iconSeller);
        } else {
            // Without a logo no request is made, and the default icon is set directly.
            iconSeller.setImageResource(R.mipmap.seller_default_icon);
        }
        sellerName.setText(storeDetailModel.getName());
        if (!TextUtils.isEmpty(storeDetailModel.getComp_desc())) {
            companyIntroduction.setText(storeDetailModel.getComp_desc());
        } else {
            companyIntroduction.setText("暂未填写");
        }
        // Both the header name and the company-name row show the store name from getName.
        tvCompanyName.setText(storeDetailModel.getName());
        String area = storeDetailModel.getArea();
        if (TextUtils.isEmpty(area)) {
            tvSellerAddr.setText("暂未填写");
        } else {
            // Separators are removed from the area and the street address is appended, so area
            // "A;B;" with address "12 Road" shows "AB12 Road".
            String s = area.replace(";", "");
            tvSellerAddr.setText(s + storeDetailModel.getAddress());
        }
        if(TextUtils.isEmpty(storeDetailModel.getBus_name())){
            tvMode.setText("暂未填写");
        }else {
            tvMode.setText(storeDetailModel.getBus_name());
        }
        if(TextUtils.isEmpty(storeDetailModel.getCapital())){
            tvMoneyRegister.setText("暂未填写");
        }else {
            tvMoneyRegister.setText(storeDetailModel.getCapital() + "万元");
        }

        if(TextUtils.isEmpty(storeDetailModel.getComp_name())){
            tvType.setText("暂未填写");
        }else {
            tvType.setText(storeDetailModel.getComp_name());
        }
        if(TextUtils.isEmpty(storeDetailModel.getIndustry_name())){
            tvIndustry.setText("暂未填写");
        }else {
            tvIndustry.setText(storeDetailModel.getIndustry_name());
            LogUtils.i(storeDetailModel.getIndustry_name());
        }
        // The overall score is shown as text only, with no rating bar; all four score texts are
        // set without an empty check.
        tvWholewell.setText(storeDetailModel.getWholewell());
        tvServerwell.setText(storeDetailModel.getServerwell());
        tvSendwell.setText(storeDetailModel.getSendwell());
        tvDescwell.setText(storeDetailModel.getDescwell());
        // grade1 shows the service score, grade2 the description score and grade3 the delivery
        // score. A store not yet rated has empty scores, shown as no stars.
        grade1.setRating(TextUtils.isEmpty(storeDetailModel.getServerwell()) ? 0 : Float.parseFloat(storeDetailModel.getServerwell()));
        // A non-empty score must be numeric text, such as "4.5", which gives 4.5 stars; other text
        // makes Float.parseFloat throw NumberFormatException.
        grade2.setRating(TextUtils.isEmpty(storeDetailModel.getDescwell()) ? 0 : Float.parseFloat(storeDetailModel.getDescwell()));
        grade3.setRating(TextUtils.isEmpty(storeDetailModel.getSendwell()) ? 0 : Float.parseFloat(storeDetailModel.getSendwell()));
    }

    @Override
    public void setProduct(List<StoreProductModel> models) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showIntentProgress() {

    }

    @Override
    public void setServiceData(HXServiceModel.DataBean dataBean) {

    }
}
