/*
 * Lets the buyer pick a purchase quantity for each size of a product: each row shows the size, its
 * stock, and minus and plus buttons around a count that opens an edit dialog when tapped. Chosen
 * counts live in map, keyed by row position, and are copied into each GoodSsBean with
 * setHaveSelector. After each change the new sum from getTotalCount is reported through
 * CountCallback. setData must run before rows are drawn, because getView reads map.get(i) for
 * every position and unboxing a missing key throws.
 */
package com.dallafen.buyer.productdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productdetail.model.GoodSsBean;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SizeListAdapter extends BaseAdapter {
    private List<GoodSsBean> data;
    /**
     * Row position to chosen count. getTotalCount reads keys 0 to size-1, so the keys must run
     * from 0 without gaps, which setData provides.
     */
    private Map<Integer, Integer> map;
    /**
     * Holds only the holder of the row being bound in the current getView call.
     */
    private SizeListAdapter.ViewHolder viewHolder;
    private Context context;
    private int index = -1;
    private CountCallback callback;
    private int totalCount;
    private ActivityUtils activityUtils;
    /**
     * The most recently opened quantity dialog, which confirm and cancel dismiss.
     */
    private AlertDialog alertDialog;
    //Dialog控制
    private TextView dialog_et_number;
    private TextView dialog_cancel;
    private TextView dialog_btn_add;
    private TextView dialog_btn_reduce;
    private TextView dialog_confirm;
    private TextView dialog_store_count;
    private final InputMethodManager inputMethodManager;

    public SizeListAdapter(Context context, CountCallback callback) {
        this.context = context;
        this.callback = callback;
        // The context must be an Activity, or this cast throws ClassCastException.
        activityUtils = new ActivityUtils((Activity) context);
        map = new HashMap<>();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //计算总数
    public int getTotalCount() {
        // Sums the values of keys 0 to map.size()-1; for example, map {0:2, 1:0, 2:3} gives 5.
        totalCount = 0;
        for (int i = 0; i < map.size(); i++) {
            totalCount += map.get(i);
        }
        return totalCount;
    }

    /**
     * Seeds every position with 0 in both map and the bean. A null list throws
     * NullPointerException at data.size().
     */
    public void setData(List<GoodSsBean> colors) {
        this.data = colors;
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                map.put(i, 0);
                data.get(i).setHaveSelector(0);
            }
        }
    }

    @Override
    public int getCount() {
        // Reports zero rows until setData has supplied a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A view is inflated only when none is recycled; its holder is kept in the view's tag and
        // reused afterwards.
        viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_size_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //设置tag标签
        viewHolder.shopNumber.setTag(i);
        viewHolder.itemBtnReduce.setTag(i);
        viewHolder.itemBtnAdd.setTag(i);

        viewHolder.tvSize.setText(data.get(i).getSize_name() + "");
        //设置库存量
        viewHolder.tvItemStoreCount.setText(data.get(i).getStock() + "");

        // A stock value that is not a number throws NumberFormatException here.
        int stock = Integer.parseInt(data.get(i).getStock());
        int cCount = map.get(i);
        // Clamps a count above the current stock: with stock 3 and a stored count of 5, the row
        // shows 3, map and bean become 3, and the new total is reported.
        if (stock < cCount) {
            viewHolder.shopNumber.setText(data.get(i).getStock());
            map.put(i, stock);
            data.get(i).setHaveSelector(stock);
            callback.changeCount(getTotalCount());
        } else {
            viewHolder.shopNumber.setText(String.valueOf(map.get(i)) + "");
        }

        // New listeners are attached on each bind and replace those of the row the view showed
        // before.
        viewHolder.shopNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (Integer) v.getTag();
                showCountDialog((TextView) v, position);
            }
        });

        //减数量
        viewHolder.itemBtnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                int count = map.get(position);
                // At 0 the count stays put and a toast is shown; the list is refreshed either way.
                if (count > 0) {
                    count--;
                    map.put(position, count);
                    data.get(position).setHaveSelector(count);
                    callback.changeCount(getTotalCount());
                } else {
                    activityUtils.showToast("购买数量不能小于0");
                }
                notifyDataSetChanged();
            }
        });
        //加数量
        viewHolder.itemBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                int count = map.get(position);
                int stock = Integer.parseInt(data.get(position).getStock());
                // With count 4 and stock 4 the toast is shown and nothing changes, so no refresh
                // is needed.
                if (count < stock) {
                    count++;
                    map.put(position, count);
                    data.get(position).setHaveSelector(count);
                    callback.changeCount(getTotalCount());
                    notifyDataSetChanged();
                } else {
                    activityUtils.showToast("库存不足");
                }
            }
        });
        return view;
    }

    /**
     * Builds a new dialog on each tap and reassigns the dialog fields. The plus and minus buttons
     * change only the dialog's text; map, bean, row and callback are updated only on confirm.
     */
    private void showCountDialog(final TextView textView, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_count, null);
        alertDialog = new AlertDialog.Builder(context).setView(view).create();
        dialog_et_number = (TextView) view.findViewById(R.id.et_shop_number);
        dialog_cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
        dialog_btn_add = (TextView) view.findViewById(R.id.dialog_btn_add);
        dialog_btn_reduce = (TextView) view.findViewById(R.id.dialog_btn_reduce);
        dialog_confirm = (TextView) view.findViewById(R.id.dialog_tv_confirm);
        dialog_store_count = (TextView) view.findViewById(R.id.dialog_store_count);

        dialog_store_count.setText(data.get(position).getStock());

        // The stock limit is read once, when the dialog opens.
        final int max = Integer.parseInt(data.get(position).getStock());//最大值
        // Starts from the number currently shown in the row.
        dialog_et_number.setText(textView.getText().toString());
        dialog_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialog_number = dialog_et_number.getText().toString();
                if (!TextUtils.isEmpty(dialog_number)) {
                    int count = Integer.parseInt(dialog_number);
                    // Uses >= so the value can reach max but not pass it: with max 5, plus on 4
                    // shows 5, and plus on 5 shows the toast.
                    if (count >= max) {
                        activityUtils.showToast("库存不足");
                    } else {
                        count++;
                        dialog_et_number.setText(count + "");
                    }
                } else {
                    activityUtils.showToast("数量不能为空");
                }
            }
        });

        dialog_btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialog_number = dialog_et_number.getText().toString();
                if (!TextUtils.isEmpty(dialog_number)) {
                    int count = Integer.parseInt(dialog_number);
                    // Stops at 0; the text never goes below it through this button.
                    if (count > 0) {
                        count--;
                        dialog_et_number.setText(count + "");
                    } else {
                        activityUtils.showToast("数量不能小于0");
                    }
                } else {
                    activityUtils.showToast("数量不能为空");
                }
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dialog_et_number.getText().toString())) {
                    int count = Integer.parseInt(dialog_et_number.getText().toString());
                    // Confirm rejects only empty text or a value above max; text that is not a
                    // number throws NumberFormatException at parseInt.
                    if (count > max) {
                        activityUtils.showToast("库存不足");
                    } else {
                        // Writes straight to the tapped row's TextView instead of calling
                        // notifyDataSetChanged.
                        textView.setText(dialog_et_number.getText().toString());
                        map.put(position, count);
                        data.get(position).setHaveSelector(count);
                        callback.changeCount(getTotalCount());
                        alertDialog.dismiss();
                    }
                } else {
                    activityUtils.showToast("数量不能为空");
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Receives the sum of all chosen counts after each change.
     */
    public interface CountCallback {
        void changeCount(int count);
    }

    /**
     * Gives every size the same count without checking stock; with two sizes and count 2 the
     * reported total is 4. Counts above a row's stock are clamped only when getView redraws that
     * row, which reports a new total. It needs setData first, since a null list throws at
     * data.size().
     */
    public void setSizeData(int count) {
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                map.put(i, count);
                data.get(i).setHaveSelector(count);
            }
            callback.changeCount(getTotalCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_item_store_count)
        TextView tvItemStoreCount;
        @BindView(R.id.item_btn_reduce)
        TextView itemBtnReduce;
        @BindView(R.id.shop_number)
        TextView shopNumber;
        @BindView(R.id.item_btn_add)
        TextView itemBtnAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
