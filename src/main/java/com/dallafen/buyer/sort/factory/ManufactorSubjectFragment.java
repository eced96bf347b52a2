/*
 * Shows the factory landing tab: one advert banner, three featured seller cards and a list of
 * industries with their stores, filled from two presenters the fragment creates. onCreateView
 * inflates and binds the layout, sets up the list adapter, then starts three requests, and the
 * results come back through the FactorySortView and AdvView callbacks below. Those callbacks write
 * to the bound views and to the fields that onClick reads later. The advert link, title and
 * content and the seller list gData are the state shared between the callbacks and the click
 * handler. After onDestroyView unbinds, the view fields are null, which setAdvData and setGData
 * test for.
 */
package com.dallafen.buyer.sort.factory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomListView;
import com.dallafen.buyer.homepage.WebContentActivity;
import com.dallafen.buyer.homepage.model.AdvModel;
import com.dallafen.buyer.homepage.presenter.AdvPresenter;
import com.dallafen.buyer.homepage.view.AdvView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.service.WebActivity;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.sort.factory.adapter.ManufactorListAdapter;
import com.dallafen.buyer.sort.factory.adapter.StoreIndustryAdapter;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.model.FactoryNewModel;
import com.dallafen.buyer.sort.model.IndustrialModel;
import com.dallafen.buyer.sort.presenter.FactoryPresenter;
import com.dallafen.buyer.sort.view.FactorySortView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ManufactorSubjectFragment extends Fragment implements FactorySortView, AdvView {


    @BindView(R.id.ll_shop_1)
    LinearLayout llShop1;
    @BindView(R.id.ll_shop_2)
    LinearLayout llShop2;
    @BindView(R.id.ll_shop_3)
    LinearLayout llShop3;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; calling unbind
     * on it a second time throws.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_seller_1)
    ImageView ivSeller1;
    @BindView(R.id.tv_seller_1)
    TextView tvSeller1;
    @BindView(R.id.iv_seller_2)
    ImageView ivSeller2;
    @BindView(R.id.tv_seller_2)
    TextView tvSeller2;
    @BindView(R.id.iv_seller_3)
    ImageView ivSeller3;
    @BindView(R.id.tv_seller_3)
    TextView tvSeller3;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.factory_list)
    CustomListView factoryList;
    private ActivityUtils mActivityUtils;
    private FactoryPresenter presenter;
    private StoreIndustryAdapter industryAdapter;
    private List<IndustrialModel.DataBean> iData = new ArrayList<>();
    /**
     * Sellers behind the three cards. It holds either the initial empty list or a list of at least
     * three, because setGData only ever replaces it with such a list, and onClick relies on that
     * for indices 1 and 2.
     */
    private List<FactoryModel> gData = new ArrayList<>();
    private List<FactoryModel> data = new ArrayList<>();
    private ManufactorListAdapter adapter;
    private AdvPresenter advPresenter;
    /**
     * Advert state written by setAdvData and read by onClick. Each keeps its last non-empty value
     * when later answers lack it.
     */
    private String advLink;
    private String advName;
    private String advContent;

    public ManufactorSubjectFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manufactor_subject, container, false);
        mActivityUtils = new ActivityUtils(getActivity());
        // Binding has to come before initList, which uses factoryList, and before any request
        // whose answer touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        presenter = new FactoryPresenter(this);
        advPresenter = new AdvPresenter(this);
        initList();
        // The requests start only after initList has created industryAdapter, because setData
        // writes straight to it.
        advPresenter.getAdv("3");
        presenter.getGFactory();
        presenter.getIndustryStore();
        return view;
    }

    private void initList() {
        // The adapter starts empty and setData fills it later.
        industryAdapter = new StoreIndustryAdapter(getContext(), getActivity());
        factoryList.setAdapter(industryAdapter);
        industryAdapter.notifyDataSetChanged();
        factoryList.setFocusable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the click listeners. setAdvData and setGData
        // check for that, because their answers may come later.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_shop_1, R.id.ll_shop_2, R.id.ll_shop_3, R.id.iv_adv})
    public void onClick(View view) {
        // A fresh Bundle is built on each click, and only the shop cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // A link wins over inline content. With a link, the page opens in WebActivity under
            // the advert title. Otherwise, non-empty content is shown by WebContentActivity. With
            // neither, for example before any advert has arrived, the click does nothing.
            case R.id.iv_adv:
                if (!TextUtils.isEmpty(advLink)) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("web_url", advLink);
                    intent.putExtra("title", advName);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(advContent) && !TextUtils.isEmpty(advContent)) {
                        Intent intent = new Intent(getContext(), WebContentActivity.class);
                        intent.putExtra("web_content", advContent);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_shop_1:
                // size() != 0 is enough for indices 1 and 2 as well, since gData is never
                // non-empty with fewer than three entries. Example: an answer of two sellers is
                // dropped by setGData, gData stays empty, and all three cards ignore clicks.
                if (gData.size() != 0) {
                    bundle.putString("store_id", gData.get(0).getStore_id());
                    mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_shop_2:
                if (gData.size() != 0) {
                    bundle.putString("store_id", gData.get(1).getStore_id());
                    mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.ll_shop_3:
                if (gData.size() != 0) {
                    bundle.putString("store_id", gData.get(2).getStore_id());
                    mActivityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setAdvData(List<AdvModel> advModels) {
        // Only the first advert is used. A null or empty list leaves the previous image and fields
        // in place, and so does an answer that comes after onDestroyView has unbound the views.
        if (advModels != null && !advModels.isEmpty() && ivAdv != null) {
            // Link and title are taken together and only from an advert with a link. A later
            // advert without a link keeps the previous link and title while its image replaces the
            // banner.
            if (!TextUtils.isEmpty(advModels.get(0).getLink())) {
                advLink = advModels.get(0).getLink();
                advName = advModels.get(0).getTitle();
            }
            if (!TextUtils.isEmpty(advModels.get(0).getCentent())) {
                advContent = advModels.get(0).getCentent();
            }
            // The image path is appended to NetClient.BASE_IMG_URL and resized to the full screen
            // width by dp2px(90) high. RGB_565 stores 2 bytes per pixel instead of 4, and the
            // default store image shows until loading ends.
            Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + advModels.get(0).getImg())
                    .resize(mActivityUtils.getScreenWidth(), DensityUtil.dp2px(getContext(), 90))
                    .placeholder(R.mipmap.default_store_img).config(Bitmap.Config.RGB_565).into(ivAdv);
        }
    }

    @Override
    public void setGData(List<FactoryModel> factoryModels) {
        // The cards show indices 0 to 2, so a null list or one with fewer than three entries
        // leaves them, and the gData their clicks read, unchanged. So does an answer that comes
        // after onDestroyView has unbound the views.
        if (factoryModels != null && factoryModels.size() >= 3 && ivSeller1 != null) {
            // The given list is kept as the reference itself, not copied into the old gData.
            gData = factoryModels;
            // A seller with no logo gets the local user icon without any network load. Otherwise
            // the logo is loaded as a square dp2px(60) on each side, centre-cropped, with
            // seller_default_icon shown while loading and on failure.
            if (TextUtils.isEmpty(factoryModels.get(0).getLogo())) {
                ivSeller1.setImageResource(R.mipmap.user_icon_normal);
            } else {
                Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + factoryModels.get(0).getLogo())
                        .config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(getContext(), 60), DensityUtil.dp2px(getContext(), 60)).centerCrop().placeholder(R.mipmap.seller_default_icon)
                        .error(R.mipmap.seller_default_icon).into(ivSeller1);
            }
            if (TextUtils.isEmpty(factoryModels.get(1).getLogo())) {
                ivSeller2.setImageResource(R.mipmap.user_icon_normal);
            } else {
                Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + factoryModels.get(1).getLogo())
                        .config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(getContext(), 60), DensityUtil.dp2px(getContext(), 60)).centerCrop().placeholder(R.mipmap.seller_default_icon)
                        .error(R.mipmap.seller_default_icon).into(ivSeller2);
            }
            if (TextUtils.isEmpty(factoryModels.get(2).getLogo())) {
                ivSeller3.setImageResource(R.mipmap.user_icon_normal);
            } else {
                Picasso.with(getContext()).load(NetClient.BASE_IMG_URL + factoryModels.get(2).getLogo())
                        .config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(getContext(), 60), DensityUtil.dp2px(getContext(), 60)).centerCrop().placeholder(R.mipmap.seller_default_icon)
                        .error(R.mipmap.seller_default_icon).into(ivSeller3);
            }
            // Names are set after all three images. A null name shows as empty text.
            tvSeller1.setText(factoryModels.get(0).getName());
            tvSeller2.setText(factoryModels.get(1).getName());
            tvSeller3.setText(factoryModels.get(2).getName());
        }
    }

    @Override
    public void setData(List<FactoryNewModel.DataBean> factoryNewModels) {
        // Replaces the industry data in the adapter and redraws the list. industryAdapter is not
        // among the fields unbind clears.
        industryAdapter.setData(factoryNewModels);
        industryAdapter.notifyDataSetChanged();
    }
}
