/*
 * Turns each ChatModel into a row chosen by its item type. OTHER_TEXT and MY_TEXT are the only
 * types registered, and both use the same layout. convert then shows the "other" block or the
 * "self" block of that layout depending on which of the two types the row has.
 */
package com.dallafen.buyer.moments.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.chat.model.ChatModel;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatModel,BaseViewHolder> {

    public ChatAdapter(@Nullable List<ChatModel> data) {
        super(data);
        // Both types share item_chat, so the row type only decides which half is visible.
        addItemType(ChatModel.OTHER_TEXT, R.layout.item_chat);
        addItemType(ChatModel.MY_TEXT,R.layout.item_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatModel item) {
        switch (helper.getItemViewType()){
            case ChatModel.OTHER_TEXT:
                helper.setVisible(R.id.other,true);
                helper.setVisible(R.id.self,false);
                break;
            case ChatModel.MY_TEXT:
                helper.setVisible(R.id.other,false);
                helper.setVisible(R.id.self,true);
                break;
        }
    }
}
