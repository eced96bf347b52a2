/*
 * Holds a three-level cart tree for an expandable list built on BaseRecyclerViewAdapterHelper:
 * StoreModel rows at level 0 contain ProductInfo rows at level 1, which contain ProductDeatil leaf
 * rows. Each row type returns its own item type (0, 1, 2) so a multi-type adapter can pick a
 * layout, and the two expandable types also report a depth through getLevel. GoodSpecification is
 * a plain list attached to ProductInfo and is never a row. Apart from these overrides and
 * toString, the classes are field accessors: the selection flags and have* totals are only stored
 * here, never computed from children. All four types implement Serializable.
 */
package com.dallafen.buyer.shoplist.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level row; the sub-items the adapter expands are the ProductInfo entries held by
 * AbstractExpandableItem, which is separate from the store_child field declared below.
 */
public class StoreModel extends AbstractExpandableItem<StoreModel.ProductInfo> implements MultiItemEntity, Serializable {
    /**
     * Null until setStore_id is called; no method here checks it.
     */
    private String store_id;
    private boolean isBanli;
    private boolean isSelected;
    private boolean isEdited;
    /**
     * haveSelected, haveMoney and haveNumber start at false, 0.0 and 0 and change only through
     * their setters, so they keep their last set value even when child rows change; no code here
     * sums them from store_child.
     */
    private boolean haveSelected;
    private double haveMoney;
    private int haveNumber;

    public double getHaveMoney() {
        return haveMoney;
    }

    public boolean isBanli() {
        return isBanli;
    }

    public void setBanli(boolean banli) {
        isBanli = banli;
    }

    public void setHaveMoney(double haveMoney) {
        this.haveMoney = haveMoney;
    }

    public int getHaveNumber() {
        return haveNumber;
    }

    public void setHaveNumber(int haveNumber) {
        this.haveNumber = haveNumber;
    }

    public boolean isHaveSelected() {
        return haveSelected;
    }

    public void setHaveSelected(boolean haveSelected) {
        this.haveSelected = haveSelected;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * The fields below are plain state with no cross-checks between them, for example
     * store_cout_num is not derived from the size of store_child.
     */
    private String store_name;
    private int store_cout_num;
    private double store_cout_fickle_money1_price;
    /**
     * These three values are Strings while the totals around them are doubles, so they must be
     * parsed before any arithmetic and may be null.
     */
    private String fickle_status;
    private String fickle_money;
    private String fickle_number;
    private double store_child_cout_price;
    /**
     * Not linked to the base class's sub-item list; setting it does not change what the adapter
     * expands.
     */
    private List<ProductInfo> store_child;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getStore_cout_num() {
        return store_cout_num;
    }

    public void setStore_cout_num(int store_cout_num) {
        this.store_cout_num = store_cout_num;
    }

    public double getStore_cout_fickle_money1_price() {
        return store_cout_fickle_money1_price;
    }

    public void setStore_cout_fickle_money1_price(double store_cout_fickle_money1_price) {
        this.store_cout_fickle_money1_price = store_cout_fickle_money1_price;
    }

    public String getFickle_status() {
        return fickle_status;
    }

    public void setFickle_status(String fickle_status) {
        this.fickle_status = fickle_status;
    }

    public String getFickle_money() {
        return fickle_money;
    }

    public void setFickle_money(String fickle_money) {
        this.fickle_money = fickle_money;
    }

    public String getFickle_number() {
        return fickle_number;
    }

    public void setFickle_number(String fickle_number) {
        this.fickle_number = fickle_number;
    }

    public double getStore_child_cout_price() {
        return store_child_cout_price;
    }

    public void setStore_child_cout_price(double store_child_cout_price) {
        this.store_child_cout_price = store_child_cout_price;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this model and by
     * anything else holding the same list.
     */
    public List<ProductInfo> getStore_child() {
        return store_child;
    }

    public void setStore_child(List<ProductInfo> store_child) {
        this.store_child = store_child;
    }


    /**
     * Independent of haveSelected; setting one never updates the other.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    /**
     * Concatenation calls toString on every element of store_child, so the text nests each
     * ProductInfo and, through it, each ProductDeatil and GoodSpecification.
     */
    @Override
    public String toString() {
        return "StoreModel{" +
                "store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", store_cout_num=" + store_cout_num +
                ", store_cout_fickle_money1_price=" + store_cout_fickle_money1_price +
                ", fickle_status='" + fickle_status + '\'' +
                ", fickle_money='" + fickle_money + '\'' +
                ", fickle_number='" + fickle_number + '\'' +
                ", store_child_cout_price=" + store_child_cout_price +
                ", store_child=" + store_child +
                ", isSelected=" + isSelected +
                ", isEdited=" + isEdited +
                '}';
    }

    /**
     * Depth 0 marks this as the outermost expandable level; the library compares levels to tell
     * parents from children when expanding, collapsing or finding a parent row.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Must equal the item type the adapter registers for the store layout; ProductInfo uses 1 and
     * ProductDeatil uses 2, so the three never collide.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /*以下为二级规格model*/
    public static class ProductInfo extends AbstractExpandableItem<ProductInfo.ProductDeatil> implements MultiItemEntity,Serializable {
        /**
         * Second-level row: it is both a child of a store and an expandable parent of
         * ProductDeatil rows, which is why it extends AbstractExpandableItem and implements
         * MultiItemEntity.
         */
        private String good_id;
        private String good_name;
        private String good_img;
        /**
         * Stored as given; no method ties this count to good_child or to the have* totals.
         */
        private int good_cout_num;
        /**
         * Held as a double, so sums built from it carry floating-point rounding; the related
         * fickle_money fields are Strings and need parsing first.
         */
        private double good_cout_fickle_money1_price;
        private String is_fickle;
        private String good_weight;
        /**
         * Three rule and money String pairs, numbered 1 to 3, each null until its setter runs; no
         * code here relates a rule to its money value.
         */
        private String fickle_rule1;
        private String fickle_rule2;
        private String fickle_rule3;
        private String fickle_money1;
        private String fickle_money2;
        private String fickle_money3;
        private double good_child_cout_price;
        /**
         * A list of stock entries keyed by color and size ids; it is not part of the expandable
         * tree and is never shown as a row by these types.
         */
        private List<GoodSpecification> good_specification;
        /**
         * Like store_child, this field is separate from the base class's sub-item list, and the
         * getter returns the same list reference that was set.
         */
        private List<ProductDeatil> good_child;
        private boolean isSelected;
        private boolean haveSelected;
        private double haveMoney;
        private int haveNumber;
        /**
         * Independent boolean with its own accessor pair, false until set.
         */
        private boolean haveBianli;

        public String getFickle_rule3() {
            return fickle_rule3;
        }

        public void setFickle_rule3(String fickle_rule3) {
            this.fickle_rule3 = fickle_rule3;
        }

        public String getFickle_money3() {
            return fickle_money3;
        }

        public void setFickle_money3(String fickle_money3) {
            this.fickle_money3 = fickle_money3;
        }

        public boolean isHaveBianli() {
            return haveBianli;
        }

        public void setHaveBianli(boolean haveBianli) {
            this.haveBianli = haveBianli;
        }

        public boolean isHaveSelected() {
            return haveSelected;
        }

        public void setHaveSelected(boolean haveSelected) {
            this.haveSelected = haveSelected;
        }

        public double getHaveMoney() {
            return haveMoney;
        }

        public void setHaveMoney(double haveMoney) {
            this.haveMoney = haveMoney;
        }

        public int getHaveNumber() {
            return haveNumber;
        }

        public void setHaveNumber(int haveNumber) {
            this.haveNumber = haveNumber;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getGood_name() {
            return good_name;
        }

        public void setGood_name(String good_name) {
            this.good_name = good_name;
        }

        public String getGood_img() {
            return good_img;
        }

        public void setGood_img(String good_img) {
            this.good_img = good_img;
        }

        public int getGood_cout_num() {
            return good_cout_num;
        }

        public void setGood_cout_num(int good_cout_num) {
            this.good_cout_num = good_cout_num;
        }

        public double getGood_cout_fickle_money1_price() {
            return good_cout_fickle_money1_price;
        }

        public void setGood_cout_fickle_money1_price(double good_cout_fickle_money1_price) {
            this.good_cout_fickle_money1_price = good_cout_fickle_money1_price;
        }

        public String getIs_fickle() {
            return is_fickle;
        }

        public void setIs_fickle(String is_fickle) {
            this.is_fickle = is_fickle;
        }

        public String getGood_weight() {
            return good_weight;
        }

        public void setGood_weight(String good_weight) {
            this.good_weight = good_weight;
        }

        public String getFickle_rule1() {
            return fickle_rule1;
        }

        public void setFickle_rule1(String fickle_rule1) {
            this.fickle_rule1 = fickle_rule1;
        }

        public String getFickle_rule2() {
            return fickle_rule2;
        }

        public void setFickle_rule2(String fickle_rule2) {
            this.fickle_rule2 = fickle_rule2;
        }

        public String getFickle_money1() {
            return fickle_money1;
        }

        public void setFickle_money1(String fickle_money1) {
            this.fickle_money1 = fickle_money1;
        }

        public String getFickle_money2() {
            return fickle_money2;
        }

        public void setFickle_money2(String fickle_money2) {
            this.fickle_money2 = fickle_money2;
        }

        public double getGood_child_cout_price() {
            return good_child_cout_price;
        }

        public void setGood_child_cout_price(double good_child_cout_price) {
            this.good_child_cout_price = good_child_cout_price;
        }

        public List<GoodSpecification> getGood_specification() {
            return good_specification;
        }

        public void setGood_specification(List<GoodSpecification> good_specification) {
            this.good_specification = good_specification;
        }

        public List<ProductDeatil> getGood_child() {
            return good_child;
        }

        public void setGood_child(List<ProductDeatil> good_child) {
            this.good_child = good_child;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Includes good_specification and good_child, so each nested element's toString output
         * appears inline.
         */
        @Override
        public String toString() {
            return "ProductInfo{" +
                    "good_id='" + good_id + '\'' +
                    ", good_name='" + good_name + '\'' +
                    ", good_img='" + good_img + '\'' +
                    ", good_cout_num=" + good_cout_num +
                    ", good_cout_fickle_money1_price=" + good_cout_fickle_money1_price +
                    ", is_fickle='" + is_fickle + '\'' +
                    ", good_weight='" + good_weight + '\'' +
                    ", fickle_rule1='" + fickle_rule1 + '\'' +
                    ", fickle_rule2='" + fickle_rule2 + '\'' +
                    ", fickle_money1='" + fickle_money1 + '\'' +
                    ", fickle_money2='" + fickle_money2 + '\'' +
                    ", good_child_cout_price=" + good_child_cout_price +
                    ", good_specification=" + good_specification +
                    ", good_child=" + good_child +
                    ", isSelected=" + isSelected +
                    ", haveSelected=" + haveSelected +
                    ", haveMoney=" + haveMoney +
                    ", haveNumber=" + haveNumber +
                    '}';
        }

        /**
         * Depth 1 places these rows one step below StoreModel, which the library uses when
         * expanding a store or collapsing back up.
         */
        @Override
        public int getLevel() {
            return 1;
        }

        /**
         * Type 1 selects the product layout in a multi-type adapter.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        /*以下为三级规格model*/
        public static class ProductDeatil implements MultiItemEntity,Serializable{
            /**
             * Leaf row: it implements MultiItemEntity but not the expandable base, so it has no
             * sub-items and no getLevel of its own.
             */
            private String cart_id;
            private String color_id;
            private String color_name;
            private String size_id;
            private String size_name;
            /**
             * Kept as a String, so any count comparison or arithmetic needs parsing and a null
             * check.
             */
            private String gnum;
            private String fickle_money1;
            /**
             * summoney and cout_price are doubles, while price is a String; only the setters
             * change them, so no product of price and gnum is computed here.
             */
            private double summoney;
            private String price;
            private double cout_price;
            /**
             * Per-row selection flag, false until set; parent flags are not updated when it
             * changes.
             */
            private boolean isSelected;

            public String getCart_id() {
                return cart_id;
            }

            public String getColor_id() {
                return color_id;
            }

            public String getColor_name() {
                return color_name;
            }

            public String getSize_id() {
                return size_id;
            }

            public String getSize_name() {
                return size_name;
            }

            public String getGnum() {
                return gnum;
            }

            public String getFickle_money1() {
                return fickle_money1;
            }

            public double getSummoney() {
                return summoney;
            }

            public double getCout_price() {
                return cout_price;
            }

            public String getPrice() {
                return price;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public void setColor_id(String color_id) {
                this.color_id = color_id;
            }

            public void setColor_name(String color_name) {
                this.color_name = color_name;
            }

            public void setSize_id(String size_id) {
                this.size_id = size_id;
            }

            public void setSize_name(String size_name) {
                this.size_name = size_name;
            }

            public void setGnum(String gnum) {
                this.gnum = gnum;
            }

            public void setFickle_money1(String fickle_money1) {
                this.fickle_money1 = fickle_money1;
            }

            public void setSummoney(double summoney) {
                this.summoney = summoney;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCout_price(double cout_price) {
                this.cout_price = cout_price;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            /**
             * Lists every field of this row, with the String fields quoted and the doubles
             * unquoted.
             */
            @Override
            public String toString() {
                return "ProductDeatil{" +
                        "cart_id='" + cart_id + '\'' +
                        ", color_id='" + color_id + '\'' +
                        ", color_name='" + color_name + '\'' +
                        ", size_id='" + size_id + '\'' +
                        ", size_name='" + size_name + '\'' +
                        ", gnum='" + gnum + '\'' +
                        ", fickle_money1='" + fickle_money1 + '\'' +
                        ", summoney=" + summoney +
                        ", price='" + price + '\'' +
                        ", cout_price=" + cout_price +
                        ", isSelected=" + isSelected +
                        '}';
            }

            /**
             * Type 2 picks the leaf layout and must match the value the adapter registers for it.
             */
            @Override
            public int getItemType() {
                return 2;
            }
        }
    }

    /*以下为规格model*/
    public static class GoodSpecification implements Serializable{
        /**
         * Holds color_id and size_id Strings, named like the fields on ProductDeatil, plus stock;
         * it is not a row type and implements only Serializable.
         */
        private String color_id;
        private String size_id;
        /**
         * Stock is a String, so any numeric comparison needs parsing and must handle null.
         */
        private String stock;

        public String getColor_id() {
            return color_id;
        }

        public void setColor_id(String color_id) {
            this.color_id = color_id;
        }

        public String getSize_id() {
            return size_id;
        }

        public void setSize_id(String size_id) {
            this.size_id = size_id;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

    }
}
