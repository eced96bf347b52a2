/*
 * Shows a fixed safety reminder as a chat row for messages whose isHint attribute equals "isHint".
 * The hint layout is inflated only for those messages, and the avatar is hidden.
 */
package com.dallafen.buyer.personal.chat;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.dallafen.buyer.R;

public class HintRowCall extends EaseChatRow {

    private TextView hint_message0;
    private TextView hint_message;

    public HintRowCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean isHint = ChatFragmentHelper.getInstance().isHint(message);
        if (isHint) {
            //温馨提示
            inflater.inflate(R.layout.hint_row, this);
        }
    }

    @Override
    protected void onFindViewById() {
        hint_message0 = (TextView) findViewById(R.id.hint_message0);
        hint_message = (TextView) findViewById(R.id.hint_message);
    }

    @Override
    protected void onUpdateView() {
        // An update only triggers a full adapter redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // Hides the avatar and sets a constant reminder; the message body is never read, so every
        // hint row shows the same text.
        userAvatarView.setVisibility(View.GONE);
        //温馨提示
        hint_message.setText("温馨提示：请勿脱离蚂蚁工厂平台进行交易，谨防被骗，网站只视蚂蚁工厂的聊天凭证为有效证据");
    }

    @Override
    protected void onBubbleClick() {
    }
}
