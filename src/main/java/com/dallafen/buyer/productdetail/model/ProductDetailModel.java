/*
 * Models a product-detail response as nested Serializable beans. A wrapper holds a numeric code, a
 * message and one DataBean. The DataBean groups the good itself, its store, fickle data, one
 * comment, size and color lists, attributes, store-level fickle data and recommended goods.
 * Nothing here validates or converts values, and every getter returns exactly what was last set,
 * null included. Numeric-looking values such as stock, fare and fickle_money are kept as strings.
 * Flags and counts such as is_vip, m_follow and m_collect are ints that read 0 when never set.
 */
package com.dallafen.buyer.productdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's shape. Adding, removing or retyping a field makes earlier serialized copies fail to
 * deserialize.
 */
public class ProductDetailModel implements Serializable{

    /**
     * This is an int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * May be null, because no getter here substitutes a default.
     */
    private String message;
    /**
     * Null until setData runs, so a chain like getData().getGood() needs the wrapper filled first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups nine parts: three are lists and six are single beans. Each may be null on its own,
     * since nothing here fills in defaults.
     */
    public static class DataBean implements Serializable {

        private GoodBean good;
        private GoodStoreBean good_store;
        private GoodFickleBean good_fickle;
        /**
         * A single comment bean rather than a list, carrying its own int count beside that one
         * comment's fields.
         */
        private GoodCommentBean good_comment;
        /**
         * The size entries use the top-level GoodSsBean class. These List fields are declared by
         * interface, so serializing this bean works only if the runtime list class is
         * Serializable, as ArrayList is.
         */
        private List<GoodSsBean> good_ss;
        /**
         * GoodBean.color_id separately holds a list of id strings, and nothing here checks that
         * the two agree.
         */
        private List<GoodColorBean> good_color;
        private GoodAttBean good_att;
        /**
         * Store-level fickle data, kept apart from the good's own GoodFickleBean. Both objects may
         * be present, or either may be null.
         */
        private StoreFickleBean store_fickle;
        private List<GoodRecommendBean> good_recommend;

        public StoreFickleBean getStore_fickle() {
            return store_fickle;
        }

        public void setStore_fickle(StoreFickleBean store_fickle) {
            this.store_fickle = store_fickle;
        }

        public GoodAttBean getGood_att() {
            return good_att;
        }

        public void setGood_att(GoodAttBean good_att) {
            this.good_att = good_att;
        }

        public GoodBean getGood() {
            return good;
        }

        public void setGood(GoodBean good) {
            this.good = good;
        }

        public GoodStoreBean getGood_store() {
            return good_store;
        }

        public void setGood_store(GoodStoreBean good_store) {
            this.good_store = good_store;
        }

        public GoodFickleBean getGood_fickle() {
            return good_fickle;
        }

        public void setGood_fickle(GoodFickleBean good_fickle) {
            this.good_fickle = good_fickle;
        }

        public GoodCommentBean getGood_comment() {
            return good_comment;
        }

        public void setGood_comment(GoodCommentBean good_comment) {
            this.good_comment = good_comment;
        }

        /**
         * Returns the stored list itself, not a copy, so flipping an entry's haveSelector through
         * it changes this DataBean as well.
         */
        public List<GoodSsBean> getGood_ss() {
            return good_ss;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show up here. Passing
         * null clears the sizes.
         */
        public void setGood_ss(List<GoodSsBean> good_ss) {
            this.good_ss = good_ss;
        }

        public List<GoodColorBean> getGood_color() {
            return good_color;
        }

        public void setGood_color(List<GoodColorBean> good_color) {
            this.good_color = good_color;
        }

        /**
         * Returns the stored reference, so callers that sort or trim it reorder this bean's
         * recommendations too.
         */
        public List<GoodRecommendBean> getGood_recommend() {
            return good_recommend;
        }

        public void setGood_recommend(List<GoodRecommendBean> good_recommend) {
            this.good_recommend = good_recommend;
        }

        /**
         * All four fields are strings, so request_money and request_number must be parsed before
         * any arithmetic, with null or malformed text handled first.
         */
        public static class StoreFickleBean implements Serializable {
            private String request_money;
            private String request_number;
            private String request_text;
            /**
             * status is a String, unlike the int flags in GoodStoreBean, so comparisons need
             * equals rather than ==.
             */
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRequest_money() {
                return request_money;
            }

            public void setRequest_money(String request_money) {
                this.request_money = request_money;
            }

            public String getRequest_number() {
                return request_number;
            }

            public void setRequest_number(String request_number) {
                this.request_number = request_number;
            }

            public String getRequest_text() {
                return request_text;
            }

            public void setRequest_text(String request_text) {
                this.request_text = request_text;
            }
        }

        /**
         * Attribute summary in which color and size hold arrays in the sample: one color and two
         * sizes. brand_name and other are both empty there, yet other is a List while brand_name
         * is a String.
         */
        public static class GoodAttBean implements Serializable {
            /**
             * component : 钥匙扣
             * season : 四季
             * brand_name :
             * other :
             * color : ["灰色"]
             * size : ["XXL","XL"]
             */

            private String component;
            private String season;
            private String brand_name;
            /**
             * Held as a list even though the sample shows no value, and an absent value leaves it
             * null rather than empty.
             */
            private List<String> other;
            private List<String> color;
            /**
             * Size labels as plain strings, separate from the GoodSsBean entries that also carry
             * ids and stock.
             */
            private List<String> size;

            public String getComponent() {
                return component;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public String getSeason() {
                return season;
            }

            public void setSeason(String season) {
                this.season = season;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public List<String> getOther() {
                return other;
            }

            public void setOther(List<String> other) {
                this.other = other;
            }

            public List<String> getColor() {
                return color;
            }

            public void setColor(List<String> color) {
                this.color = color;
            }

            public List<String> getSize() {
                return size;
            }

            public void setSize(List<String> size) {
                this.size = size;
            }
        }

        /**
         * One recommended good with its id, one image, a name and a single fickle_money and
         * fickle_rule pair, as in the sample 34.70 and 100. GoodFickleBean holds three numbered
         * pairs instead.
         */
        public static class GoodRecommendBean implements Serializable {
            /**fickle_money : 34.70
             * fickle_rule : 100
             * good_id : 141
             */

            private String fickle_money;
            private String fickle_rule;
            private String good_id;
            private String img1;
            private String name;

            /**
             * Returns the id as text, for example 141 from the sample, so it must be parsed before
             * numeric use.
             */
            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getImg1() {
                return img1;
            }

            public void setImg1(String img1) {
                this.img1 = img1;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFickle_rule() {
                return fickle_rule;
            }

            public void setFickle_rule(String fickle_rule) {
                this.fickle_rule = fickle_rule;
            }

            /**
             * The sample 34.70 is text. Parsing it with BigDecimal keeps both decimals exact,
             * while double may round in binary.
             */
            public String getFickle_money() {
                return fickle_money;
            }

            public void setFickle_money(String fickle_money) {
                this.fickle_money = fickle_money;
            }
        }

        /**
         * Pairs a display name with an id string. Ids stay text, so match them with equals, not
         * ==.
         */
        public static class GoodColorBean implements Serializable {
            /**
             * color_name : 重金属
             * color_id : 100000010
             */

            private String color_name;
            /**
             * The sample id 100000010 would fit in an int, yet it is held as a string like every
             * id here.
             */
            private String color_id;

            public String getColor_name() {
                return color_name;
            }

            public void setColor_name(String color_name) {
                this.color_name = color_name;
            }

            public String getColor_id() {
                return color_id;
            }

            public void setColor_id(String color_id) {
                this.color_id = color_id;
            }
        }

        /**
         * One comment with its author in BuserBean and an int count. Every other field, including
         * comment_time and ordernumber, is an unparsed string.
         */
        public static class GoodCommentBean implements Serializable {

            private String good_comment_id;
            private String comment_type;
            private String comment_img;
            private String comment_desc;
            private String buid;
            private String comment_time;
            private String ordernumber;
            /**
             * Author data that may be null independently of the comment, so check getBuser()
             * before reading nickname or headimg.
             */
            private BuserBean buser;
            /**
             * The only int in this bean, so it reads 0 when absent while the string fields read
             * null.
             */
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getGood_comment_id() {
                return good_comment_id;
            }

            public void setGood_comment_id(String good_comment_id) {
                this.good_comment_id = good_comment_id;
            }

            public String getComment_type() {
                return comment_type;
            }

            public void setComment_type(String comment_type) {
                this.comment_type = comment_type;
            }

            public String getComment_img() {
                return comment_img;
            }

            public void setComment_img(String comment_img) {
                this.comment_img = comment_img;
            }

            public String getComment_desc() {
                return comment_desc;
            }

            public void setComment_desc(String comment_desc) {
                this.comment_desc = comment_desc;
            }

            public String getBuid() {
                return buid;
            }

            public void setBuid(String buid) {
                this.buid = buid;
            }

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getOrdernumber() {
                return ordernumber;
            }

            public void setOrdernumber(String ordernumber) {
                this.ordernumber = ordernumber;
            }



            public BuserBean getBuser() {
                return buser;
            }

            public void setBuser(BuserBean buser) {
                this.buser = buser;
            }

            /**
             * All five author fields are strings, so level compares as text. For example,
             * "10".compareTo("9") is negative, which orders 10 before 9 unless it is parsed first.
             */
            public static class BuserBean implements Serializable {

                private String username;
                private String headimg;
                private String nickname;
                private String level;
                private String levelimg;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getLevelimg() {
                    return levelimg;
                }

                public void setLevelimg(String levelimg) {
                    this.levelimg = levelimg;
                }
            }

        }

        /**
         * Holds three numbered rule and money fields as strings. The sample pairs rules 100, 200
         * and 300 each with money 0.60. Nothing here orders them or checks that the rules ascend,
         * so a caller choosing among them must parse and compare all three itself.
         */
        public static class GoodFickleBean implements Serializable {
            /**
             * fickle_money1 : 0.60
             * fickle_money2 : 0.60
             * fickle_money3 : 0.60
             * fickle_rule1 : 100
             * fickle_rule2 : 200
             * fickle_rule3 : 300
             */

            private String fickle_money1;
            /**
             * Money values such as the sample 0.60 stay as text. Summing them as doubles can
             * introduce binary rounding, while BigDecimal keeps two decimals exact.
             */
            private String fickle_money2;
            private String fickle_money3;
            private String fickle_rule1;
            private String fickle_rule2;
            private String fickle_rule3;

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


        }

        /**
         * Store profile with mixed types. is_vip, all_good, all_good_new, all_out_stock and
         * m_follow are ints that default to 0. ordernums, follownums, views, the four well scores
         * and is_believe are strings.
         */
        public static class GoodStoreBean implements Serializable {
            private String name;
            private String logo;
            private String img;
            private String level;
            private String ordernums;
            private String follownums;
            private String views;
            private String sollectnums;
            private String createtime;
            private String serverwell;
            private String wholewell;
            private String descwell;
            private String sendwell;
            /**
             * An int flag compared with ==, while the string is_believe further down needs equals.
             * Mixing up the two styles silently gives false.
             */
            private int is_vip;
            private String level_img;
            private String huanxin;
            private String suid;
            private int all_good;
            private int all_good_new;
            private int all_out_stock;
            private String is_believe;
            /**
             * An absent value reads as 0, the same as an explicit 0.
             */
            private int m_follow;

            public String getHuanxin() {
                return huanxin;
            }

            public void setHuanxin(String huanxin) {
                this.huanxin = huanxin;
            }

            public String getLevel_img() {
                return level_img;
            }

            public void setLevel_img(String level_img) {
                this.level_img = level_img;
            }

            /**
             * Returns a primitive int, so callers never see null here, unlike every String getter
             * in this class.
             */
            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public String getIs_believe() {
                return is_believe;
            }

            public void setIs_believe(String is_believe) {
                this.is_believe = is_believe;
            }

            public int getM_follow() {
                return m_follow;
            }

            public void setM_follow(int m_follow) {
                this.m_follow = m_follow;
            }

            public String getSuid() {
                return suid;
            }

            public void setSuid(String suid) {
                this.suid = suid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getOrdernums() {
                return ordernums;
            }

            public void setOrdernums(String ordernums) {
                this.ordernums = ordernums;
            }

            public String getFollownums() {
                return follownums;
            }

            public void setFollownums(String follownums) {
                this.follownums = follownums;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getSollectnums() {
                return sollectnums;
            }

            public void setSollectnums(String sollectnums) {
                this.sollectnums = sollectnums;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getServerwell() {
                return serverwell;
            }

            public void setServerwell(String serverwell) {
                this.serverwell = serverwell;
            }

            public String getWholewell() {
                return wholewell;
            }

            public void setWholewell(String wholewell) {
                this.wholewell = wholewell;
            }

            public String getDescwell() {
                return descwell;
            }

            public void setDescwell(String descwell) {
                this.descwell = descwell;
            }

            public String getSendwell() {
                return sendwell;
            }

            public void setSendwell(String sendwell) {
                this.sendwell = sendwell;
            }

          

            public int getAll_good() {
                return all_good;
            }

            public void setAll_good(int all_good) {
                this.all_good = all_good;
            }

            public int getAll_good_new() {
                return all_good_new;
            }

            public void setAll_good_new(int all_good_new) {
                this.all_good_new = all_good_new;
            }

            public int getAll_out_stock() {
                return all_out_stock;
            }

            public void setAll_out_stock(int all_out_stock) {
                this.all_out_stock = all_out_stock;
            }

        }

        /**
         * Core product record. Apart from the int m_collect, every scalar is a string, and imgs,
         * size_id and color_id are lists of strings. fare, stock and stock_single_max must be
         * parsed before any arithmetic.
         */
        public static class GoodBean implements Serializable {
            /**
             * A string, the same type ExpressPresenter.getExpress takes for its fare_id argument.
             */
            private String fare_id;
            private String content;
            private String season;
            private String fare;
            private String good_id;
            private String store_id;
            private String views;
            private String out_stock;
            private String img1;
            /**
             * stock and stock_single_max are both text, so comparing them as strings misorders
             * values. For example, "10".compareTo("9") is negative, so parse both first.
             */
            private String stock;
            private String number;
            private String details;
            private String key;
            private String classone;
            private String classid;
            private String name;
            private String is_fickle;
            /**
             * Stored as text with no unit beside it.
             */
            private String good_weight;//商品重量
            private String shelvestime;
            private String stock_single_max;
            /**
             * The only int in GoodBean, so it reads 0 when absent rather than null.
             */
            private int m_collect;
            private String fare_area;
            private String status;
            /**
             * imgs holds the image strings while img1 is a separate string, and nothing keeps img1
             * equal to imgs.get(0).
             */
            private List<String> imgs;
            /**
             * Size ids as plain strings, which a caller can match against GoodSsBean.getSize_id()
             * with equals.
             */
            private List<String> size_id;
            private List<String> color_id;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Another string that is never checked or parsed here. A null value passes straight
             * through this getter.
             */
            public String getFare_area() {
                return fare_area;
            }

            public void setFare_area(String fare_area) {
                this.fare_area = fare_area;
            }

            public int getM_collect() {
                return m_collect;
            }

            public void setM_collect(int m_collect) {
                this.m_collect = m_collect;
            }

            public String getStock_single_max() {
                return stock_single_max;
            }

            public void setStock_single_max(String stock_single_max) {
                this.stock_single_max = stock_single_max;
            }


            public String getFare_id() {
                return fare_id;
            }

            public void setFare_id(String fare_id) {
                this.fare_id = fare_id;
            }


            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSeason() {
                return season;

            }

            public void setSeason(String season) {
                this.season = season;
            }

            /**
             * Returns the fare as text. An empty or null value makes Double.parseDouble or new
             * BigDecimal throw.
             */
            public String getFare() {
                return fare;
            }

            public void setFare(String fare) {
                this.fare = fare;
            }

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getOut_stock() {
                return out_stock;
            }

            public void setOut_stock(String out_stock) {
                this.out_stock = out_stock;
            }

            public String getImg1() {
                return img1;
            }

            public void setImg1(String img1) {
                this.img1 = img1;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getClassone() {
                return classone;
            }

            public void setClassone(String classone) {
                this.classone = classone;
            }

            public String getClassid() {
                return classid;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGood_weight() {
                return good_weight;
            }

            public void setGood_weight(String good_weight) {
                this.good_weight = good_weight;
            }

            public String getIs_fickle() {
                return is_fickle;
            }

            public void setIs_fickle(String is_fickle) {
                this.is_fickle = is_fickle;
            }

            public String getShelvestime() {
                return shelvestime;
            }

            public void setShelvestime(String shelvestime) {
                this.shelvestime = shelvestime;
            }

            /**
             * Returns the stored list itself, so callers that reorder or trim it alter this bean.
             */
            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public List<String> getSize_id() {
                return size_id;
            }

            public void setSize_id(List<String> size_id) {
                this.size_id = size_id;
            }

            /**
             * Returns the stored list. Lookups into getGood_color() by id must compare these
             * strings with equals.
             */
            public List<String> getColor_id() {
                return color_id;
            }

            public void setColor_id(List<String> color_id) {
                this.color_id = color_id;
            }

        }



    }
}
