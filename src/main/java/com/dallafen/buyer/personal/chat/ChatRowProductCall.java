/*
 * Renders a product-card message inside a chat list. onInflateView adds the product layout only
 * when the helper recognises the message as a product, and onFindViewById then binds that layout's
 * widgets. onSetUpView hides the avatar, fills the name and image from message attributes, and
 * routes clicks on the send view to the item click listener. onUpdateView just asks the adapter to
 * redraw.
 */
package com.dallafen.buyer.personal.chat;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dallafen.buyer.R;
import com.dallafen.buyer.personal.chat.chatrow.BaseChatRow;

public class ChatRowProductCall extends BaseChatRow {

    ImageView imgProduct;
    TextView tvProductName;
    TextView send_product;
    TextView price;

    public ChatRowProductCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean isProduct = ChatFragmentHelper.getInstance().isProductInfo(message);
        if (isProduct) {
            //商品消息
            inflater.inflate(R.layout.product_link, this);
        }
    }

    @Override
    protected void onFindViewById() {
        imgProduct = (ImageView) findViewById(R.id.img_product);

        tvProductName = (TextView) findViewById(R.id.tv_product_name);

        send_product = (TextView) findViewById(R.id.send_product);
        price= (TextView) findViewById(R.id.price);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        userAvatarView.setVisibility(View.GONE);
        //商品消息
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        boolean isProduct2 = ChatFragmentHelper.getInstance().isProductInfo(message);
        if (isProduct2) {
            String name = message.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_NAME, null);
            String img = message.getStringAttribute(Constant.MESSAGE_ATTR_PRODUCT_IMGURL, null);
            // A missing name attribute leaves the layout's own text in place, while the image load
            // runs either way.
            if (name != null) {
                tvProductName.setText(name);
            }
            Glide.with(context).load(img).into(imgProduct);
        }

        // The list's click listener is asked first; only when it returns false does this row's own
        // onBubbleClick run, and that method is empty.
        send_product.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //先让adapter处理
                if (!itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
    }

    @Override
    protected void onBubbleClick() {
    }
}
