/*
 * Shows a two-pane category screen: a left list of category names, a right list of the full
 * category entries kept in step with it, and a banner from the first ad. Views and adapters are
 * set up in onCreateView, and each onResume asks SortPresenter and AdvPresenter again. Their
 * results arrive through setData and setAdvData. Scrolling the right list highlights the left
 * entry at the top visible index, and tapping a left entry jumps the right list there. Tapping the
 * banner opens its link or, failing that, its content.
 */
package com.dallafen.buyer.sort.sortlist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.buyer.R;
import com.dallafen.buyer.homepage.WebContentActivity;
import com.dallafen.buyer.homepage.model.AdvModel;
import com.dallafen.buyer.homepage.presenter.AdvPresenter;
import com.dallafen.buyer.homepage.view.AdvView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.service.WebActivity;
import com.dallafen.buyer.sort.model.SortModel;
import com.dallafen.buyer.sort.presenter.SortPresenter;
import com.dallafen.buyer.sort.sortlist.adapter.SortItemAdapter;
import com.dallafen.buyer.sort.sortlist.adapter.SortListAdapter;
import com.dallafen.buyer.sort.view.SortView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SortSubjectFragment extends Fragment implements SortView, AdvView {

    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.sort_bg)
    ImageView sortBg;
    @BindView(R.id.sort_item_list)
    ListView sortItemList;
    /**
     * Names derived from the category list; this one instance is handed to the left adapter in
     * initSortList and refilled in place by setData.
     */
    private List<String> data = new ArrayList<>();
    private SortListAdapter sortListAdapter;
    private SortItemAdapter sortItemAdapter;
    private SortPresenter sortPresenter;
    private AdvPresenter advPresenter;
    private ActivityUtils mActivityUtils;
    /**
     * Hold the first ad's values from setAdvData; a later ad with an empty link or content leaves
     * the previous values in place.
     */
    private String advLink, advName, advContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort_subject, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        initSortList();
        // The left adapter is built first because the right list's scroll listener calls it.
        initSortItemList();
        sortPresenter = new SortPresenter(this);
        advPresenter = new AdvPresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both lists and the banner reload each time the fragment returns
        // to the foreground, e.g. after the banner's web page is closed.
        sortPresenter.getSortList();
        advPresenter.getAdv("2");
    }

    private void initSortItemList() {
        sortItemAdapter = new SortItemAdapter(getContext());
        sortItemList.setAdapter(sortItemAdapter);
        sortItemAdapter.notifyDataSetChanged();
        sortItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Works because setData fills both adapters from the same list in the same order, so
            // index 3 on the right is the category named at index 3 on the left.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // highlight the category matching the top visible item
                sortListAdapter.changeBackground(firstVisibleItem);
            }
        });
    }

    private AdapterView.OnItemClickListener sortOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sortListAdapter.changeBackground(position);
            // Tapping position 3 puts right-hand item 3 at the top of that list.
            sortItemList.setSelection(position);
        }
    };

    private void initSortList() {
        sortListAdapter = new SortListAdapter(getContext());
        sortList.setAdapter(sortListAdapter);
        sortListAdapter.setList(data);
        sortListAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(sortOnItemClickListener);
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void setAdvData(List<AdvModel> list) {
        // Only the first ad is used; a null or empty list leaves the banner and stored values
        // unchanged.
        if (list != null && !list.isEmpty()) {
            // Link and title are stored together, and only when a link exists; content is stored
            // independently.
            if (!TextUtils.isEmpty(list.get(0).getLink())) {
                advLink = list.get(0).getLink();
                advName = list.get(0).getTitle();
            }
            if (!TextUtils.isEmpty(list.get(0).getCentent())) {
                advContent = list.get(0).getCentent();
            }
            // The URL is BASE_IMG_URL followed by the ad's img path, decoded at 200×90 dp
            // converted to pixels, in RGB_565 at two bytes per pixel.
            Picasso.with(getContext())
                    .load(NetClient.BASE_IMG_URL + list.get(0).getImg())
                    .resize(DensityUtil.dp2px(getContext(), 200), DensityUtil.dp2px(getContext(), 90))
                    .placeholder(R.mipmap.default_store_img)
                    .config(Bitmap.Config.RGB_565)
                    .into(sortBg);
        }
    }

    @Override
    public void setData(List<SortModel> list) {
        // A null list clears the names but is still passed as is to the right adapter.
        data.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                data.add(list.get(i).getName());
            }
        }
        sortListAdapter.setList(data);
        sortListAdapter.notifyDataSetChanged();
        sortItemAdapter.setList(list);
        sortItemAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.sort_bg)
    public void onClick() {
        // A stored link wins over content; with neither, the tap does nothing.
        if (!TextUtils.isEmpty(advLink)) {
            Intent webIntent = new Intent(getContext(), WebActivity.class);
            webIntent.putExtra("web_url", advLink);
            webIntent.putExtra("title", advName);
            startActivity(webIntent);
        } else if (!TextUtils.isEmpty(advContent)) {
            if (!TextUtils.isEmpty(advContent)){
                Intent webIntent = new Intent(getContext(), WebContentActivity.class);
                webIntent.putExtra("web_content", advContent);
                startActivity(webIntent);
            }
        }
    }
}
