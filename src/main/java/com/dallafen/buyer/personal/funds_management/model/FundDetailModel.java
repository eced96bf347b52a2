/*
 * Holds one fund-detail record as a Serializable bean whose nine fields are all plain strings,
 * filled and read through the accessors. FundDetailPresenter receives it as the payload of a
 * response and passes it to the view. toString prints every field.
 */
package com.dallafen.buyer.personal.funds_management.model;

import java.io.Serializable;

/**
 * Serializable lets a record be written whole by Java serialization. Every field is a String, so
 * all nine are written as they are.
 */
public class FundDetailModel implements Serializable {
    private String detail_id;  // 资金明细id
    private String suid;   // 收款方id
    private String buid;   // 出款方id
    private String ordernumber; // 订单编号
    private String deal_time;   // 交易时间
    /**
     * The amount is kept as text, so it must be parsed before any arithmetic or ordering. As
     * strings, "12.50" sorts before "9.00" because '1' is less than '9'.
     */
    private String money;  // 金额
    /**
     * The code values here and in type and status are strings. A check has to compare text, such
     * as "6".equals(behavior), not numbers.
     */
    private String behavior;   // 交易类型（6支付订单货款 10支付意向金 7采购商提现 提现手续费	8退订单货款	11退意向金）
    private String type;   // 1.出款 2.入款
    private String status; //  交易状态. 除余额支付外, 其它支付都有交易状态 1等待付款 2成功  3 失败 4等待出款审核 5出款成功

    /**
     * Each value is wrapped in single quotes. A null field prints as 'null', which looks the same
     * as the literal text "null".
     */
    @Override
    public String toString() {
        return "FundDetailModel{" +
                "detail_id='" + detail_id + '\'' +
                ", suid='" + suid + '\'' +
                ", buid='" + buid + '\'' +
                ", ordernumber='" + ordernumber + '\'' +
                ", deal_time='" + deal_time + '\'' +
                ", money='" + money + '\'' +
                ", behavior='" + behavior + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
