/*
 * Lists the user's forwarded products, ten per page, in a pull frame where a top pull reloads and
 * a bottom pull loads more. onCreateView binds the views, creates the helper and the presenter,
 * wires the list and the pull handlers, and then calls loadData for page 1. Requests go through
 * forwardPresenter.getForward with the shared map. setData replaces or appends rows depending on
 * page, and hideProgress closes the pull indicator. page and loadedPage together decide which page
 * the next bottom pull asks for.
 */
package com.dallafen.buyer.personal.forward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.forward.adapter.ForwardProductAdapter;
import com.dallafen.buyer.personal.forward.model.ForwardModel;
import com.dallafen.buyer.personal.forward.presenter.ForwardPresenter;
import com.dallafen.buyer.personal.forward.view.ForwardView;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发商品
 */
public class ForwardProductFragment extends Fragment implements ForwardView {


    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.forward_list)
    ListView forwardList;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private ForwardPresenter forwardPresenter;
    /**
     * Request parameters; loadData builds a new map, and load more reuses it and changes only the
     * page entry.
     */
    private Map<String, String> map;
    private boolean isRefresh;
    /**
     * The page of the request most recently sent; setData reads it to tell a first page from a
     * later one.
     */
    private int page = 1;
    /**
     * The page of the last result passed to setData.
     */
    private int loadedPage = 1;
    private int limit = 10;
    /**
     * The rows shown so far; the adapter is handed this same list, so a click position indexes
     * into it.
     */
    private List<ForwardModel> list = new ArrayList<>();
    private ForwardProductAdapter productAdapter;
    private ActivityUtils mActivityUtils;

    public ForwardProductFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward, container, false);

        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        forwardPresenter = new ForwardPresenter(this);

        initList();
        initRefresh();
        loadData();

        return view;
    }

    /**
     * A click opens the product detail screen with the clicked row's forwarded good id as
     * "good_id". This relies on the ListView having no header views, so that position matches
     * list.
     */
    private void initList() {
        productAdapter = new ForwardProductAdapter(getContext());
        forwardList.setAdapter(productAdapter);
        forwardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putString("good_id",list.get(position).getForward_good().getGoodid());
                mActivityUtils.startActivity(ProductDetailActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
            }
        });
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = true;
                // Set to the page after the last answered one before the request, because setData
                // uses page to choose between appending and replacing.
                page = loadedPage + 1;
                // Because the map from the last loadData is reused, token, limit and forward_type
                // stay the same. Example: once page 3 has been answered, loadedPage is 3 and this
                // request asks for page 4. If setData is not reached, loadedPage keeps its value
                // and the same page is asked for again.
                map.put("page",page+"");
                forwardPresenter.getForward(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A top pull starts over from page 1 with a fresh map.
                isRefresh = true;
                loadData();
            }
        });
    }

    /**
     * The map sends forward_type 1 here, and page is 1 when the answer arrives, so setData
     * replaces the rows and resets loadedPage to 1.
     */
    private void loadData() {
        page = 1;
        map = new HashMap<>();
        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
        map.put("limit",limit+"");
        map.put("page",page+"");
        map.put("forward_type","1");
        forwardPresenter.getForward(map);
    }


    /**
     * The empty-view button and the retry button both start over from page 1.
     */
    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    /**
     * Closes the loading dialog and ends any pull in progress, whether it came from the top or the
     * bottom.
     */
    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
        pullToRefreshLayout.refreshComplete();
        isRefresh = false;
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    /**
     * A non-empty page 1 replaces the rows and hides the empty view. A null or empty page 1 shows
     * the empty view and leaves the earlier rows in place. A later page appends rows, or shows a
     * no-more-data toast when nothing comes back. loadedPage is set first, so the next bottom pull
     * continues after this page.
     */
    @Override
    public void setData(List<ForwardModel> forwardModels){
        loadedPage = page;

        if (page == 1){
            if (forwardModels != null){
                if (forwardModels.size()>0){
                    list.clear();
                    list.addAll(forwardModels);
                    productAdapter.setData(list);
                    productAdapter.notifyDataSetChanged();
                    llNodata.setVisibility(View.GONE);
                }else {
                    llNodata.setVisibility(View.VISIBLE);
                }
            }else {
                llNodata.setVisibility(View.VISIBLE);
            }
        }else {
            if (forwardModels != null){
                if (forwardModels.size()>0){
                    list.addAll(forwardModels);
                    productAdapter.setData(list);
                    productAdapter.notifyDataSetChanged();
                }else {
                    mActivityUtils.showToast("暂无更多数据");
                }
            }else {
                mActivityUtils.showToast("暂无更多数据");

            }
        }

    }

}
