/*
 * Holds one bank or bound-card record as plain strings. The add-bank and bound-card presenters
 * receive lists of these inside their response wrappers and pass them on to the views. The getters
 * and setters only copy fields and do no checks.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance pass through Java serialization, for example as an
 * Intent extra, so renaming or retyping fields changes its serialized form.
 */
public class BankModel implements Serializable {

    private String bankcard_id;
    private String cardnumber;
    private String bank_id;
    private String bank_name;
    private String bank_en;
    private String bank_ico;
    /**
     * Status is kept as raw text, so compare it as a String, not as a number.
     */
    private String status;

    public String getBankcard_id() {
        return bankcard_id;
    }

    public void setBankcard_id(String bankcard_id) {
        this.bankcard_id = bankcard_id;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_en() {
        return bank_en;
    }

    public void setBank_en(String bank_en) {
        this.bank_en = bank_en;
    }

    public String getBank_ico() {
        return bank_ico;
    }

    public void setBank_ico(String bank_ico) {
        this.bank_ico = bank_ico;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
