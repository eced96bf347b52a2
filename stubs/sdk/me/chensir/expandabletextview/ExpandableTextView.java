package me.chensir.expandabletextview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ExpandableTextView library's widget: written from this app's calls. A TextView
 * that shows at most four lines of its text; when the text is longer a tap shows it whole and another
 * tap folds it again. Text that fits leaves taps to the views around it.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 4;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setClickable(false);
        setMaxLines(MAX_COLLAPSED_LINES);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        collapsed = true;
        super.setText(text, type);
        setMaxLines(MAX_COLLAPSED_LINES);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            StaticLayout full = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            setClickable(full.getLineCount() > MAX_COLLAPSED_LINES);
        }
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
