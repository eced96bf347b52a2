/*
 * Holds one decoded order-count reply: an integer status code, a message string and a nested
 * DataBean of five integer counters. OrderCountPresenter reads the code to decide success and
 * passes only the DataBean on to the view.
 */
package com.dallafen.buyer.personal.main.model;

import java.io.Serializable;

public class OrderCountModel implements Serializable {

    /**
     * Stays null until set; OrderCountPresenter hands it to the view as is whenever the code is
     * 200.
     */
    private DataBean data;
    /**
     * OrderCountPresenter treats only 200 as success; any other value, for example 500, leads to a
     * fixed retry message.
     */
    private int code;
    /**
     * OrderCountPresenter never reads this field and shows its own fixed text instead.
     */
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Five int counters that default to 0 until their setters run, so a counter that was never set
     * reads as zero, not null.
     */
    public static class DataBean {
        private int still_pay;
        private int still_port;
        private int still_confirm;
        private int still_saywell;
        private int still_back;

        /**
         * Prints every counter with its field name, for example DataBean{still_pay=2,
         * still_port=0, still_confirm=1, still_saywell=0, still_back=0}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "still_pay=" + still_pay +
                    ", still_port=" + still_port +
                    ", still_confirm=" + still_confirm +
                    ", still_saywell=" + still_saywell +
                    ", still_back=" + still_back +
                    '}';
        }

        public int getStill_pay() {
            return still_pay;
        }

        public void setStill_pay(int still_pay) {
            this.still_pay = still_pay;
        }

        public int getStill_port() {
            return still_port;
        }

        public void setStill_port(int still_port) {
            this.still_port = still_port;
        }

        public int getStill_confirm() {
            return still_confirm;
        }

        public void setStill_confirm(int still_confirm) {
            this.still_confirm = still_confirm;
        }

        public int getStill_saywell() {
            return still_saywell;
        }

        public void setStill_saywell(int still_saywell) {
            this.still_saywell = still_saywell;
        }

        public int getStill_back() {
            return still_back;
        }

        public void setStill_back(int still_back) {
            this.still_back = still_back;
        }
    }
}
