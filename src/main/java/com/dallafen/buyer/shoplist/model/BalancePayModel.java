/*
 * Holds the balance-payment response, whose text field is msg rather than message; the bean's
 * money is a double. Both toString methods print every field, the outer nesting the bean's output,
 * e.g. BalancePayModel{code=0, msg='ok', data=DataBean{money=5.0}}.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 余额支付返回，data.money 为支付后的余额
 */

public class BalancePayModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BalancePayModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private double money;

        public double getMoney() {
            return money;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "money=" + money +
                    '}';
        }
    }
}
