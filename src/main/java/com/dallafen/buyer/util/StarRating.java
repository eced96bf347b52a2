/*
 * Converts a numeric grade into a list of one to five icon names, with the tier chosen by range:
 * heart for 4–250, seller_diamond for 251–10000 and seller_crown above 10000. Grades below 4,
 * including zero and negatives, return an empty list.
 */
package com.dallafen.buyer.util;

import java.util.ArrayList;

public class StarRating {

    public static ArrayList<String> starRating(int grade){

        ArrayList<String> imgUrls = new ArrayList<>();
        // Within each tier the count steps at fixed bounds, e.g. grade 45 falls in 41–90 and gives
        // three "heart"; 600 gives two "seller_diamond"; 250000 gives five "seller_crown".
        if(grade >= 4 && grade <= 250){
            if (grade >= 4 && grade <= 10) {
                imgUrls = heart(1, imgUrls);
            } else if (grade >= 11 && grade <= 40) {
                imgUrls = heart(2, imgUrls);
            } else if (grade >= 41 && grade <= 90) {
                imgUrls = heart(3, imgUrls);
            } else if (grade >= 91 && grade <= 150) {
                imgUrls = heart(4, imgUrls);
            } else if (grade >= 151 && grade <= 250) {
                imgUrls = heart(5, imgUrls);
            }
        }else if(grade >= 251 && grade <= 10000){
            if (grade >= 251 && grade <= 500) {
                imgUrls = diamond(1, imgUrls);
            } else if (grade >= 501 && grade <= 1000) {
                imgUrls = diamond(2, imgUrls);
            } else if (grade >= 1001 && grade <= 2000) {
                imgUrls = diamond(3, imgUrls);
            } else if (grade >= 2001 && grade <= 5000) {
                imgUrls = diamond(4, imgUrls);
            } else if (grade >= 5001 && grade <= 10000) {
                imgUrls = diamond(5, imgUrls);
            }
        }else if(grade > 10000){
            if (grade >= 10001 && grade <= 20000) {
                imgUrls = crown(1, imgUrls);
            } else if (grade >= 20001 && grade <= 50000) {
                imgUrls = crown(2, imgUrls);
            } else if (grade >= 50001 && grade <= 100000) {
                imgUrls = crown(3, imgUrls);
            } else if (grade >= 100001 && grade <= 200000) {
                imgUrls = crown(4, imgUrls);
            } else if (grade >= 200001 ) {
                imgUrls = crown(5, imgUrls);
            }
        }
        return imgUrls;
    }

    /**
     * Appends the name lelvel times to the passed list and returns that same list; a level of 0 or
     * less adds nothing.
     */
    public static ArrayList<String> heart(int lelvel ,ArrayList<String> imgUrls){
        for(int i = 0;i < lelvel;i++){
            imgUrls.add("heart");
        }
        return imgUrls;
    }

    /**
     * Works like heart, adding "seller_diamond".
     */
    public static ArrayList<String> diamond(int lelvel,ArrayList<String> imgUrls){
        for(int i = 0;i < lelvel;i++){
            imgUrls.add("seller_diamond");
        }
        return imgUrls;
    }

    /**
     * Works like heart, adding "seller_crown".
     */
    public static ArrayList<String> crown(int lelvel,ArrayList<String> imgUrls){
        for(int i = 0;i < lelvel;i++){
            imgUrls.add("seller_crown");
        }
        return imgUrls;
    }

}
