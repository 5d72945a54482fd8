/*
 * Plain data holder for one company's listing details. Each private field has one getter and one
 * setter that read or write it unchanged, with no checks or conversion. A field that is never set
 * stays null for a String and 0 for an int.
 */
package com.norreza.android.youqiwu.model;

public class CompanyModel {

    private String company_id;
    private String name;
    private String logo;
    /**
     * is_vip and verify_name are ints, so an unset value reads as 0.
     */
    private int is_vip;
    private int verify_name;
    /**
     * The four counts from here down are Strings, so callers must parse them before doing any
     * arithmetic or comparison by size.
     */
    private String case_count;
    private String comment_count;
    private String fans;
    private String order_count;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getVerify_name() {
        return verify_name;
    }

    public void setVerify_name(int verify_name) {
        this.verify_name = verify_name;
    }

    public String getCase_count() {
        return case_count;
    }

    public void setCase_count(String case_count) {
        this.case_count = case_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }
}
