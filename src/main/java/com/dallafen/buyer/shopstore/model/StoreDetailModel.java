/*
 * Carries a store's profile as one flat object: location, name and images, level, counters, four
 * rating values, company and industry details, and two m_ int fields. Every field is reached only
 * through its getter and setter pair, with no logic between them. Whatever a setter receives,
 * including null, is what the getter returns. Most values are text; only the two goods counts and
 * the two m_ fields are ints. Serializable lets a whole instance be written and read with Java
 * serialization.
 */
package com.dallafen.buyer.shopstore.model;

import java.io.Serializable;

public class StoreDetailModel implements Serializable {

    /**
     * Address and area are separate fields, each set on its own. Nothing here joins or checks
     * them.
     */
    private String address;
    private String area;
    /**
     * Both flags are strings rather than booleans, so a reader compares their text. An unset flag
     * reads back as null, not false.
     */
    private String is_believe;
    private String is_vip;
    private String name;
    private String logo;
    private String img;
    private String level;
    private String level_img;
    /**
     * Kept as an opaque string that nothing in this class reads or checks.
     */
    private String huanxin;
    /**
     * These counters are strings, so summing or sorting them needs parsing first, and each is null
     * until set.
     */
    private String ordernums;
    private String follownums;
    private String views;
    private String sollectnums;
    /**
     * The four rating values are stored as text, with no range or format enforced here.
     */
    private String wholewell;
    private String serverwell;
    private String descwell;
    private String sendwell;
    private String capital;
    private String comp_desc;
    /**
     * Unlike the string counters above, these two goods counts are ints. An instance that never
     * had them set reports 0 rather than null.
     */
    private int all_good_num;
    private int new_good_num;
    private String companyimg;/*资质图片*/
    private String bus_name;/*业务员名字*/
    private String comp_name;/*企业名称*/
    private String industry_name;/*行业名称*/
    /**
     * Each id sits beside a matching name field above: bus_name, comp_name and industry_name.
     * Setting one of a pair leaves the other unchanged, so keeping them consistent is up to
     * whoever fills the object.
     */
    private String bus_id;
    private String comp_id;
    private String industry_id;
    /**
     * As ints, these default to 0 when unset, so a stored 0 cannot be told apart from a value
     * never supplied.
     */
    private int m_collect;
    private int m_follow;

    /**
     * Returns the raw int as stored; no mapping to a boolean is done here.
     */
    public int getM_follow() {
        return m_follow;
    }

    public void setM_follow(int m_follow) {
        this.m_follow = m_follow;
    }

    public int getM_collect() {
        return m_collect;
    }

    public void setM_collect(int m_collect) {
        this.m_collect = m_collect;
    }

    public String getHuanxin() {
        return huanxin;
    }

    public void setHuanxin(String huanxin) {
        this.huanxin = huanxin;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_believe() {
        return is_believe;
    }

    public void setIs_believe(String is_believe) {
        this.is_believe = is_believe;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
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

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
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

    public String getWholewell() {
        return wholewell;
    }

    public void setWholewell(String wholewell) {
        this.wholewell = wholewell;
    }

    public String getServerwell() {
        return serverwell;
    }

    public void setServerwell(String serverwell) {
        this.serverwell = serverwell;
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

    /**
     * A fresh instance returns 0 here, because the field has no other initial value.
     */
    public int getAll_good_num() {
        return all_good_num;
    }

    public void setAll_good_num(int all_good_num) {
        this.all_good_num = all_good_num;
    }

    public int getNew_good_num() {
        return new_good_num;
    }

    public void setNew_good_num(int new_good_num) {
        this.new_good_num = new_good_num;
    }

    public String getComp_desc() {
        return comp_desc;
    }

    public void setComp_desc(String comp_desc) {
        this.comp_desc = comp_desc;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getCompanyimg() {
        return companyimg;
    }

    public void setCompanyimg(String companyimg) {
        this.companyimg = companyimg;
    }

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    /**
     * Returns the id only; the matching bus_name is read through its own getter.
     */
    public String getBus_id() {
        return bus_id;
    }

    public void setBus_id(String bus_id) {
        this.bus_id = bus_id;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }
}
