package com.dallafen.buyer.net;

import com.dallafen.buyer.homepage.model.AdvModel;
import com.dallafen.buyer.homepage.model.BannerModel;
import com.dallafen.buyer.homepage.model.HomeClassModel;
import com.dallafen.buyer.homepage.model.HomeHotModel;
import com.dallafen.buyer.homepage.model.HomeNewModel;
import com.dallafen.buyer.homepage.model.HomeSortModel;
import com.dallafen.buyer.homepage.model.HomeStoreModel;
import com.dallafen.buyer.homepage.model.MoreStoreModel;
import com.dallafen.buyer.homepage.model.VersionModel;
import com.dallafen.buyer.login.model.LoginModel;
import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.moments.model.FollowModel;
import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.productdetail.model.CommentModel;
import com.dallafen.buyer.moments.seller_information.model.SellInfoModel;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.address.model.AutoAddressModel;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;
import com.dallafen.buyer.personal.aftersale.model.AfterSaleModel;
import com.dallafen.buyer.personal.chat.model.AllHXServiceModle;
import com.dallafen.buyer.personal.chat.model.CheckOnlineModel;
import com.dallafen.buyer.personal.collection.model.CollectionModel;
import com.dallafen.buyer.personal.forward.model.ForwardModel;
import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;
import com.dallafen.buyer.personal.funds_management.model.FundDetailModel;
import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.model.PayResultModel;
import com.dallafen.buyer.personal.funds_management.model.RealNameModel;
import com.dallafen.buyer.personal.funds_management.model.WithDrawModel;
import com.dallafen.buyer.personal.main.model.OrderCountModel;
import com.dallafen.buyer.personal.main.model.VipStatusBean;
import com.dallafen.buyer.personal.message.model.MessageCountModel;
import com.dallafen.buyer.personal.message.model.MessageModel;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.orderdetail.express.model.LookupExpressModel;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.personal.points.model.PointsModel;
import com.dallafen.buyer.personal.service.model.ServiceModel;
import com.dallafen.buyer.personal.setting.model.AboutUsModel;
import com.dallafen.buyer.personal.setting.model.PersonalInfoModel;
import com.dallafen.buyer.productcomment.model.CommentCountModel;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productdetail.express.model.AreaModel;
import com.dallafen.buyer.productdetail.express.model.ExpressModel;
import com.dallafen.buyer.productdetail.model.ProductDetailModel;
import com.dallafen.buyer.productdetail.model.SizeModel;
import com.dallafen.buyer.productlist.model.ProductModel;
import com.dallafen.buyer.register.model.CodeModel;
import com.dallafen.buyer.register.model.RuleModel;
import com.dallafen.buyer.search.model.HotSearchModel;
import com.dallafen.buyer.shoplist.model.BalancePayModel;
import com.dallafen.buyer.shoplist.model.OrderPriceModel;
import com.dallafen.buyer.shoplist.model.StoreModel;
import com.dallafen.buyer.shoplist.orderInfo.model.ConfirmOrderModel;
import com.dallafen.buyer.shoplist.orderInfo.model.TransformFee;
import com.dallafen.buyer.shopstore.model.DetailModel;
import com.dallafen.buyer.shopstore.model.ShopSortModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.model.FactoryNewModel;
import com.dallafen.buyer.sort.model.IndustrialModel;
import com.dallafen.buyer.sort.model.SortModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 存放请求的接口
 */

public interface AntBuyerApi {
    //登录
    @FormUrlEncoded
    @POST("login/login")
    Call<LoginModel> login(@FieldMap Map<String, Object> map);

    //注册
    @FormUrlEncoded
    @POST("login/register")
    Call<NoDataModel> register(@FieldMap Map<String, Object> map);

    //发送验证码
    @FormUrlEncoded
    @POST("login/sendsms")
    Call<CodeModel> sendSms(@Field("username") String username);
    //发送验证码（忘记密码）
    @FormUrlEncoded
    @POST("login/sendsmsPwd")
    Call<CodeModel> sendSmsPwd(@Field("mobile") String mobile);
    //忘记密码
    @FormUrlEncoded
    @POST("login/changePwd")
    Call<NoDataModel> forgetPwd(@FieldMap Map<String, Object> ma);

    //退出登录
    @FormUrlEncoded
    @POST("login/logout")
    Call<NoDataModel> logout(@Field("uid") String uid);

    //获取服务条款
    @GET("login/stings_service_terms")
    Call<RuleModel> getRule();

    //获取个人中心订单数量
    @FormUrlEncoded
    @POST("Orders/still_order")
    Call<OrderCountModel> getOrderCount(@Field("buid") String uid);

    //获取版本
    @GET("orders/app_version")
    Call<VersionModel> getVersion(@Query("type") String type);

    //首页获取banner
    @FormUrlEncoded
    @POST("Homemodular/carousel")
    Call<BaseDataMold<BannerModel>> getBanner(@Field("modular") String s);

    //首页获取推荐分类
    @POST("Homemodular/gdclass")
    Call<BaseDataMold<HomeClassModel>> getHomeClass();

    //首页获取推荐新品
    @FormUrlEncoded
    @POST("Homemodular/recommend_newgoods")
    Call<BaseDataMold<HomeNewModel>> getHomeNewClass(@Field("page") String page, @Field("limit") String limit, @Field("classone") String id, @Field("buid") String uid);

    //首页获取推荐新品分类
    @GET("Homemodular/recommend_newgoods_class")
    Call<HomeSortModel> getClassOne();

    //首页获取口碑
    @POST("Homemodular/koubei")
    Call<BaseDataMold<HomeClassModel>> getHomeKbClass();

    //首页获取尖货
    @POST("Homemodular/tsclass")
    Call<BaseDataMold<HomeClassModel>> getHomeTsClass();

    //首页获取清仓甩卖
    @POST("Homemodular/clearance")
    Call<BaseDataMold<HomeClassModel>> getHomeTjClass();

    //首页获取一起批
    @POST("Homemodular/aonebatch")
    Call<BaseDataMold<HomeClassModel>> getHomeYqpClass();

    //首页获取辅料爆款
    @FormUrlEncoded
    @POST("Homemodular/explosion")
    Call<BaseDataMold<HomeHotModel>> getHomeHotClass(@Field("buid") String uid);

    //首页获取更多发货厂家
    @FormUrlEncoded
    @POST("Homemodular/store_more")
    Call<BaseDataMold<MoreStoreModel>> getMoreStore(@Field("page") String page, @Field("limit") String limit);

    //首页推荐发货厂家
    @POST("Homemodular/store")
    Call<BaseDataMold<HomeStoreModel>> getHomeStoreClass();

    //首页获取广告
    @FormUrlEncoded
    @POST("Homemodular/advertising")
    Call<BaseDataMold<AdvModel>> getAdv(@Field("id") String id);

    //获取分类列表
    @POST("Bclass/bclass_good_all")
    Call<BaseDataMold<SortModel>> getSortList();

    //获取发货工厂列表（普通）
    @FormUrlEncoded
    @POST("Bclass/bclass_store_plain")
    Call<BaseDataMold<FactoryModel>> getFactory(@Field("industrial_belt") String ib, @Field("page") String page, @Field("limit") String limit);

    //获取发货工厂列表（特）
    @POST("Bclass/bclass_store_special")
    Call<BaseDataMold<FactoryModel>> getGFactory();

    //获取发货工厂列表（新）
    @GET("Bclass/bclass_store_plainb")
    Call<FactoryNewModel> getIndustryStore();

    //获取产业带列表
    @GET("loginsell/industrial")
    Call<IndustrialModel> getIndustrialList();

    //获取店铺商品分类
    @FormUrlEncoded
    @POST("store_gc/sgc")
    Call<BaseDataMold<ShopSortModel>> getShopSort(@Field("store_id") String store_id, @Field("sgc_pid") String sgc_pid);

    //获取搜索列表
    @FormUrlEncoded
    @POST("bclass/seach_good")
    Call<BaseDataMold<ProductModel>> getProductList(@FieldMap Map<String, String> map);

    //获取搜索列表-店铺
    @FormUrlEncoded
    @POST("Bclass/seach_store")
    Call<BaseDataMold<MoreStoreModel>> search_store(@FieldMap Map<String, String> map);

    //获取商品详情
    @FormUrlEncoded
    @POST("store_good/view_good")
    Call<ProductDetailModel> getProductDetail(@Field("good_id") String good_id, @Field("uid") String uid);

    //获取商品规格
    @FormUrlEncoded
    @POST("store_good/ch_color_ss")
    Call<SizeModel> getSizeByColor(@Field("color_id") String cid, @Field("good_id") String gid);

    //热门搜索
    @FormUrlEncoded
    @POST("Bclass/hot_seach")
    Call<HotSearchModel> getHotSearch(@Field("type") String type);

    //获取地址列表
    @FormUrlEncoded
    @POST("address/address_list")
    Call<BaseDataMold<AddressModel>> getAddressList(@FieldMap Map<String, String> map);

    //获取省市区列表
    @FormUrlEncoded
    @POST("area_change/select_children")
    Call<AreaModel> getArea(@Field("parent_id") String area);

    //提交地址
    @FormUrlEncoded
    @POST("address/address_add")
    Call<NoDataModel> addAddress(@FieldMap Map<String, String> map);

    //修改地址
    @FormUrlEncoded
    @POST("address/address_ch")
    Call<NoDataModel> changeAddress(@FieldMap Map<String, String> map);

    //获取快递
    @FormUrlEncoded
    @POST("store_good/logistics")
    Call<ExpressModel> getExpress(@Field("area_id") String area_id, @Field("fare_id") String fare_id);

    //自动获取地址
    @FormUrlEncoded
    @POST("address/address_auto")
    Call<BaseData<AutoAddressModel>> getAutoAddress(@Field("city") String area, @Field("area") String street);

    //删除地址
    @FormUrlEncoded
    @POST("address/address_del")
    Call<NoDataModel> delAddress(@Field("address_id") String id);

    //全部订单
    @FormUrlEncoded
    @POST("B_orders/get_order_list")
    Call<OrderModel> getAllOrder(@Field("token") String token, @Field("page") String page, @Field("limit") String limit);

    //按类型获取订单
    @FormUrlEncoded
    @POST("B_orders/get_order_list")
    Call<OrderModel> getOrder(@Field("token") String token, @Field("ordertype") String ordertype,
                              @Field("page") String page, @Field("limit") String limit);

    //获取待发货订单
    @FormUrlEncoded
    @POST("B_orders/get_order_list_remind")
    Call<OrderModel> getRemindOrder(@Field("token") String token, @Field("page") String page, @Field("limit") String limit);

    //加入购物车
    @FormUrlEncoded
    @POST("B_cart/in_cart")
    Call<BaseDataMold> joinCart(@Field("token") String token, @Field("cname") String cname, @Field("cart_main_good_id") String cart_main_good_id, @Field("good_sizecolor") String good_sizecolor);


    //查看物流
    @FormUrlEncoded
    @POST("B_orders/order_logistics")
    Call<LookupExpressModel> logistics(@Field("token") String token, @Field("ordernumber") String ordernumber);

    //评论总数
    @FormUrlEncoded
    @POST("good_comment/good_comment_count")
    Call<CommentCountModel> getCommentCount(@Field("good_id") String good_id);

    //评论列表
    @FormUrlEncoded
    @POST("good_comment/good_comment_all")
    Call<BaseDataMold<ProductCommentModel>> getCommentList(@FieldMap Map<String, String> map);

    //获取购物车列表
    @FormUrlEncoded
    @POST("B_cart/get_cart")
    Call<BaseDataMold<StoreModel>> getCartList(@Field("token") String token);

    //修改购物车
    @FormUrlEncoded
    @POST("B_cart/edit_cart")
    Call<NoDataModel> edit_cart(@FieldMap Map<String, String> map);

    //购物车删除
    @FormUrlEncoded
    @POST("B_cart/del_cart")
    Call<BaseDataMold<StoreModel>> cartDelete(@Field("token") String token, @Field("carts") String carts);

    //购物车确认
    @FormUrlEncoded
    @POST("B_cart/edit_confirm_cart")
    Call<BaseDataMold<StoreModel>> cartConfirm(@Field("token") String token, @Field("upcartli") String carts);

    //确认订单
    @FormUrlEncoded
    @POST("B_orders/confirm_order")
    Call<ConfirmOrderModel> confirmOrder(@Field("token") String token, @Field("address") String address, @Field("Coupon") String Coupon,
                                         @Field("liuy") String liuy, @Field("is_cash") String is_cash);

    //获取商铺信息
    @FormUrlEncoded
    @POST("store/store_view")
    Call<DetailModel> getStoreDetail(@Field("store_id") String store_id, @Field("uid") String uid);

    //获取店铺商品列表
    @FormUrlEncoded
    @POST("store/store_good")
    Call<BaseDataMold<StoreProductModel>> getStoreProduct(@FieldMap Map<String, String> map);

    //获取店铺商品列表（分类）
    @FormUrlEncoded
    @POST("store_gc/good_list_sgc")
    Call<BaseDataMold<StoreProductModel>> getStoreGoodList(@FieldMap Map<String, String> map);

    //修改个人中心
    @FormUrlEncoded
    @POST("store/buser_site")
    Call<PersonalInfoModel> changePersonalInfo(@FieldMap Map<String, String> map);

    //关于我们
    @GET("orders/stings_about_us")
    Call<AboutUsModel> getAboutUs();

    //用户协议
    @GET("orders/stings_user_agreement")
    Call<AboutUsModel> getAboutAgree();

    //获取客户服务
    @GET("orders/stings_Customer")
    Call<ServiceModel> getService();

    //获取客户服务（锁金圈）
    @FormUrlEncoded
    @POST("Huanxin_ant/huanxin_ant_cs")
    Call<HXServiceModel> getService(@FieldMap Map<String, Object> map);

    //修改手机号
    @FormUrlEncoded
    @POST("orders/phone_ch")
    Call<NoDataModel> change_phone(@FieldMap Map<String, String> map);

    //修改密码
    @FormUrlEncoded
    @POST("orders/pwd_ch")
    Call<NoDataModel> change_pwd(@FieldMap Map<String, String> map);

    //收藏
    @FormUrlEncoded
    @POST("orders/collection")
    Call<NoDataModel> collection(@FieldMap Map<String, String> map);

    //取消收藏
    @FormUrlEncoded
    @POST("orders/collection_remove")
    Call<NoDataModel> collectionRemove(@Field("token") String token, @Field("remove") String id);

    //收藏列表
    @FormUrlEncoded
    @POST("orders/collection_list")
    Call<BaseDataMold<CollectionModel>> getCollection(@FieldMap Map<String, String> map);

    //获取订单价
    @FormUrlEncoded
    @POST("Orders/check_payprice")
    Call<OrderPriceModel> getOrderPrice(@Field("orders") String orders);


    //确认收货
    @FormUrlEncoded
    @POST("B_orders/order_success")
    Call<NoDataModel> successOrder(@Field("token") String token, @Field("ordernumber") String ordernumber);


    //延迟订单
    @FormUrlEncoded
    @POST("B_orders/order_delay")
    Call<MsgNoData> orderDelay(@Field("token") String token, @Field("ordernumber") String ordernumber);

    //申请退单
    @FormUrlEncoded
    @POST("B_orders/order_refund")
    Call<AfterSaleModel> refundOrder(@Field("token") String token, @Field("ordernumber") String ordernumber, @Field("refund_money") String refund_money,
                                     @Field("refund_reason") String refund_reason, @Field("refund_explain") String refund_explain);

    //提醒发货
    @FormUrlEncoded
    @POST("B_orders/order_remind")
    Call<MsgNoData> remindOrder(@Field("token") String token, @Field("ordernumber") String ordernumber);

    //获取积分
    @FormUrlEncoded
    @POST("orders/integral")
    Call<PointsModel> getMyPoints(@Field("uid") String uid, @Field("uid_type") String type);

    //分享增加积分
    @FormUrlEncoded
    @POST("orders/share_integral")
    Call<NoDataModel> pointsUp(@FieldMap Map<String, String> map);

    //获取银行列表
    @GET("capital/bank_list")
    Call<BaseDataMold<BankModel>> getBankList();

    //获取银行卡列表
    @FormUrlEncoded
    @POST("capital/bankcard_list")
    Call<BaseDataMold<BankModel>> getMyBankList(@Field("uid") String uid, @Field("uid_type") String type);

    //获取消息提醒数量
    @FormUrlEncoded
    @POST("msg/msg_initial")
    Call<MessageCountModel> getMsgInitial(@Field("uid") String uid, @Field("uid_type") String type);

    //获取公告消息
    @FormUrlEncoded
    @POST("msg/msg_list")
    Call<BaseDataMold<MessageModel>> getMessageList(@FieldMap Map<String, String> map);

    //实名认证
    @FormUrlEncoded
    @POST("capital/realname")
    Call<NoDataModel> toRealName(@FieldMap Map<String, String> map);

    //添加银行卡
    @FormUrlEncoded
    @POST("capital/bankcard_add")
    Call<NoDataModel> addBank(@FieldMap Map<String, String> map);

    //删除银行卡
    @FormUrlEncoded
    @POST("capital/bankcard_del")
    Call<NoDataModel> delBank(@Field("bankcard_id") String key);

    //获取提现银行卡
    @FormUrlEncoded
    @POST("capital/postal_view")
    Call<WithDrawModel> getWithDraw(@Field("uid") String uid, @Field("uid_type") String type);


    //全部消息已读
    @FormUrlEncoded
    @POST("msg/msg_read_all")
    Call<NoDataModel> readAllMessage(@Field("uid") String uid, @Field("uid_type") String type);

    //查看消息
    @FormUrlEncoded
    @POST("msg/msg_read")
    Call<NoDataModel> readMessage(@Field("msg_id") String msg_id);

    //获取资金管理信息
    @FormUrlEncoded
    @POST("capital/capital_detail")
    Call<BaseDataMold<FundDetailModel>> getFundDetail(@FieldMap Map<String, String> map);

    //获取资金管理头部信息
    @FormUrlEncoded
    @POST("capital/capital_initial")
    Call<FundModel> getFundInitial(@FieldMap Map<String, String> map);

    //申请提现
    @FormUrlEncoded
    @POST("capital/postal")
    Call<NoDataModel> withdraw(@FieldMap Map<String, String> map);

    //申请代理
    @FormUrlEncoded
    @POST("Common/isagent")
    Call<NoDataModel> applyAgent(@Field("token") String token);

    //充值
    @FormUrlEncoded
    @POST("capital/credit_up")
    Call<PayResultModel> recharge(@FieldMap Map<String, String> map);

    //转发（锁金圈）
    @FormUrlEncoded
    @POST("Common/forwardlog")
    Call<NoDataModel> uploadForward(@FieldMap Map<String, String> map);

    //获取转发数据
    @FormUrlEncoded
    @POST("Common/forwardloglist")
    Call<BaseDataMold<ForwardModel>> getForwardLog(@FieldMap Map<String, String> map);

    //获取vip状态
    @FormUrlEncoded
    @POST("capital/becomeMember_view")
    Call<BaseData<VipStatusBean>> getVipStatus(@Field("token") String token,@Field("buid") String buid);

    //申请会员
    @FormUrlEncoded
    @POST("capital/becomeMember")
    Call<NoDataModel> applyVip(@Field("token") String token,@Field("buid") String buid,@Field("business_license") String business_license);

    //退单列表
    @FormUrlEncoded
    @POST("B_orders/order_refund_list")
    Call<DrawBackListModel> getRefundOrderList(@Field("token") String token, @Field("page") int page, @Field("limit") int limit);

    //朋友圈
    @FormUrlEncoded
    @POST("friend/friend_list")
    Call<FriendCircleModel> friendList(@FieldMap Map<String, Object> params);

    //朋友圈评论
    @FormUrlEncoded
    @POST("friend/friend_comment")
    Call<NoDataModel> friendComment(@FieldMap Map<String, Object> params);

    //朋友圈评论列表
    @FormUrlEncoded
    @POST("friend/friend_comment_list")
    Call<CommentModel> friendCommentList(@Field("friends_id") String id);

    //朋友圈点赞
    @FormUrlEncoded
    @POST("friend/friend_zan")
    Call<ZanModel> friendZan(@FieldMap Map<String, Object> params);

    //关注
    @FormUrlEncoded
    @POST("friend/store_follow")
    Call<FollowModel> storeFollow(@FieldMap Map<String, String> params);

    //获取朋友圈
    @FormUrlEncoded
    @POST("Friend/friendli")
    Call<BaseData<FriendCircleModel.DataBean>> getFriendDetail(@Field("friend_id") String id, @Field("uid_type") String type, @Field("uid") String uid);

    //商户信息
    @FormUrlEncoded
    @POST("friend/friend_more")
    Call<SellInfoModel> storeData(@Field("suid") String uid);

    //退单
    @FormUrlEncoded
    @POST("B_orders/order_well")
    Call<NoDataModel> orderWell(@Field("token") String token, @FieldMap Map<String, Object> map);


    //取消订单
    @FormUrlEncoded
    @POST("B_orders/order_cancel")
    Call<BaseDataMold> cancleOrder(@Field("token") String token, @Field("ordernumber") String ordernumber, @Field("cancelmsg") String cancelmsg);

    //在线客服存入数据库
    @FormUrlEncoded
    @POST("Huanxin_ant/hxmsg_indb")
    Call<MsgNoData> hxmsg_indb(@FieldMap Map<String, Object> map);

    //查看订单付款状态
    @FormUrlEncoded
    @POST("B_orders/order_pay")
    Call<TopayModel> payOrder(@Field("token") String token, @Field("ordernumber") String orderNumber);

    //订单余额支付
    @FormUrlEncoded
    @POST("B_orders/balancepay")
    Call<BalancePayModel> balancepay(@Field("token") String token, @Field("ordernumber") String orderNumber, @Field("paycode") String paycode);

    //查看订单运费
    @FormUrlEncoded
    @POST("B_orders/shipping_fee")
    Call<TransformFee> shoppingFee(@Field("token") String token, @Field("address") String address);

    //查看可用客服列表
    @GET("Huanxin_ant/huanxin_ant_all")
    Call<AllHXServiceModle> huanxin_ant_all();

    //删除订单
    @FormUrlEncoded
    @POST("B_orders/order_delete")
    Call<MsgNoData> order_delete(@Field("token") String token, @Field("ordernumber") String orderNumber);

    //取消退单
    @FormUrlEncoded
    @POST("B_orders/order_refund_cancel")
    Call<MsgNoData> order_refund_cancel(@Field("token") String token, @Field("ordernumber") String orderNumber);


    //查看客服在线状态
    @FormUrlEncoded
    @POST("Huanxin_ant/isOnline")
    Call<CheckOnlineModel> isOnline(@Field("huanxin") String huanxin);

    //设置支付密码
    @FormUrlEncoded
    @POST("capital/pay_pwd_ac")
    Call<NoDataModel> setPayPwd(@FieldMap Map<String, String> map);

    //校验支付密码
    @FormUrlEncoded
    @POST("capital/pay_pwd_check")
    Call<NoDataModel> checkPayPwd(@FieldMap Map<String, String> map);

    //获取实名认证信息
    @FormUrlEncoded
    @POST("capital/realname_view")
    Call<RealNameModel> getRealName(@Field("buid") String buid);
}
