/*
 * Notification settings screen with a title, a checkbox and a row that opens a picker for a
 * notification time window in whole hours. initData fills two lists with the same 24 hour labels,
 * and each tap on the row builds a fresh picker over them. When a start and end are chosen, their
 * hours are parsed back from the labels and compared, and the row shows a same-day range, a range
 * ending the next day, or an "off all day" text when both hours are equal. The checkbox is bound
 * but not read in this class.
 */
package com.dallafen.buyer.personal.setting.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dallafen.buyer.R;
import com.dallafen.buyer.util.ActivityUtils;
import com.dallafen.buyer.util.StatusUtils;

import java.util.ArrayList;

public class MessageSettingActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.cb_message)
    CheckBox cbMessage;
    @BindView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private ActivityUtils activityUtils ;
    private OptionsPickerView timePiker;
    /**
     * Both lists hold the same labels; zero padding keeps every label's first two characters equal
     * to its hour, which onOptionsSelect relies on when parsing.
     */
    private ArrayList<String> startItem = new ArrayList<>();
    private ArrayList<String> endItem = new ArrayList<>();
    /**
     * Wraps endItem as the only entry of the nested list that setPicker takes for its second
     * column.
     */
    private ArrayList<ArrayList> item = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ButterKnife.bind(this);

        initView();
        initData();

    }

    private void initData() {

        // Hours below 10 get a leading zero, e.g. i = 5 gives "05:00", so substring(0,2) yields
        // "05".
        for (int i = 0; i < 10; i++) {
            startItem.add("0"+i+":00");
            endItem.add("0"+i+":00");
        }
        for (int i = 10; i < 24; i++) {
            startItem.add(i+":00");
            endItem.add(i+":00");
        }
        // Only endItem is added, so item always has exactly one element.
        item.add(endItem);

    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("通知");
    }

    @OnClick({R.id.title_back, R.id.rl_set_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_set_time:
                // A new picker is built on every tap, always over the same prebuilt lists.
                timePiker = new OptionsPickerView(this);
                timePiker.setTitle("请选择通知时间");
                timePiker.setPicker(startItem, item, false);
                timePiker.setCyclic(false);
                timePiker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Indices map back to hours through the label text, e.g. options1 = 22
                        // gives "22:00" and 22.
                        int start = Integer.parseInt(startItem.get(options1).substring(0,2));
                        int end = Integer.parseInt(endItem.get(option2).substring(0,2));
                        // Example: start 22, end 6 shows "22:00 ~ 次日06:00" (next day); start 8,
                        // end 20 shows "08:00 ~ 今日20:00" (same day); equal hours show the
                        // all-day-off text.
                        if (start>end){
                            tvTime.setText(startItem.get(options1)+" ~ 次日"+endItem.get(option2));
                        }else if (start==end){
                            tvTime.setText("全天不开启");
                        }else if (start<end){
                            tvTime.setText(startItem.get(options1)+" ~ 今日"+endItem.get(option2));
                        }
                    }
                });
                timePiker.show();
                break;
        }
    }
}
