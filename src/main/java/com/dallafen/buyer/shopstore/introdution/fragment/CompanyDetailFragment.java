/*
 * Shows a store's registration details and a grid of company photos as one page of the company
 * introduction screen. onCreateView reads the store id from the arguments, binds the views,
 * prepares the grid and then asks a StoreProductPresenter for the store detail. The presenter
 * answers through the StoreView callbacks, and setDetail fills the text rows and the photo list.
 * imgUrls is shared between setDetail, which fills it, and the grid's click listener, which opens
 * a photo browser at the tapped position. Apart from showMessage and setDetail, the callbacks have
 * empty bodies here.
 */
package com.dallafen.buyer.shopstore.introdution.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.moments.BrowsePhotoActivity;
import com.dallafen.buyer.shopstore.introdution.adapter.CompanyGridAdapter;
import com.dallafen.buyer.shopstore.model.StoreDetailModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.shopstore.presenter.StoreProductPresenter;
import com.dallafen.buyer.shopstore.view.StoreView;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the argument constructor. The system recreates fragments through the
 * no-arg constructor, and store_id then comes from the saved arguments.
 */
@SuppressLint("ValidFragment")
public class CompanyDetailFragment extends Fragment implements StoreView {

    private String store_id;

    public CompanyDetailFragment() {

    }

    /**
     * Use this constructor when first creating the fragment: onCreateView reads the id only from
     * the arguments set here, and the no-arg constructor sets none.
     */
    public CompanyDetailFragment(String store_id) {
        this.store_id = store_id;
        Bundle arguments = new Bundle();
        arguments.putString("store_id", store_id);
        setArguments(arguments);
    }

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

    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;

    @BindView(R.id.iv_company_grid)
    CustomGridView ivCompanyGrid;

    private CompanyGridAdapter gridAdapter;

    private ActivityUtils mActivityUtils;

    private StoreProductPresenter storeProductPresenter;

    /**
     * Filled by setDetail from the same split as the grid's data, so grid positions index it
     * directly; it stays null until a store with photos arrives.
     */
    private ArrayList<String> imgUrls;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments also come back when the system recreates the fragment.
        store_id = getArguments().getString("store_id");
        View view = inflater.inflate(R.layout.fragment_company_detail, container, false);
        ButterKnife.bind(this, view);
        // Created before initGrid, which needs it for the screen width.
        mActivityUtils = new ActivityUtils(getActivity());
        initGrid();
        storeProductPresenter = new StoreProductPresenter(this);
        // The request is sent only after initGrid, so gridAdapter already exists when the result
        // reaches setDetail.
        storeProductPresenter.getStoreDetail(store_id, "");
        return view;
    }

    private void initGrid() {
        int width = mActivityUtils.getScreenWidth();
        // Three columns share the screen width minus a margin dimension. With a 1080 px screen and
        // a 150 px dimension, each column is (1080 - 150) / 3 = 310 px, and integer division drops
        // any remainder.
        ivCompanyGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_50)) / 3);
        gridAdapter = new CompanyGridAdapter(getContext());
        ivCompanyGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        ivCompanyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setDetail has produced a photo list do nothing.
                if(imgUrls != null) {
                    Intent intent = new Intent(getContext(), BrowsePhotoActivity.class);
                    intent.putStringArrayListExtra("imgurls", imgUrls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setDetail(StoreDetailModel storeDetailModel) {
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
            // A unit suffix is appended to the raw capital text, which is not parsed or checked as
            // a number.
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
        }

        if(!TextUtils.isEmpty(storeDetailModel.getCompanyimg())){
            // String.split drops trailing empty pieces, so "a.jpg;b.jpg;" gives two entries, but
            // an empty piece between two separators is kept.
            String[] s = storeDetailModel.getCompanyimg().split(";");
            // A fresh list on each call replaces the old photos instead of adding to them.
            imgUrls = new ArrayList<>();
            for(int i=0; i<s.length; i++){
                imgUrls.add(s[i]);
            }
            // The grid and imgUrls receive the same pieces in the same order, which keeps the
            // click listener's position valid for the photo browser.
            gridAdapter.setData(s);
            gridAdapter.notifyDataSetChanged();
        }else {
            // Shown in place of the grid when the store lists no company images.
            tvEmptyView.setVisibility(View.VISIBLE);
        }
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
