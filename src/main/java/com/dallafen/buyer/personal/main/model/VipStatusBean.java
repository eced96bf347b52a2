/*
 * Carries the result of the status query in VipStatusPresenter as five strings: business_license,
 * examine_id, member_status, member_time and reason. The presenter passes it to the view,
 * unwrapped from BaseData, only when the reply code is 200.
 */
package com.dallafen.buyer.personal.main.model;

public class VipStatusBean {
    private String business_license;
    private String examine_id;
    private String member_status;
    private String member_time;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Declared after its accessors, which changes nothing; like the other fields it stays null
     * until set.
     */
    private String reason;

    public String getExamine_id() {
        return examine_id;
    }

    public void setExamine_id(String examine_id) {
        this.examine_id = examine_id;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getMember_time() {
        return member_time;
    }

    public void setMember_time(String member_time) {
        this.member_time = member_time;
    }
}
