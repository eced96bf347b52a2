package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Stand-in for ultra-ptr's PtrClassicFrameLayout (load-more build): written from this app's calls. A PtrFrameLayout with a text header and footer that tell the pull's state. */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private TextView mHeaderText;
    private TextView mFooterText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Plain centred text views serve as header and footer, while the library's classic header also
     * shows an arrow, a progress spinner and the last update time.
     */
    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderText = makeText(context, "下拉刷新");
        mFooterText = makeText(context, "上拉加载更多");
        setHeaderView(mHeaderText);
        setFooterView(mFooterText);
    }

    private TextView makeText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (60 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    @Override
    protected void onPtrUIChange(boolean loadMore, byte status, boolean overThreshold) {
        String text;
        if (status == PTR_STATUS_LOADING) {
            text = loadMore ? "正在加载..." : "正在刷新...";
        } else if (status == PTR_STATUS_COMPLETE) {
            text = loadMore ? "加载完成" : "刷新完成";
        } else if (status == PTR_STATUS_PREPARE && overThreshold) {
            text = loadMore ? "释放立即加载" : "释放立即刷新";
        } else {
            text = loadMore ? "上拉加载更多" : "下拉刷新";
        }
        (loadMore ? mFooterText : mHeaderText).setText(text);
    }
}
