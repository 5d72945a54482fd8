/*
 * Holds one home-page entry: ids, links, an image URL and count, text, a view counter, and the
 * viewType that HomePageAdapter uses to choose between its two row layouts. Fields are set through
 * plain setters and read back unchanged, except for the type label, which getTypeName computes.
 */
package com.norreza.android.youqiwu.homepage;

public class HomePageData {
    private String case_id;
    private String case_type;
    private String object;
    private String url;
    private String imgUrl;
    /**
     * When this is above 1, HomePageAdapter adds the count to the title it shows.
     */
    private int imgNumber;
    private String content;
    private String title;
    private int seeCount;//查看数
    /**
     * Must be 0 or 1 to match HomePageAdapter.TYPE_1 and TYPE_2.
     */
    private int viewType;
    private String typeName;

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String mCase_id) {
        case_id = mCase_id;
    }

    public String getCase_type() {
        return case_type;
    }

    public void setCase_type(String mCase_type) {
        case_type = mCase_type;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String mObject) {
        object = mObject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        url = mUrl;
    }

    public int getImgNumber() {
        return imgNumber;
    }

    public void setImgNumber(int mImgNumber) {
        imgNumber = mImgNumber;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int mViewType) {
        viewType = mViewType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String mContent) {
        content = mContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String mImgUrl) {
        imgUrl = mImgUrl;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(int mSeeCount) {
        seeCount = mSeeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        title = mTitle;
    }

    /**
     * The label is derived from viewType alone, not read from the typeName field. viewType 0 gives
     * the first fixed label; any other value, such as 1 or -1, gives the second.
     */
    public String getTypeName() {

        String type;
        if(viewType == 0){
            type = "美图";
        }else {
            type = "知识";
        }
        return type;
    }

    public void setTypeName(String mTypeName) {
        this.typeName = mTypeName;
    }
}
