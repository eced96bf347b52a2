/*
 * Lists the user's forwarded circle posts, ten per page, in a pull frame where a top pull reloads
 * and a bottom pull loads more. onCreateView binds the views, creates the helper and the
 * presenter, wires the list and the pull handlers, and then calls loadData for page 1. Every
 * request goes through forwardPresenter.getForward with the shared map. Results come back through
 * the ForwardView callbacks: setData replaces or appends rows depending on page, and hideProgress
 * closes the pull indicator. page and loadedPage together decide which page the next bottom pull
 * asks for.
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
import com.dallafen.buyer.moments.productdetail.FriendCircleDeatilActivity;
import com.dallafen.buyer.personal.forward.adapter.ForwardFriendAdapter;
import com.dallafen.buyer.personal.forward.model.ForwardModel;
import com.dallafen.buyer.personal.forward.presenter.ForwardPresenter;
import com.dallafen.buyer.personal.forward.view.ForwardView;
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
 * 转发圈子
 */
public class ForwardFriendFragment extends Fragment implements ForwardView{


    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.forward_list)
    ListView forwardList;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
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
    private ForwardPresenter forwardPresenter;
    /**
     * The rows shown so far, in order; the adapter is handed this same list.
     */
    private List<ForwardModel> list = new ArrayList<>();
    /**
     * Request parameters; loadData builds a new map, and load more reuses it and changes only the
     * page entry.
     */
    private Map<String,String> map;
    private boolean isRefresh;
    private ForwardFriendAdapter friendAdapter;
    private ActivityUtils mActivityUtils;
    public ForwardFriendFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward,container,false);

        ButterKnife.bind(this,view);
        mActivityUtils = new ActivityUtils(getActivity());
        forwardPresenter = new ForwardPresenter(this);

        initList();
        initRefresh();
        loadData();
        return view;
    }

    /**
     * A click opens the circle detail screen and passes the clicked row's forwarded circle item as
     * the serialized "bean" extra. position indexes list directly, which holds only while the
     * ListView has no header views.
     */
    private void initList() {
        friendAdapter = new ForwardFriendAdapter(getContext());
        forwardList.setAdapter(friendAdapter);
        forwardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("friend_id","");
                bundle.putSerializable("bean",list.get(position).getForward_friend());
                mActivityUtils.startActivity(FriendCircleDeatilActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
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
                // Set to the page after the last answered one before the request. setData reads
                // page to decide whether to append or replace.
                page = loadedPage + 1;
                // Because the map from the last loadData is reused, token, limit and forward_type
                // stay the same. Example: once page 2 has been answered, loadedPage is 2 and this
                // request asks for page 3. If setData is not reached, loadedPage keeps its value,
                // so the next pull asks for the same page again.
                map.put("page",page+"");
                forwardPresenter.getForward(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A top pull starts over from page 1 with a fresh map.
                loadData();
                isRefresh = true;
            }
        });
    }

    /**
     * When the answer to this request arrives, page is still 1, so setData replaces the rows and
     * sets loadedPage to 1. The next bottom pull then asks for page 2.
     */
    private void loadData() {
        page = 1;
        map = new HashMap<>();
        map.put("token", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getToken());
        map.put("limit",limit+"");
        map.put("page",page+"");
        map.put("forward_type","2");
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
     * On page 1, a non-empty result replaces the rows and hides the empty view. A null or empty
     * page 1 shows the empty view and leaves the earlier rows in the adapter. On a later page,
     * rows are appended, or a no-more-data toast appears when none come back. loadedPage is set
     * first, so the next bottom pull continues after this page.
     */
    @Override
    public void setData(List<ForwardModel> forwardModels){
        loadedPage = page;
        if (page == 1){
            if (forwardModels != null){
                if (forwardModels.size()>0){
                    list.clear();
                    list.addAll(forwardModels);
                    friendAdapter.setData(list);
                    friendAdapter.notifyDataSetChanged();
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
                    friendAdapter.setData(list);
                    friendAdapter.notifyDataSetChanged();
                }else {
                    mActivityUtils.showToast("暂无更多数据");
                }
            }else {
                mActivityUtils.showToast("暂无更多数据");

            }
        }

    }
}
