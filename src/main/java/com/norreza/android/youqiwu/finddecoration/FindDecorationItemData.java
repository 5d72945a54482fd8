package com.norreza.android.youqiwu.finddecoration;

/**
 * One provider in the find-decoration list. thumb is the logo, photo the cover of case case_id;
 * case_num "0" means the provider has no case. is_vip and verify_name are "0" or "1".
 */
public class FindDecorationItemData {
    private String company_id;
    private String type_id;
    private String case_id;
    private String thumb;
    private String photo;
    private String case_num;
    private String name;
    private String score;
    private String is_vip;
    private String verify_name;

    public String getCompany_id() {
        return company_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCase_num() {
        return case_num;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVerify_name() {
        return verify_name;
    }
}
