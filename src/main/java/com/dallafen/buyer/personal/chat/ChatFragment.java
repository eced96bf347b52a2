/*
 * Customizes the chat-library fragment in three ways. On entry it sends a product card for a
 * product inquiry. Every outgoing message gets buyer, service and store attributes read from the
 * fragment arguments. Some messages get custom rows: row choice checks product card first, then
 * hint, then any sent non-text message. Tapping a bubble that carries a product id opens that
 * product's detail page; any other tap returns false.
 */
package com.dallafen.buyer.personal.chat;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.Product;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dallafen.buyer.personal.chat.chatrow.BaseChatRow;
import com.dallafen.buyer.productdetail.ProductDetailActivity;
import com.dallafen.buyer.util.ActivityUtils;

/**
 * 单聊页面：商品卡片、温馨提示和发出的图片/视频/语音/位置用自定义行显示；
 * 发出的消息都带上双方的名称、头像和店铺；商品咨询（type 为 1）进入时发出商品卡片
 */
public class ChatFragment extends EaseChatFragment {

    /**
     * Custom row type ids; 0 means no custom row, and the count of 3 reported below matches these
     * three.
     */
    private static final int ROW_PRODUCT = 1;
    private static final int ROW_HINT = 2;
    private static final int ROW_MEDIA = 3;

    /**
     * Created in setUpView, so bubble clicks rely on setUpView having run first.
     */
    private ActivityUtils activityUtils;

    @Override
    protected void setUpView() {
        super.setUpView();
        activityUtils = new ActivityUtils(this);
        Product product = (Product) fragmentArgs.getSerializable("product");
        // The card is sent only when type is 1 and a product was actually passed; a missing
        // product extra skips it.
        if (fragmentArgs.getInt("type") == 1 && product != null) {
            //商品咨询，发送商品卡片
            EMMessage message = EMMessage.createTxtSendMessage(product.getProductName(), toChatUsername);
            message.setAttribute(Constant.MESSAGE_ATTR_IS_PRODUCT, Constant.MESSAGE_ATTR_IS_PRODUCT);
            message.setAttribute(Constant.MESSAGE_ATTR_PRODUCT_NAME, product.getProductName());
            message.setAttribute(Constant.MESSAGE_ATTR_PRODUCT_IMGURL, product.getGoodUrl());
            message.setAttribute(Constant.MESSAGE_ATTR_PRODUCT_PRICE, product.getPrice());
            // This attribute holds the product id that onMessageBubbleClick reads back to open the
            // detail page.
            message.setAttribute(Constant.MESSAGE_ATTR_SEND_PRODUCT, product.getProductId());
            sendMessage(message);
        }
    }

    @Override
    protected void onSetMessageAttributes(EMMessage message) {
        //买家
        message.setAttribute("userimage", fragmentArgs.getString("userimage"));
        // Each value comes straight from the fragment arguments, so a missing key puts null into
        // the attribute.
        message.setAttribute("username", fragmentArgs.getString("username"));
        message.setAttribute("buyerimage", fragmentArgs.getString("buyerimage"));
        message.setAttribute("buyername", fragmentArgs.getString("buyername"));
        //卖家客服和店铺
        message.setAttribute("ci", fragmentArgs.getString("ci"));
        message.setAttribute("cn", fragmentArgs.getString("cn"));
        message.setAttribute("storeid", fragmentArgs.getString("storeid"));
        message.setAttribute("suid", fragmentArgs.getString("suid"));
    }

    @Override
    protected EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new EaseCustomChatRowProvider() {
            @Override
            public int getCustomChatRowTypeCount() {
                // Must equal the number of custom row types returned by getCustomChatRowType.
                return 3;
            }

            @Override
            public int getCustomChatRowType(EMMessage message) {
                // Order matters: the product and hint checks run before the sent-media check, so
                // those messages never fall into the media row.
                if (ChatFragmentHelper.getInstance().isProductInfo(message)) {
                    return ROW_PRODUCT;
                }
                if (ChatFragmentHelper.getInstance().isHint(message)) {
                    return ROW_HINT;
                }
                // 发出的图片、视频、语音、位置，发送成功后由 BaseChatRow 入库
                if (message.direct() == EMMessage.Direct.SEND && message.getType() != EMMessage.Type.TXT) {
                    return ROW_MEDIA;
                }
                // 0 pairs with the null returned below for messages that get no custom row.
                return 0;
            }

            @Override
            public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
                // Works out the type again instead of receiving it, so the type and the row built
                // here always agree.
                switch (getCustomChatRowType(message)) {
                    case ROW_PRODUCT:
                        return new ChatRowProductCall(getActivity(), message, position, adapter);
                    case ROW_HINT:
                        return new HintRowCall(getActivity(), message, position, adapter);
                    case ROW_MEDIA:
                        return new BaseChatRow(getActivity(), message, position, adapter);
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    protected boolean onMessageBubbleClick(EMMessage message) {
        //商品卡片：打开商品详情
        String goodId = message.getStringAttribute(Constant.MESSAGE_ATTR_SEND_PRODUCT, null);
        if (goodId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("good_id", goodId);
            activityUtils.startActivity(ProductDetailActivity.class, bundle);
            return true;
        }
        return false;
    }
}
