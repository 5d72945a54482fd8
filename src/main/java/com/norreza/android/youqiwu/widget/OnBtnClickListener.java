/*
 * Callback base with a required confirm action and an optional cancel.
 */
package com.norreza.android.youqiwu.widget;

public abstract class OnBtnClickListener {
 
    /**
     * 确认按钮点击事件
     */
    public abstract void onBtnOk();
 
    /**
     * 点击取消事件
     */
    public void onBtnCancel() {
 
    }
 
}
