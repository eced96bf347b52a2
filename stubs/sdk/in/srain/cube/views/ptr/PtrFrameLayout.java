package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * Stand-in for the load-more build of ultra-ptr's PtrFrameLayout: written from this app's calls.
 * Holds one content child (from the layout) plus an optional header above it and footer below it.
 * A vertical drag at the top of the content (PtrHandler.checkCanDoRefresh asked first) pulls the
 * header down; past ratio x header height it calls onRefreshBegin, on release or at once with
 * setPullToRefresh(true). With a PtrHandler2 a drag up at the bottom (checkCanDoLoadMore asked
 * first) pulls the footer and calls onLoadMoreBegin. refreshComplete() ends either and slides back.
 * Layout attributes ptr_* (res/values/attrs_stubs.xml) set the same values as the setters.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final String[] ATTRS = {"ptr_resistance", "ptr_ratio_of_header_height_to_refresh",
            "ptr_duration_to_close", "ptr_duration_to_close_header", "ptr_pull_to_fresh", "ptr_keep_header_when_refresh"};

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;

    private byte mStatus = PTR_STATUS_INIT;
    private boolean mLoadMore;
    private float mOffset;
    private int mDirection;
    private boolean mHorizontal;
    private float mDownX, mDownY, mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            int[] ids = new int[ATTRS.length];
            for (int i = 0; i < ATTRS.length; i++) {
                ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            }
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            TypedArray a = context.obtainStyledAttributes(attrs, sorted, defStyle, 0);
            mResistance = a.getFloat(Arrays.binarySearch(sorted, ids[0]), mResistance);
            mRatioOfHeaderHeightToRefresh = a.getFloat(Arrays.binarySearch(sorted, ids[1]), mRatioOfHeaderHeightToRefresh);
            mDurationToClose = a.getInt(Arrays.binarySearch(sorted, ids[2]), mDurationToClose);
            mDurationToCloseHeader = a.getInt(Arrays.binarySearch(sorted, ids[3]), mDurationToCloseHeader);
            mPullToRefresh = a.getBoolean(Arrays.binarySearch(sorted, ids[4]), mPullToRefresh);
            mKeepHeaderWhenRefresh = a.getBoolean(Arrays.binarySearch(sorted, ids[5]), mKeepHeaderWhenRefresh);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Unlike the library, which with two XML children takes one as the header (by ptr_header,
        // ptr_content or their order), this stub reads neither attribute and takes the first child
        // that is not the set header or footer as content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                break;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, header.getLayoutParams() != null ? header.getLayoutParams().height : LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footer.getLayoutParams() != null ? footer.getLayoutParams().height : LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /** Ends a refresh or a load-more that is running: the header or footer shows its done state and slides away. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // The stub closes at once, while the library can hold the loading state for a minimum time
        // set by setLoadingMinTime before closing.
        mStatus = PTR_STATUS_COMPLETE;
        notifyUI();
        mStatus = PTR_STATUS_INIT;
        animateTo(0, mDurationToCloseHeader);
    }

    /** Called when the status, the pulled side or the passing of the threshold changes; the classic layout shows it as text. */
    protected void onPtrUIChange(boolean loadMore, byte status, boolean overThreshold) {
    }

    private byte mLastUiStatus;
    private boolean mLastUiOver;
    private boolean mLastUiLoadMore;

    /**
     * The library instead calls PtrUIHandler objects added with addPtrUIHandler, including a
     * position callback on every move; here one hook hears only changes of status, side or
     * threshold.
     */
    private void notifyUI() {
        boolean over = overThreshold();
        if (mStatus != mLastUiStatus || over != mLastUiOver || mLoadMore != mLastUiLoadMore) {
            mLastUiStatus = mStatus;
            mLastUiOver = over;
            mLastUiLoadMore = mLoadMore;
            onPtrUIChange(mLoadMore, mStatus, over);
        }
    }

    private int thresholdView() {
        View v = mLoadMore ? mFooterView : mHeaderView;
        return v == null ? 0 : v.getMeasuredHeight();
    }

    private boolean overThreshold() {
        return Math.abs(mOffset) >= thresholdView() * mRatioOfHeaderHeightToRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null && mStatus != PTR_STATUS_LOADING) {
                    mAnimator.cancel();
                }
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = e.getY();
                mDirection = 0;
                mHorizontal = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (mDirection == 0) {
                    // A mostly horizontal start always leaves the gesture to the children here,
                    // while the library does so only after disableWhenHorizontalMove(true).
                    if (mHorizontal || mStatus == PTR_STATUS_LOADING || !startPull(e)) {
                        return super.dispatchTouchEvent(e);
                    }
                    sendToChildren(e, MotionEvent.ACTION_CANCEL);
                }
                float offset = mOffset + dy / mResistance;
                offset = mDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                movePos(offset);
                if (offset == 0) {
                    mDirection = 0;
                    if (mStatus != PTR_STATUS_LOADING) {
                        mStatus = PTR_STATUS_INIT;
                    }
                    notifyUI();
                    sendToChildren(e, MotionEvent.ACTION_DOWN);
                    return true;
                }
                if (mStatus == PTR_STATUS_INIT) {
                    mStatus = PTR_STATUS_PREPARE;
                }
                if (mStatus == PTR_STATUS_PREPARE && mPullToRefresh && overThreshold()) {
                    performRefresh();
                }
                notifyUI();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDirection != 0) {
                    mDirection = 0;
                    onRelease();
                    return true;
                }
                if (mOffset != 0 && mStatus != PTR_STATUS_LOADING) {
                    onRelease();
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean startPull(MotionEvent e) {
        if (mOffset != 0) {
            mDirection = mOffset > 0 ? 1 : -1;
            return true;
        }
        float dx = e.getX() - mDownX;
        float dy = e.getY() - mDownY;
        if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
            return false;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            mHorizontal = true;
            return false;
        }
        if (dy > 0 && mHeaderView != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
            mDirection = 1;
            mLoadMore = false;
            return true;
        }
        if (dy < 0 && mFooterView != null && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView)) {
            mDirection = -1;
            mLoadMore = true;
            return true;
        }
        return false;
    }

    private void sendToChildren(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE) {
            if (overThreshold()) {
                performRefresh();
            } else {
                mStatus = PTR_STATUS_INIT;
                notifyUI();
            }
        }
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            int keep = thresholdView();
            animateTo(mLoadMore ? -keep : keep, mDurationToClose);
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        notifyUI();
        if (mLoadMore) {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == to) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mOffset, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (mOffset == 0) {
                    notifyUI();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void movePos(float offset) {
        int delta = Math.round(offset) - Math.round(mOffset);
        mOffset = offset;
        if (delta != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(delta);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == mContent) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = Math.round(mOffset);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top + offset;
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int ct = top + lp.topMargin + offset;
            mContent.layout(left + lp.leftMargin, ct, left + lp.leftMargin + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            contentBottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeaderView != null) {
            int ht = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, ht, left + mHeaderView.getMeasuredWidth(), ht + mHeaderView.getMeasuredHeight());
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(), contentBottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
