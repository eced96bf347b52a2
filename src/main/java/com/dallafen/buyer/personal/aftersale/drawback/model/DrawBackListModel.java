/*
 * Maps the refund-list reply as a tree: each refund holds stores, each store holds goods, and each
 * good holds a list of lists of size entries. The store and good levels extend the library's
 * expandable-item base and report level and item type 0 and 1, so a multi-type expandable adapter
 * can nest goods under stores. The tree is Serializable from the refund down.
 */
package com.dallafen.buyer.personal.aftersale.drawback.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallafen.buyer.personal.order.model.OrderModel;

import java.io.Serializable;
import java.util.List;

/** Reply of B_orders/order_refund_list: refunds, each with store, goods and sizes. */
public class DrawBackListModel {

    /**
     * Status code of the reply; data holds one entry per refund.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ordernumber;
        private String price;
        private String refund_money;
        private String refund_type;
        private String refund_reason;
        private String refund_time;
        private String giveup;
        private String status;
        /**
         * Stores in this refund; the list adapter reads only the first one.
         */
        private List<ChildBeanXX> child;
        /**
         * The related order, held in the order module's own model type.
         */
        private OrderModel.DataBean order;

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getPrice() {
            return price;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public String getGiveup() {
            return giveup;
        }

        public String getStatus() {
            return status;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public OrderModel.DataBean getOrder() {
            return order;
        }

        /**
         * Store level: getLevel and getItemType both return 0, which puts stores at the top of an
         * expandable list. The goods come in the child field from the reply, while the base class
         * keeps its own separate sub-item list.
         */
        public static class ChildBeanXX extends AbstractExpandableItem<ChildBeanXX.ChildBeanX> implements MultiItemEntity, Serializable {
            private String sname;
            private List<ChildBeanX> child;

            public String getSname() {
                return sname;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            @Override
            public int getLevel() {
                return 0;
            }

            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * Good level: level 1 and item type 1, one step below a store.
             */
            public static class ChildBeanX extends AbstractExpandableItem<ChildBeanX.ChildBean> implements MultiItemEntity, Serializable {
                private String goodname;
                private String goodimg;
                private String goodprice;
                /**
                 * Size entries nest as a list of lists, the shape the reply uses.
                 */
                private List<List<ChildBean>> child;

                public String getGoodname() {
                    return goodname;
                }

                public String getGoodimg() {
                    return goodimg;
                }

                public String getGoodprice() {
                    return goodprice;
                }

                public List<List<ChildBean>> getChild() {
                    return child;
                }

                @Override
                public int getLevel() {
                    return 1;
                }

                @Override
                public int getItemType() {
                    return 1;
                }

                /**
                 * Reuses the order module's size entry unchanged, so the generic parameter above
                 * can name a type in this model.
                 */
                public static class ChildBean extends OrderModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean {
                }
            }
        }
    }
}
