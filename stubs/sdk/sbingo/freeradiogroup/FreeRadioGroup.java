package sbingo.freeradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;

/**
 * Stand-in for the FreeRadioGroup library's widget: written from this app's calls. A RadioGroup that
 * a finger can drag around inside its parent; on release it moves to the nearer side edge. A tap
 * without a drag still reaches the buttons.
 */
public class FreeRadioGroup extends RadioGroup {
    private final int touchSlop;
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean dragging;

    public FreeRadioGroup(Context context) {
        this(context, null);
    }

    public FreeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startX = getX();
                startY = getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                View parent = (View) getParent();
                float x = startX + ev.getRawX() - downRawX;
                float y = startY + ev.getRawY() - downRawY;
                setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    View p = (View) getParent();
                    float edge = getX() + getWidth() / 2f < p.getWidth() / 2f ? 0 : p.getWidth() - getWidth();
                    animate().x(edge).setDuration(200).start();
                    dragging = false;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
