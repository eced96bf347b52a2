/*
 * Runs the product search screen: it shows hot search terms delivered by HotSearchPresenter
 * through the HotSearchView callbacks, and a search history stored in SharedPreferences as one
 * comma-joined string. Choosing a hot term, a history entry or a typed query records the term in
 * history, then opens ProductListActivity with the term as title and name and empty class ids.
 * onCreateView binds the views, wires the listeners and builds both adapters before it creates the
 * presenter. onResume reloads the history through initSave, which needs historyListAdapter from
 * initData. Clearing the history first asks for confirmation in a dialog.
 */
package com.dallafen.buyer.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.search.fragment.adapter.HistoryListAdapter;
import com.dallafen.buyer.search.fragment.adapter.HotSearchAdapter;
import com.dallafen.buyer.search.model.HotSearchModel;
import com.dallafen.buyer.search.presenter.HotSearchPresenter;
import com.dallafen.buyer.search.view.HotSearchView;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import net.masonliu.multipletextview.library.MultipleTextViewGroup;

public class SearchFragment extends Fragment implements HotSearchView {

    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_clear)
    ImageView   btnClear;
    @BindView(R.id.tv_cancel)
    TextView    tvCancel;
    @BindView(R.id.hot_search_grid)
    GridView    hotSearchGrid;
    @BindView(R.id.history_list)
    ListView    historyList;
    @BindView(R.id.empty_view)
    TextView    emptyView;
    @BindView(R.id.tv_clear_history)
    TextView    tvClearHistory;
    @BindView(R.id.tv_search)
    TextView    tvSearch;
    @BindView(R.id.mg_text_view)
    MultipleTextViewGroup mgTextView;
    @BindView(R.id.tv_search_content)
    TextView    tvSearchContent;

    private ActivityUtils      mActivityUtils;
    private HotSearchPresenter searchPresenter;
    private HotSearchAdapter   hotSearchAdapter;
    private HistoryListAdapter historyListAdapter;
    /**
     * Replaced whole by setData; both the grid and the tag group click handlers index it, so
     * positions must follow the order in which setData filled both views.
     */
    private List<HotSearchModel.DataBean> hotData = new ArrayList<>();
    /**
     * Stays null until initSave finds stored history; the history click handler indexes it, and it
     * is the same array the history adapter displays.
     */
    private String[] result;
    SharedPreferences          mPreference;
    private SharedPreferences.Editor mEditor;
    /**
     * Used both as the preferences file name and as the key of the single history string inside
     * it.
     */
    private final static String PRODUCT_SEARCH_HISTORY = "productSearchHistory";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this,root);
        // Must exist before initData, which reads the screen width through it.
        mActivityUtils = new ActivityUtils(getActivity());

        initListener();
        initData();
        // Created only after initData so that a setData callback finds hotSearchAdapter and
        // mgTextView ready.
        searchPresenter = new HotSearchPresenter(this);
        searchPresenter.getHotSearch("1");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows terms saved while this screen was in the background.
        initSave();
    }

    private void initSave() {
        // Mode 0 is Context.MODE_PRIVATE.
        mPreference = getActivity().getSharedPreferences(PRODUCT_SEARCH_HISTORY, 0);
        String history = mPreference.getString(PRODUCT_SEARCH_HISTORY, "");
        // Stored "shoes,bag," splits into ["shoes","bag"] because split drops trailing empty
        // strings. An empty store only hides the clear link and leaves the adapter alone, so
        // clearHistory resets the adapter itself.
        if (!history.equals("")&&history!=null) {
            tvClearHistory.setVisibility(View.VISIBLE);
            result = history.split(",");
            historyListAdapter.setData(result);
            historyListAdapter.notifyDataSetChanged();
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // 计算item宽度
        int width = mActivityUtils.getScreenWidth();
        // Four columns share the screen width minus the dimen_60 margin; a 1080 px screen with a
        // 60 px margin gives 255 px columns.
        hotSearchGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_60)) / 4);
        // 热门搜索
        hotSearchAdapter = new HotSearchAdapter(getContext());
        hotSearchGrid.setAdapter(hotSearchAdapter);
        hotSearchAdapter.notifyDataSetChanged();
        // 历史搜索
        historyListAdapter = new HistoryListAdapter(getContext());
        historyList.setAdapter(historyListAdapter);
        historyListAdapter.notifyDataSetChanged();
        // The empty label shows whenever the history adapter has no rows.
        historyList.setEmptyView(emptyView);
    }

    private void initListener() {
        etSearchContent.addTextChangedListener(mTextWatcher);
        hotSearchGrid.setOnItemClickListener(hotOnItemClickListener);
        historyList.setOnItemClickListener(historyOnItemClickListener);
        //添加标签点击事件监听器
        mgTextView.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", hotData.get(position).getKey());
                bundle.putString("name", hotData.get(position).getKey());
                bundle.putString("class_pid", "");
                bundle.putString("class_id", "");
                saveHistory(hotData.get(position).getKey());
                tvSearch.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (etSearchContent != null) {
                btnClear.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private AdapterView.OnItemClickListener hotOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Unlike the history and search paths, this one keeps the host activity open after
            // starting the product list.
            Bundle bundle = new Bundle();
            bundle.putString("title", hotData.get(position).getKey());
            bundle.putString("name", hotData.get(position).getKey());
            bundle.putString("class_pid", "");
            bundle.putString("class_id", "");
            saveHistory(hotData.get(position).getKey());
            tvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    private AdapterView.OnItemClickListener historyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The position maps into result, which is the array initSave handed to the adapter.
            bundle.putString("title", result[position]);
            bundle.putString("name", result[position]);
            bundle.putString("class_pid", "");
            bundle.putString("class_id", "");
            saveHistory(result[position]);
            tvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            // Finishes the search screen once the product list has been started.
            getActivity().finish();
        }
    };

    /**
     * 保存历史记录
     */
    public void saveHistory(String saveStr) {
        // The new term is prepended, so the newest entry comes first: saving "shoes" over "bag,"
        // stores "shoes,bag,".
        String text = saveStr;
        String oldText = mPreference.getString(PRODUCT_SEARCH_HISTORY, "");
        StringBuilder builder = new StringBuilder(text);
        builder.append("," + oldText);
        // 判断是否存在

        if (!TextUtils.isEmpty(text) && !("," + oldText).contains("," + text + ",")) {
            mEditor = mPreference.edit();
            mEditor.putString(PRODUCT_SEARCH_HISTORY, builder.toString());
            // commit writes synchronously, so an initSave call right after it reads the new value.
            mEditor.commit();
        }
    }

    /**
     * 清除历史记录
     */
    public void clearHistory() {
        // clear() empties the whole preferences file opened in initSave, not just the history key.
        SharedPreferences.Editor mEditor = mPreference.edit();
        mEditor.clear();
        // An empty array keeps the click handler and the adapter in step and lets the empty label
        // appear.
        result = new String[]{};
        mEditor.commit();
        historyListAdapter.setData(result);
        historyListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_search_content ,R.id.btn_clear, R.id.tv_cancel, R.id.tv_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            // The static label stands in for the input field until tapped; then the field takes
            // its place and receives focus.
            case R.id.tv_search_content:
                //点击获取焦点，弹出输入法
                tvSearchContent.setVisibility(View.GONE);
                etSearchContent.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is toggled only when the input method reports active; focus is
                // requested in both cases.
                if (imm.isActive()) {
                    etSearchContent.requestFocus();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                etSearchContent.requestFocus();
                break;
            case R.id.btn_clear:
                etSearchContent.setText(null);
                break;
            case R.id.tv_cancel:
                getActivity().finish();
                break;
            case R.id.tv_search:
                String searchContent = etSearchContent.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input also gets the empty-content
                // toast.
                if (TextUtils.isEmpty(searchContent)) {
                    mActivityUtils.showToast("搜索内容不能为空");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", searchContent);
                    bundle.putString("name", searchContent);
                    bundle.putString("class_pid", "");
                    bundle.putString("class_id", "");
                    saveHistory(searchContent);
                    // Refreshes the list from the value just committed, before the screen
                    // finishes.
                    initSave();
                    tvSearch.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    mActivityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    getActivity().finish();
                }
                break;
            case R.id.tv_clear_history:
                confirmDelete(getActivity());
                break;
        }
    }

    //删除历史记录
    private void confirmDelete(Activity mActivity) {
        // On API 23 and above without overlay permission, only the settings screen opens and no
        // dialog is shown; the user must tap again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(mActivity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                mActivity.startActivity(intent);
            }else{
                StyledDialog.buildIosAlert("温馨提示", "您确定要删除历史搜索记录吗?", new MyDialogListener() {

                    @Override
                    public void onFirst() {

                    }

                    // The second button ("删除") deletes; initSave then finds an empty store and
                    // hides the clear link.
                    @Override
                    public void onSecond() {
                        clearHistory();
                        initSave();
                    }
                }).setBtnText("取消", "删除").show();
            }
        }else{
            // Below API 23 the same confirmation dialog is shown directly.
            StyledDialog.buildIosAlert("温馨提示", "您确定要删除历史搜索记录吗?", new MyDialogListener() {

                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    clearHistory();
                    initSave();
                }
            }).setBtnText("取消", "删除").show();
        }

    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // A loading dialog tied to the host activity; hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<HotSearchModel.DataBean> data) {
        // Null data keeps the previous terms, but the grid is still notified.
        if (data != null) {
            hotData = data;
            // Only the keys go to the tag group, in hotData order, so a tag position is also a
            // hotData index.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < hotData.size(); i++) {
                list.add(hotData.get(i).getKey());
            }
            mgTextView.setTextViews(list);
            hotSearchAdapter.setData(hotData);
        }
        hotSearchAdapter.notifyDataSetChanged();
    }
}
