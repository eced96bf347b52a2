/*
 * Builds the store-search screen: it shows server-supplied hot keywords as a tag group and a grid,
 * keeps a local search history, and opens SearchStoreActivity with the chosen keyword under
 * "title". onCreateView binds views, attaches listeners, creates both adapters and only then asks
 * HotSearchPresenter for type "0", which later calls back into setData. The history is one
 * comma-separated string in SharedPreferences; initSave, run on every onResume, loads it into both
 * the history adapter and the result array, so saveHistory and clearHistory depend on onResume
 * having already set mPreference.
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
import com.dallafen.buyer.search.SearchStoreActivity;
import com.dallafen.buyer.search.fragment.adapter.HistoryListAdapter;
import com.dallafen.buyer.search.fragment.adapter.HotSearchAdapter;
import com.dallafen.buyer.search.model.HotSearchModel;
import com.dallafen.buyer.search.presenter.HotSearchPresenter;
import com.dallafen.buyer.search.view.HotSearchView;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import net.masonliu.multipletextview.library.MultipleTextViewGroup;

public class StoreSearchFragment extends Fragment implements HotSearchView {


    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.mg_text_view)
    MultipleTextViewGroup mgTextView;
    @BindView(R.id.hot_search_grid)
    GridView hotSearchGrid;
    @BindView(R.id.history_list)
    ListView historyList;

    /**
     * Hot keywords from the last non-null setData; the tag group and the grid both index into it
     * by click position, so their positions must match this list.
     */
    private List<HotSearchModel.DataBean> hotData = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private HistoryListAdapter historyListAdapter;
    private ActivityUtils mActivityUtils;
    private HotSearchPresenter searchPresenter;
    /**
     * Reused by saveHistory; clearHistory uses its own local editor instead.
     */
    private SharedPreferences.Editor mEditor;  //编辑对象

    /**
     * Serves both as the preference file name and as the single key holding the joined history
     * string.
     */
    private static final String FACTORY_SEARCH_HISTORY = "factorySearchHistory";
    SharedPreferences mPreference;

    @BindView(R.id.empty_view)
    TextView emptyView; //历史记录为空显示view
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory; //清空历史记录


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initListener and initData touch them, and the adapters must
        // exist before the presenter's callback reaches setData.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, v);
        mActivityUtils = new ActivityUtils(getActivity());
        initListener();
        initData();
        searchPresenter = new HotSearchPresenter(this);
        searchPresenter.getHotSearch("0");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads history on each resume, so searches saved from the hot or history lists show up
        // once the user returns from SearchStoreActivity.
        initSave();
    }

    private void initSave() {
        mPreference = getActivity().getSharedPreferences(FACTORY_SEARCH_HISTORY, Context.MODE_PRIVATE); //只能自己的应用程序可以访问
        String history = mPreference.getString(FACTORY_SEARCH_HISTORY, "");
        // An empty stored string counts as no history and hides the clear-history button.
        if (!history.equals("") && history != null) {
            tvClearHistory.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so a stored "b,a," gives ["b","a"].
            result = history.split(",");
            historyListAdapter.setData(result);
            historyListAdapter.notifyDataSetChanged();
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        etSearchContent.addTextChangedListener(mTextWatcher);
        hotSearchGrid.setOnItemClickListener(hotOnItemClickListener);
        historyList.setOnItemClickListener(historyOnItemClickListener);
        mgTextView.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", hotData.get(position).getKey());
                saveHistory(hotData.get(position).getKey());
                tvSearch.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                mActivityUtils.startActivity(SearchStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
    }

    private void initData() {
        int width = mActivityUtils.getScreenWidth();
        // Four columns share the screen width minus the dimen_60 margin; for example, a 1080 px
        // screen and a 180 px dimension give (1080 - 180) / 4 = 225 px per column.
        hotSearchGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_60)) / 4);
        hotSearchAdapter = new HotSearchAdapter(getContext());
        hotSearchGrid.setAdapter(hotSearchAdapter);
        hotSearchAdapter.notifyDataSetChanged();

        historyListAdapter = new HistoryListAdapter(getContext());
        historyList.setAdapter(historyListAdapter);
        historyListAdapter.notifyDataSetChanged();
        // When the history adapter is empty, the list shows emptyView in its place.
        historyList.setEmptyView(emptyView);
    }

    /**
     * Current history entries in display order; the history click listener indexes into this
     * array, so it must stay in step with the data given to historyListAdapter.
     */
    private String[] result;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any edit, clearing included, brings back the clear and search buttons and hides
            // cancel.
            if (StoreSearchFragment.this.etSearchContent != null) {
                btnClear.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * New entries go to the front of the string; an entry that already exists is neither added
     * again nor moved.
     */
    public void saveHistory(String history) {
        final String text = history;
        final String oldText = mPreference.getString(FACTORY_SEARCH_HISTORY, "");
        StringBuilder builder = new StringBuilder(text);
        builder.append("," + oldText);
        // Wrapping the old string in commas matches only whole entries: with "b,a," saved, "a" is
        // found in ",b,a," and skipped, while "c" is stored as "c,b,a,".
        if (!TextUtils.isEmpty(text) && !("," + oldText).contains("," + text + ",")) { //已经存在的key不再填入
            mEditor = mPreference.edit();
            // The first save on an empty history stores "a,"; the trailing comma lets the
            // containment check above match the last entry too.
            mEditor.putString(FACTORY_SEARCH_HISTORY, builder.toString());//存入逗号分隔的历史记录
            mEditor.commit();//提交修改
        }
    }


    /**
     * Clicks on grid cells mirror clicks on the tag group: save the keyword, switch the buttons
     * back to cancel, and open the results screen.
     */
    private AdapterView.OnItemClickListener hotOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("title", hotData.get(position).getKey());
            saveHistory(hotData.get(position).getKey());
            tvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            mActivityUtils.startActivity(SearchStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };

    private AdapterView.OnItemClickListener historyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes result, the same array handed to the adapter in initSave or
            // clearHistory.
            bundle.putString("title", result[position]);
            saveHistory(result[position]);
            tvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            mActivityUtils.startActivity(SearchStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

        }
    };


    @OnClick({R.id.tv_search_content, R.id.btn_clear, R.id.tv_cancel, R.id.tv_search, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_content:
                tvSearchContent.setVisibility(View.GONE);
                etSearchContent.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is shown only when the input manager reports active; focus is
                // requested either way.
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
                // Trimmed input that is empty only shows a toast and starts no search.
                String searchContent = etSearchContent.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    mActivityUtils.showToast("搜索内容不能为空");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", searchContent);
                    saveHistory(searchContent);
                    // Refreshes the history list at once rather than waiting for the next
                    // onResume.
                    initSave();
                    tvSearch.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    mActivityUtils.startActivity(SearchStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
                break;
            case R.id.tv_clear_history:
                confirmDelete(getActivity());
                break;
        }
    }

    private void confirmDelete(Activity activity) {
        // On API 23 and above, the dialog is shown only when overlay permission is granted;
        // otherwise the user is sent to the overlay settings and must tap clear again afterwards.
        if (Build.VERSION.SDK_INT >= 23) {    //6.0
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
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

        } else

        {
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


    public void clearHistory() {
        SharedPreferences.Editor mEditor = mPreference.edit();
        // clear() removes every key in this preference file, not only the history key.
        mEditor.clear();
        // Resets the click-lookup array so it matches the now-empty adapter.
        result = new String[]{};
        mEditor.commit();//提交修改
        historyListAdapter.setData(result);
        historyListAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<HotSearchModel.DataBean> data) {
        // A null list leaves the previous keywords in place, but the grid is still refreshed
        // below.
        if (data != null) {
            hotData = data;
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
