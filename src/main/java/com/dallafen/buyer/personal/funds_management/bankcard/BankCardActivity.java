/*
 * Shows the user's bank cards in a list that the presenter fills through the BankcardView
 * callbacks, and lets the user delete a card from a long-press menu or open the add screen. The
 * list is fetched again on every resume, after each presenter success, and when the retry or
 * no-data views are tapped. setBankData keeps the delivered list in data and hands the same list
 * to the adapter, so row positions from item clicks and the context menu index straight into it.
 * When started with the "type" extra set to 1, tapping a card returns it to the caller as the
 * "bank" result and closes the screen.
 */
package com.dallafen.buyer.personal.funds_management.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hss01248.dialog.StyledDialog;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.funds_management.bankcard.adapter.BankCardAdapter;
import com.dallafen.buyer.personal.funds_management.bankcard.add.AddBankCardActivity;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.bankcard.presenter.BankcardPresenter;
import com.dallafen.buyer.personal.funds_management.bankcard.view.BankcardView;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.PersonalInformationUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.io.Serializable;
import java.util.List;

public class BankCardActivity extends AppCompatActivity implements BankcardView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.bank_card_list)
    ListView bankCardList;
    private ActivityUtils activityUtils;
    private BankcardPresenter bankcardPresenter;
    private BankCardAdapter bankCardAdapter;
    /**
     * Last list delivered by setBankData; the adapter receives this same reference, so a ListView
     * position is also an index into this list.
     */
    private List<BankModel> data;
    /**
     * Comes from the launching intent's "type" extra and defaults to 0; only the value 1 turns row
     * taps into a selection returned to the caller.
     */
    private int type;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        //获取从上一个页面传过来的类型，为1时点击银行卡后返回所选银行卡
        getDataFromIntent();
        // initView creates the presenter that onResume uses, so it must run here, since onCreate
        // always completes before the first onResume.
        initView();
        initList();
    }

    private void getDataFromIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    private void initList() {
        bankCardAdapter = new BankCardAdapter(this);
        bankCardList.setAdapter(bankCardAdapter);
        bankCardAdapter.notifyDataSetChanged();
        // Long-pressing a row opens the menu built in onCreateContextMenu, and its delete item is
        // handled in onContextItemSelected.
        registerForContextMenu(bankCardList);
        bankCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    Intent intent = new Intent();
                    // BankModel is cast to Serializable so it can travel in the result intent
                    // under the key "bank".
                    intent.putExtra("bank", (Serializable) data.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list on returning from
        // AddBankCardActivity, so a newly added card shows up.
        bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "1");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // For a ListView context menu the menu info is an AdapterContextMenuInfo, whose
                // position is the long-pressed row.
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                int position = menuInfo.position;
                // The list is not edited here; the presenter's success callback triggers a fresh
                // fetch.
                bankcardPresenter.delBankCard(data.get(position).getBankcard_id());
                break;

        }

        return super.onContextItemSelected(item);
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("我的银行卡");
        titleRight.setText("添加");
        bankcardPresenter = new BankcardPresenter(this);
    }


    @OnClick({R.id.title_back, R.id.title_right,R.id.nodata,R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                activityUtils.startActivity(AddBankCardActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.nodata:
                bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "1");
                break;
            case R.id.tv_retry:
                bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "1");
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void success() {
        // Called after a presenter action succeeds, such as a delete, and refetches the whole list
        // rather than changing data locally.
        bankcardPresenter.getMyBankList(PersonalInformationUtils.getUid(this), "1");
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }



    @Override
    public void setBankData(List<BankModel> list) {
        // A null list shows the no-data panel and keeps the previous data and adapter contents as
        // they were.
        if (list == null) {
            llNodata.setVisibility(View.VISIBLE);
        } else {
            llNodata.setVisibility(View.GONE);
            data = list;
            bankCardAdapter.setData(data);
            bankCardAdapter.notifyDataSetChanged();
        }
    }

}
