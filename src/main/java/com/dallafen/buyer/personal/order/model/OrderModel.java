/*
 * Holds a parsed order list as a tree of orders, stores, goods and size lines. ChildBeanXX and
 * ChildBeanX extend AbstractExpandableItem and give levels 0 and 1, so an expandable
 * BaseQuickAdapter list can open a store to show its goods. The three nested types return item
 * types 0, 1 and 2, which a multi-type adapter uses to pick a layout per row. The parsed child
 * fields are separate from the sub-item list that AbstractExpandableItem keeps, so expansion shows
 * only what is added through addSubItem.
 */
package com.dallafen.buyer.personal.order.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** Reply of B_orders/get_order_list*: orders, each with store (0), goods (1), sizes (2). */
public class OrderModel {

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

    /**
     * Serializable, together with the nested types, so an order can be put into a Bundle or Intent
     * as one object.
     */
    public static class DataBean implements Serializable {
        private String ordernumber;
        private String orderprice;
        private String originalprice;
        private String shipping_fee;
        private String createtime;
        private String ordertype;
        private String remind;
        private String is_comment;
        private String store_id;
        private String name;
        private String phone;
        private String area;
        private String area_desc;
        private String liuy;
        /**
         * The stores in this order, as parsed. These entries are not added as sub items of
         * anything here.
         */
        private List<ChildBeanXX> child;
        /**
         * selector is defaulted to false on parse. Together with ordertype and remind, it is one
         * of only three fields with setters, so these are the values changed after parsing.
         */
        private boolean selector;

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getArea_desc() {
            return area_desc;
        }

        public String getLiuy() {
            return liuy;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        /**
         * The store level of the tree. Its sub items are ChildBeanX goods, while the parsed goods
         * list is kept in the separate child field.
         */
        public static class ChildBeanXX extends AbstractExpandableItem<ChildBeanXX.ChildBeanX> implements MultiItemEntity, Serializable {
            private String suid;
            private String sname;
            private List<ChildBeanX> child;

            public String getSuid() {
                return suid;
            }

            public String getSname() {
                return sname;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            /**
             * Level 0 makes a store the outermost row when the adapter expands items.
             */
            @Override
            public int getLevel() {
                return 0;
            }

            /**
             * Item type 0 selects the store row layout in a multi-type adapter.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            /**
             * The goods level. Its sub-item type is ChildBean, and good_id is the only numeric
             * field.
             */
            public static class ChildBeanX extends AbstractExpandableItem<ChildBeanX.ChildBean> implements MultiItemEntity, Serializable {
                private int good_id;
                private String goodname;
                private String goodimg;
                private String is_fickle;
                /**
                 * A list of lists of size lines, which does not match the flat ChildBean sub-item
                 * type. Each inner list has to be flattened before its entries become sub items.
                 */
                private List<List<ChildBean>> child;

                public int getGood_id() {
                    return good_id;
                }

                public String getGoodname() {
                    return goodname;
                }

                public String getGoodimg() {
                    return goodimg;
                }

                public String getIs_fickle() {
                    return is_fickle;
                }

                public List<List<ChildBean>> getChild() {
                    return child;
                }

                /**
                 * Level 1 places goods one step below their store.
                 */
                @Override
                public int getLevel() {
                    return 1;
                }

                @Override
                public int getItemType() {
                    return 1;
                }

                /**
                 * A leaf size line. It implements MultiItemEntity but is not expandable, so it has
                 * no level and no children. All its amounts are strings.
                 */
                public static class ChildBean implements MultiItemEntity, Serializable {
                    private String goodnum;
                    private String color_name;
                    private String size_name;
                    private String numprice;
                    private String subtotal;

                    public String getGoodnum() {
                        return goodnum;
                    }

                    public String getColor_name() {
                        return color_name;
                    }

                    public String getSize_name() {
                        return size_name;
                    }

                    public String getNumprice() {
                        return numprice;
                    }

                    public String getSubtotal() {
                        return subtotal;
                    }

                    /**
                     * Item type 2 selects the size line layout.
                     */
                    @Override
                    public int getItemType() {
                        return 2;
                    }
                }
            }
        }
    }
}
