/*
 * Binds each EMConversation to an item_message row in a BaseQuickAdapter list. convert skips
 * conversations that have no messages. Otherwise it reads the "ci" and "cn" string attributes of
 * the first loaded message as the avatar URL and the name. It loads the avatar with Glide, falling
 * back to a default head image on error, and fills in the unread count, the last message's time
 * and an emoji-rendered digest of the last message. setNewData replaces the list and forces a full
 * refresh.
 */
package com.dallafen.buyer.personal.message.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.dallafen.buyer.R;
import com.dallafen.buyer.util.LogUtils;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {

    public MessageAdapter(@Nullable List<EMConversation> data) {
        // Every row uses R.layout.item_message, and the initial list may be null.
        super(R.layout.item_message, data);
    }

    @Override
    public void setNewData(@Nullable List<EMConversation> data) {
        super.setNewData(data);
        // A null list is logged with a size of 0.
        LogUtils.i("setNewdata="+(data == null ? 0 : data.size()));
        notifyDataSetChanged();//更新adapter
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation item) {
        LogUtils.i("我走了第次"+helper.getAdapterPosition());
        LogUtils.i("有多少条信息="+item.getAllMsgCount());
        if (item.getAllMsgCount() == 0) {//只判断有消息的好友
            return;
        }
        //当前对话的好友的头像
        String imgUrl = "";
        String name = "";
        LogUtils.i("判断0="+(item.getAllMessages() != null)+(item.getAllMessages().size() > 0));
        // imgUrl and name stay empty strings unless message 0 carries a non-empty "ci"; only then
        // does "cn" supply the name.
        if (item.getAllMessages() != null && item.getAllMessages().size() > 0) {
            try {
                LogUtils.i("判断1="+(item.getAllMessages().get(0).getStringAttribute("ci") != null));
                // Attributes come from message 0 only; later messages are never consulted, even
                // when message 0 lacks "ci".
                if (item.getAllMessages().get(0).getStringAttribute("ci") != null) {
                    LogUtils.i("判断2="+(!item.getAllMessages().get(0).getStringAttribute("ci").equals("")));
                    if (!item.getAllMessages().get(0).getStringAttribute("ci").equals("")) {
                        imgUrl = item.getAllMessages().get(0).getStringAttribute("ci");
                        name = item.getAllMessages().get(0).getStringAttribute("cn");
                        LogUtils.i("信息="+ imgUrl + name);
                    }
                }
            } catch (HyphenateException e) {
                // The exception is only printed, and binding continues. For example, if reading
                // "cn" fails after "ci" succeeded, imgUrl stays set and name stays empty.
                e.printStackTrace();
            }
        }
        // error(R.mipmap.personhead) supplies the avatar shown when the load fails.
        Glide.with(mContext).load(imgUrl).error(R.mipmap.personhead).into((ImageView) helper.getView(R.id.headimg));
        //显示与此用户的消息记录
        EMMessage lastMessage = item.getLastMessage();
        // The unread count becomes text by appending an empty string. The time is built from the
        // last message's millisecond timestamp and formatted by DateUtils.
        helper.setText(R.id.name, name)
                .setText(R.id.num, item.getUnreadMsgCount() + "")
                .setText(R.id.time, DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        TextView messageContentView = helper.getView(R.id.message_content);//设置内容
        // getMessageDigest produces a text summary of the last message, and getSmiledText turns
        // emoji codes into spans, which is why BufferType.SPANNABLE is used.
        messageContentView.setText(EaseSmileUtils.getSmiledText(mContext,
                EaseCommonUtils.getMessageDigest(lastMessage, (mContext))), TextView.BufferType.SPANNABLE);
        // Visibility is set in both branches because rows are recycled: a badge hidden for one
        // conversation must be shown again for the next one that has unread messages.
        if (item.getUnreadMsgCount() == 0) {
            helper.getView(R.id.num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.num).setVisibility(View.VISIBLE);
        }
    }
}
