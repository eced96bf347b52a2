/*
 * Lets a buyer search one store's products: tapping the placeholder turns it into a text field,
 * and a search or a tap on a history row opens ShopAllPorductsActivity with the query and the
 * store_id from the launching intent, then closes this screen. Past queries are kept newest first
 * as one comma-joined string in a private SharedPreferences file. saveHistory writes that string,
 * initSave reads it back into the result array and the adapter on every resume, and clearHistory
 * wipes it after a confirm dialog. onCreate must create the adapter before onResume calls
 * initSave, which uses it.
 */
package com.dallafen.buyer.shopstore.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dallafen.buyer.R;
import com.dallafen.buyer.search.fragment.adapter.HistoryListAdapter;
import com.dallafen.buyer.shopstore.products.ShopAllPorductsActivity;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

public class ProductSearchActivity extends AppCompatActivity {
    /**
     * Serves as both the preferences file name and the one key inside it, so clear() on that file
     * removes only the history.
     */
    private static final String STORE_SEARCH_HISTORY = "shopStoreSearchHistory";
    /**
     * Holds the split history shown in the list. Row clicks index into it by position, so initSave
     * and clearHistory replace it together with the adapter data.
     */
    private String[] result = {};
    /**
     * Any edit, including the clear button setting null text, shows the clear and search buttons
     * and hides cancel. The callback only runs after initListener attaches it, which happens after
     * ButterKnife binding.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etSearchContent != null) {
                //输入内容时显示清空按钮和搜索按钮，隐藏取消按钮
                btnClear.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private ActivityUtils mActivityUtils;
    private HistoryListAdapter historyListAdapter;
    private String store_id;
    /**
     * Opened in initSave on each resume. saveHistory and clearHistory rely on it, and they are
     * only reached through clicks, which come after resume.
     */
    SharedPreferences mPreference;
    private SharedPreferences.Editor mEditor;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.history_list)
    ListView historyList;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.btn_clear)
    ImageView btnClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        initActionBar();
        getDataFromIntent();
        initListener();
        // Must run in onCreate, before the first onResume, because initSave pushes data into the
        // adapter created here.
        initData();
    }

    private void getDataFromIntent() {
        // The launching intent must carry extras; getExtras() returns null when it has none, and
        // this line would then throw.
        store_id = getIntent().getExtras().getString("store_id");
    }

    private void initActionBar() {
        titleName.setText("厂家商品搜索");
    }

    @Override
    public void onResume() {
        super.onResume();
        initSave();
    }

    private void initSave() {
        mPreference = getSharedPreferences(STORE_SEARCH_HISTORY, Context.MODE_PRIVATE);
        String history = mPreference.getString(STORE_SEARCH_HISTORY, "");
        if (!history.equals("") && history != null) {
            tvClearHistory.setVisibility(View.VISIBLE);
            // split drops the trailing empty item left by the comma that ends every stored string,
            // so "shoe,hat," gives [shoe, hat].
            result = history.split(",");
            historyListAdapter.setData(result);
            historyListAdapter.notifyDataSetChanged();
        } else {
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        etSearchContent.addTextChangedListener(mTextWatcher);
        historyList.setOnItemClickListener(historyOnItemClickListener);
    }

    private void initData() {

        historyListAdapter = new HistoryListAdapter(this);
        historyList.setAdapter(historyListAdapter);
        historyListAdapter.notifyDataSetChanged();
        historyList.setEmptyView(emptyView);

    }


    @OnClick({R.id.title_back, R.id.tv_search_content, R.id.tv_cancel, R.id.tv_search, R.id.btn_clear, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_search_content:
                tvSearchContent.setVisibility(View.GONE);
                etSearchContent.setVisibility(View.VISIBLE);
                // Swaps the placeholder label for the editable field. If the input method is
                // active, it also focuses the field and toggles the soft keyboard open.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    etSearchContent.requestFocus();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                etSearchContent.requestFocus();
                break;
            case R.id.btn_clear:
                // Null text empties the field. The watcher still fires and keeps the clear and
                // search buttons visible.
                etSearchContent.setText(null);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_search:
                // Input made only of whitespace trims to empty and is rejected with a toast.
                String searchContent = etSearchContent.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    mActivityUtils.showToast("搜索内容不能为空");

                } else {
                    // Extras handed to ShopAllPorductsActivity; the history-row listener builds
                    // the same set.
                    Bundle bundle = new Bundle();
                    bundle.putString("key", searchContent);
                    bundle.putString("title", searchContent);
                    bundle.putString("store_id", store_id);
                    bundle.putString("sgc_id", "0");
                    bundle.putString("sgc_pid", "0");
                    /**
                     * 将搜索内容保存
                     */
                    saveHistory(searchContent);
                    // Rereads the just-saved history so the list and result stay in step before
                    // leaving.
                    initSave();

                    tvSearch.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);

                    mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                    // Finishing keeps the search screen off the back stack once the results open.
                    finish();
                }
                break;
            case R.id.tv_clear_history:
                confirmDelete(this);
                break;
            default:
                break;
        }
    }

    private AdapterView.OnItemClickListener historyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putString("key", result[position]);
            bundle.putString("title", result[position]);
            bundle.putString("store_id", store_id);
            bundle.putString("sgc_id", "0");
            bundle.putString("sgc_pid", "0");
            // Does nothing when the entry already exists, so picking a history row does not move
            // it to the front.
            saveHistory(result[position]);

            tvSearch.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);

            mActivityUtils.startActivity(ShopAllPorductsActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            finish();
        }
    };

    /**
     * Prepends the query to the stored string: "hat," followed by a search for "shoe" gives
     * "shoe,hat,". The first save leaves a trailing comma and later prepends keep it, so wrapping
     * the old string in commas lets ",hat," match any stored entry exactly. A repeated or empty
     * query writes nothing, and commit() writes synchronously.
     */
    public void saveHistory(String saveStr) {
        String temp = mPreference.getString(STORE_SEARCH_HISTORY, "");
        StringBuilder sb = new StringBuilder(saveStr);
        sb.append("," + temp);
        if (!TextUtils.isEmpty(saveStr) && !("," + temp).contains("," + saveStr + ",")) {
            mEditor = mPreference.edit();
            mEditor.putString(STORE_SEARCH_HISTORY, sb.toString());
            mEditor.commit();
        }
    }

    public void clearHistory() {
        // Empties the whole preferences file and resets result and the adapter together, so later
        // row clicks cannot index stale entries. Callers follow with initSave to hide the
        // clear-history button.
        SharedPreferences.Editor mEditor = mPreference.edit();
        mEditor.clear();
        result = new String[]{};
        mEditor.commit();
        historyListAdapter.setData(result);
        historyListAdapter.notifyDataSetChanged();
    }

    private void confirmDelete(Activity activity) {
        // From API 23 the dialog only appears once the overlay permission is granted. Otherwise
        // the system settings screen for that permission opens and nothing is deleted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
                // The second button, labelled delete, clears the history and refreshes; the first,
                // labelled cancel, does nothing.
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
        } else {
            // Below API 23 the same dialog is shown without the permission check.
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
}
