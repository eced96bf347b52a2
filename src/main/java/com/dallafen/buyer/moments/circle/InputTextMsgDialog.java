/*
 * A comment-input dialog with one text field and two swapping send buttons. The constructor
 * inflates the layout and wires every listener. show asks for the soft keyboard half a second
 * later. Text leaves through the confirm button or an Enter key release; each path passes it to
 * sendText, hides the keyboard and dismisses. A layout listener also dismisses the dialog once the
 * keyboard goes away, and a tap on the body container does the same.
 */
package com.dallafen.buyer.moments.circle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallafen.buyer.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 评论弹窗
 */
public class InputTextMsgDialog extends Dialog {

    private static final String TAG = InputTextMsgDialog.class.getSimpleName();
    private Context mContext;
    /**
     * Last gap between the screen height and the visible frame's bottom, which is the keyboard
     * height while it is open; starting at 0 keeps the first layout pass from dismissing.
     */
    private int mLastDiff = 0;
    private RelativeLayout rlDlg;
    private Pattern pattern;
    private TextView noinputTv;     // 没有输入内容的发送按钮
    private TextView confirmBtn;    // 曾经有过输入内容的发送按钮
    private EditText edReply;       // 评论输入框
    private InputMethodManager imm; // 软键盘管理类

    //正则表达式截取中英文字符
    private final String reg = "[`~@#$%^&*()-_+=|{}':;,/.<>￥…（）—【】‘；：”“’。，、]";

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        pattern = Pattern.compile(reg);
        mContext = context;
        // Has to run before initViews, whose findViewById calls search this inflated layout.
        setContentView(R.layout.input_text_dialog);
        initViews();
    }


    private void initViews() {
        edReply = findViewById(R.id.circleEt);
        noinputTv = findViewById(R.id.no_input_send);
        confirmBtn = findViewById(R.id.have_input_send);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; text made of spaces has a length above 0 and is
                // sent.
                if (edReply.getText().length() > 0) {  // 发送按钮
                    // Adding "" turns the Editable into a String.
                    sendText(edReply.getText() + "");
                    imm.showSoftInput(edReply, InputMethodManager.SHOW_FORCED);            //显示软键盘
                    imm.hideSoftInputFromWindow(edReply.getWindowToken(), 0);  // 隐藏软键盘
                    dismiss();
                } else {
                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();  //提醒不能为空
                }
            }
        });

        edReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                // beforeTextChanged and onTextChanged fire on every edit and onTextChanged always
                // wins. After any change, even deleting all text, confirmBtn stays visible and a
                // tap then shows the empty-input toast.
                noinputTv.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                noinputTv.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edReply.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the key release is handled, so one Enter press sends once rather than on
                // both down and up.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:   //回车键
                                if (edReply.getText().length() > 0) {
                                    sendText(edReply.getText() + "");
                                    imm.showSoftInput(edReply, InputMethodManager.SHOW_FORCED);            //显示软键盘
                                    //强制隐藏软键盘
                                    imm.hideSoftInputFromWindow(edReply.getWindowToken(), 0);
                                    dismiss();
                                } else {
                                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                                }
                                // Consumes every Enter release, whether or not text was sent.
                                result = true;
                                break;
                            // Back falls through with result false, so the dialog still handles it
                            // in the usual way.
                            case KeyEvent.KEYCODE_BACK:    //返回键
                            default:
                                break;
                        }
                }
                return result;
            }

        });

        final RelativeLayout rldlgview = findViewById(R.id.editTextBodyLl);
        rldlgview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // The visible frame's bottom rises while the keyboard is open. On a 1920 px screen
                // with bottom 1200, the difference is 720. When the keyboard closes, bottom is
                // 1920 and the difference 0, and since mLastDiff was 720 the dialog hides the
                // keyboard and dismisses.
                int heightDifference = screenHeight - (r.bottom);

                // 软键盘收起后关闭弹窗
                if (heightDifference <= 0 && mLastDiff > 0) {
                    imm.hideSoftInputFromWindow(edReply.getWindowToken(), 0);
                    dismiss();
                }
                // Stored after the check, so the next layout compares against this one.
                mLastDiff = heightDifference;
            }
        });
        // Taps on the body container that no child consumes close the dialog and keyboard.
        rldlgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(edReply.getWindowToken(), 0);
                dismiss();
            }
        });


    }

    /**
     * 设置dialog显示的文字
     *
     * @param strInfo
     */
    public void setMessageText(String strInfo) {
        // strInfo must not be null, since its length is read next; the cursor is placed after the
        // last character.
        this.edReply.setText(strInfo);
        this.edReply.setSelection(strInfo.length());
    }

    @Override
    public void show() {
        super.show();
        //自动弹出键盘
        final Timer timer = new Timer();
        // Runs once, 500 ms after super.show, on the Timer's own thread; cancelling inside run
        // ends that thread, so each show leaves no timer behind.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edReply.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edReply, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 发送文本
     *
     * @param msg 文本
     */
    private void sendText(String msg) {
    }
}
