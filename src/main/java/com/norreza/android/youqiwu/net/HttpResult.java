package com.norreza.android.youqiwu.net;

/**
 * The type Http result.
 */
public class HttpResult {

    /**
     * One request's outcome, carrying the codes and positions a caller needs to route the result
     * back to the right place.
     */
    private int requestCode;// 对应每个请求的请求码
    private HttpResultStatus status;// 请求结果状态
    private HttpResultLoadState load_status;// 当前请求处于的加载状态（首次加载刷新加载加载更多）
    private String tag;// 当前请求处于的模块标识
    private int itemPosition;// 当前请求插入的位置
    private String unCoderData;// 未加密数据
    private String enCoderData;// 加密数据
    private String log;// 请求结果的信息
    /**
     * -1 means no view hash was set; a caller compares this with a view's hash to tell whether the
     * result belongs to that view.
     */
    private int hashCode = -1;// 设置此请求返回结果的视图hashCode用于识别此结果是否是想要的结果

    /**
     * The enum Http result status.
     */
    public enum HttpResultStatus {
        /**
         * ABORT, NET_ERROR and SERVICE_ERROR are the failure outcomes; SUCCESS is the only good
         * one.
         */
        ABORT, NET_ERROR, SERVICE_ERROR, SUCCESS
    }

    /**
     * The enum Http result load state.
     */
    public enum HttpResultLoadState {
        /**
         * FISTLOAD is the first load, REFRESH a reload and LOADMORE the next page; the spelling is
         * part of the constant's name.
         */
        REFRESH, LOADMORE, FISTLOAD
    }

    /**
     * Gets request code.
     *
     * @return the request code
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Sets request code.
     *
     * @param requestCode the request code
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public HttpResultStatus getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(HttpResultStatus status) {
        this.status = status;
    }

    /**
     * Gets load status.
     *
     * @return the load status
     */
    public HttpResultLoadState getLoad_status() {
        return load_status;
    }

    /**
     * Sets load status.
     *
     * @param load_status the load status
     */
    public void setLoad_status(HttpResultLoadState load_status) {
        this.load_status = load_status;
    }

    /**
     * Gets tag.
     *
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets tag.
     *
     * @param tag the tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Gets item position.
     *
     * @return the item position
     */
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * Sets item position.
     *
     * @param itemPosition the item position
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Gets un coder data.
     *
     * @return the un coder data
     */
    public String getUnCoderData() {
        return unCoderData;
    }

    /**
     * Sets un coder data.
     *
     * @param unCoderData the un coder data
     */
    public void setUnCoderData(String unCoderData) {
        this.unCoderData = unCoderData;
    }

    /**
     * Gets en coder data.
     *
     * @return the en coder data
     */
    public String getEnCoderData() {
        return enCoderData;
    }

    /**
     * Sets en coder data.
     *
     * @param enCoderData the en coder data
     */
    public void setEnCoderData(String enCoderData) {
        this.enCoderData = enCoderData;
    }

    /**
     * Gets log.
     *
     * @return the log
     */
    public String getLog() {
        return log;
    }

    /**
     * Sets log.
     *
     * @param log the log
     */
    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Gets hash code.
     *
     * @return the hash code
     */
    public int getHashCode() {
        // This is a plain getter for the field above and does not override Object.hashCode.
        return hashCode;
    }

    /**
     * Sets hash code.
     *
     * @param hashCode the hash code
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /*
     * 调试信息
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        String str = "";
        // Only requestCode, status, both data strings and log are shown; tag, load state,
        // itemPosition and hashCode are left out. Each part after the first starts with a newline
        // and "&".
        str = "requestCode=" + getRequestCode() + "\n&status="
                + getStatus() + "\n&unCoderData=" + getUnCoderData()
                + "\n&enCoderData=" + getEnCoderData() + "\n&log=" + getLog();
        return str;
    }

}
