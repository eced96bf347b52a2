/*
 * Reply holder for comment totals, nested as data.count with five int counters. The counters are
 * primitives, so one that is never set reads as 0 rather than null.
 */
package com.dallafen.buyer.productcomment.model;

/**
 * 评论数：count1 全部、count2 好评、count3 中评、count4 差评、count5 有图
 */

public class CommentCountModel {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A caller reaches a total through getData().getCount().getCount2(); data and count are
         * objects and can each be null if the reply lacks them.
         */
        private CountBean count;

        public CountBean getCount() {
            return count;
        }

        public static class CountBean {

            private int count1;
            private int count2;
            private int count3;
            private int count4;
            private int count5;

            public int getCount1() {
                return count1;
            }

            public int getCount2() {
                return count2;
            }

            public int getCount3() {
                return count3;
            }

            public int getCount4() {
                return count4;
            }

            public int getCount5() {
                return count5;
            }
        }
    }
}
