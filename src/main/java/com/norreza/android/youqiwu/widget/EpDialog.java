/*
 * Builds a dialog from one layout with a title, a content line, two input rows, two tip lines and
 * two buttons, and shows only the parts that have been given non-empty text. The constructors
 * inflate the layout, bind its views into a ViewHolder and then hide every optional part, so each
 * later setter, called directly or through Builder, switches one part on or off. Either input
 * field can become a password field whose watcher strips characters that are not ASCII letters or
 * digits. Callback interfaces report button clicks, focus loss and, for the first field, the
 * result of each filter pass.
 */
package com.norreza.android.youqiwu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.DeviceUtil;

public class EpDialog extends Dialog{
    /**
     * Kept for resource lookups in the colour setters; it is the same Activity the dialog was
     * built with.
     */
    private Context mContext;
    /**
     * Created once in init and never replaced; every setter reaches the views through it.
     */
    private ViewHolder mViewHolder;

    public EpDialog(Activity context) {
        super(context);
        mContext=context;
        init(context);
    }

    public EpDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        init(context);
    }

    protected EpDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
        init(context);
    }

    /**
     * The no-title feature has to be requested before setContentView, because the window throws
     * once content has been added.
     */
    private void init(Activity context){
        //显示样式
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置背景色
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //按回退按钮取消
        setCancelable(true);
        //按屏幕外部取消
        setCanceledOnTouchOutside(true);
        // Inflated with a null parent, so the root's own layout width is dropped and the window
        // width set below decides the dialog's size.
        View v = View.inflate(context, R.layout.dialog_base,null);
        mViewHolder = new ViewHolder(v);

        setContentView(v);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Integer division truncates before the multiply: a reported width of 1080 gives 108*9 =
        // 972, and 1085 also gives 972.
        p.width = DeviceUtil.getWindowWidth(context)/10*9;//9/10屏幕宽度
        getWindow().setAttributes(p);
        //设置标题
        setTitleText("");
        //设置内容
        setContentText("");
        // Empty strings hide every optional part, so a new dialog shows nothing until a setter is
        // given text, and the two button calls leave no click listener attached.
        setEdit1Hint("");
        setEdit2Hint("");
        setTips1Text("");
        setTips2Text("");
        setLeftButton("",null);
        setRightButton("",null);
    }

    /**
     * 标题设置
     * @param title
     */
    public void setTitleText(String title) {
        // TextUtils.isEmpty is true for null as well as "", so both hide the title; hiding does
        // not clear the previous text.
        if (!TextUtils.isEmpty(title)) {
            mViewHolder.mTvTitleDialog.setVisibility(View.VISIBLE);
            mViewHolder.mTvTitleDialog.setText(title);
        } else {
            mViewHolder.mTvTitleDialog.setVisibility(View.GONE);
        }
    }
    /**
     * 内容设置
     * @param content
     */
    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            mViewHolder.mTvContentDialog.setVisibility(View.VISIBLE);
            mViewHolder.mTvContentDialog.setText(content);
        } else {
            mViewHolder.mTvContentDialog.setVisibility(View.GONE);
        }
    }

    /**
     *输入框提示
     */
    public void setEdit1Hint(String hintText) {
        // Visibility is switched on the whole row container, not on the EditText, and an empty
        // hint leaves the last hint and any typed text in place.
        if (!TextUtils.isEmpty(hintText)) {
            mViewHolder.mEdit1Dialog.setHint(hintText);
            mViewHolder.mLlEdit1Dialog.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mLlEdit1Dialog.setVisibility(View.GONE);
        }
    }

    /**
     * 弹窗密码
     * 仅允许字母与数字
     */
    public void setEdit1InputType(EpDialogPWDListener epDialogPWDListener) {
         //屏蔽返回键与点击外部
        setCancelable(false);
        // Back key and outside touch stay disabled from here on; no method in this class turns
        // them back on.
        setCanceledOnTouchOutside(false);
        // The password variation only masks the text; the watcher below is what limits the
        // characters. Each call adds another watcher.
        mViewHolder.mEdit1Dialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mViewHolder.mEdit1Dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String temp = s.toString();
                    // The last character that is not a letter or digit is checked, or else the
                    // first. On empty text, substring(-1, 0) throws, the empty catch swallows it,
                    // and no callback fires.
                    int bad = temp.length() - 1;
                    while (bad > 0 && isAsciiLetterOrDigit(temp.charAt(bad))) {
                        bad--;
                    }
                    // Example: for "a#b" the loop stops at bad = 1, so tem is "#"; for "ab" it
                    // stops at bad = 0 and checks 'a'.
                    String tem = temp.substring(bad, bad + 1);
                    char[] mid = tem.toCharArray();
                    // show(false) is sent on every pass before the check, so a listener receives
                    // false even when nothing is removed.
                    if (epDialogPWDListener != null) {
                        epDialogPWDListener.show(EpDialog.this, false);
                    }
                    if (isAsciiLetterOrDigit(mid[0])) {
                    } else {
                        // Deleting from the Editable re-runs afterTextChanged with the shorter
                        // text, so "a#b" becomes "ab" with the calls false, false, true, and
                        // pasted "a#b#" loses each bad character in turn through the nested
                        // passes.
                        s.delete(bad, bad + 1);
                        if (epDialogPWDListener != null) {
                            epDialogPWDListener.show(EpDialog.this, true);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 第二个输入框：密码，仅允许字母与数字
     */
    public void setEdit2InputType(){
        mViewHolder.mEdit2Dialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Same letters-and-digits filter as the first input, but with no callback. Repeated calls
        // stack watchers.
        mViewHolder.mEdit2Dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    String temp = s.toString();
                    int bad = temp.length()-1;
                    while(bad>0 && isAsciiLetterOrDigit(temp.charAt(bad))){
                        bad--;
                    }
                    String tem = temp.substring(bad,bad+1);
                    char[] mid = tem.toCharArray();
                    if(isAsciiLetterOrDigit(mid[0])){
                    }else{
                        // As in the first field, the delete re-enters this watcher, so each
                        // remaining bad character is removed on a later pass.
                        s.delete(bad, bad+1);
                    }
                }catch(Exception e){
                }
            }
        });
    }

    /**
     * The ASCII ranges '0'-'9', 'A'-'Z' and 'a'-'z'.
     */
    private static boolean isAsciiLetterOrDigit(char c) {
        // Only these 62 characters pass; a space, '_' or a non-ASCII letter such as 'é' counts as
        // bad.
        return (c >= 48 && c <= 57) || (c >= 65 && c <= 90) || (c >= 97 && c <= 122);
    }

    /**
     * 第一个输入框失去焦点时回调
     * @param mEpDialogListener
     */
    public void setEdit1FocusLister(final EpDialogListener mEpDialogListener){
        // setOnFocusChangeListener replaces any earlier listener, so only the latest one is
        // called, and only on focus loss; the dialog stays open.
        mViewHolder.mEdit1Dialog.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if ( mEpDialogListener != null) {
                       mEpDialogListener.click(EpDialog.this);
                    }
                }
            }
        });
    }

    /**
     * 第二个输入框失去焦点时回调
     * @param mEpDialogListener
     */
    public void setEdit2FocusLister(final EpDialogListener mEpDialogListener){
        // Same behaviour as setEdit1FocusLister, for the second field.
        mViewHolder.mEdit2Dialog.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if ( mEpDialogListener != null) {
                        mEpDialogListener.click(EpDialog.this);
                    }
                }
            }
        });
    }

    /**
     * 输入框提示
     */
    public void setEdit2Hint(String hintText){
        if (!TextUtils.isEmpty(hintText)) {
            mViewHolder.mEdit2Dialog.setHint(hintText);
            mViewHolder.mLlEdit2Dialog.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mLlEdit2Dialog.setVisibility(View.GONE);
        }
    }

    /**
     *内容字体颜色
     *
     */
    public void setContentTextColor(int res){
        // res is a colour resource id resolved through the Activity's resources, not a packed
        // colour value.
        mViewHolder.mTvContentDialog.setTextColor(mContext.getResources().getColor(res));
    }

    /**
     * 标题字体大小设置
     * @param size
     */
    public void setTitleTextSize(int size){
        // The single-argument setTextSize reads size as scaled pixels (sp).
        mViewHolder.mTvTitleDialog.setTextSize(size);
    }

    /**
     * 标题字体颜色设置
     * @param res
     */
    public void setTitleTextColor(int res){
        mViewHolder.mTvTitleDialog.setTextColor(mContext.getResources().getColor(res));
    }

    /**
     * 获取第一个输入框的文字
     * @return
     */
    public String getEdit1Text(){
        // Leading and trailing whitespace is trimmed, so "  ab " returns "ab"; the text shown in
        // the field is not changed.
        return mViewHolder.mEdit1Dialog.getText().toString().trim();
    }

    public String getEdit2Text(){
        return mViewHolder.mEdit2Dialog.getText().toString().trim();
    }

    /**
     * 设置具体的提示文字【首段提示】
     * @param mTips1Text
     */
    public void setTips1Text(String mTips1Text) {
        if (!TextUtils.isEmpty(mTips1Text)) {
            mViewHolder.mTips1Dialog.setVisibility(View.VISIBLE);
            mViewHolder.mTips1Dialog.setText(mTips1Text);
        } else {
            mViewHolder.mTips1Dialog.setVisibility(View.GONE);
        }
    }

    /**
     * 次段提示
     * @param mTips2Text
     */
    public void setTips2Text(String mTips2Text) {
        if (!TextUtils.isEmpty(mTips2Text)) {
            mViewHolder.mTips2Dialog.setVisibility(View.VISIBLE);
            mViewHolder.mTips2Dialog.setText(mTips2Text);
        } else {
            mViewHolder.mTips2Dialog.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮设置
     * @param text
     * @param mEpDialogListener
     */
    public void setLeftButton( String text, final EpDialogListener mEpDialogListener) {
        // The click listener is set only when text is given; hiding the button leaves any listener
        // set by an earlier call.
        if (!TextUtils.isEmpty(text)) {
            mViewHolder.mBtnLeftDialog.setVisibility(View.VISIBLE);
            mViewHolder.mBtnLeftDialog.setText(text);
            mViewHolder.mBtnLeftDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the callback, so the listener fires after the dialog has
                    // been asked to close; a null listener just closes it.
                    dismiss();
                    if ( mEpDialogListener != null) {
                        mEpDialogListener.click(EpDialog.this);
                    }
                }
            });
        } else {
            mViewHolder.mBtnLeftDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Same behaviour as setLeftButton, for the right button.
     */
    public void setRightButton( String text, final EpDialogListener mEpDialogListener) {
        if (!TextUtils.isEmpty(text)) {
            mViewHolder.mBtnRightDialog.setVisibility(View.VISIBLE);
            mViewHolder.mBtnRightDialog.setText(text);
            mViewHolder.mBtnRightDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if ( mEpDialogListener != null) {
                        mEpDialogListener.click(EpDialog.this);
                    }
                }
            });
        } else {
            mViewHolder.mBtnRightDialog.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the ten views found by ButterKnife.bind; the fields are package-private because the
     * generated binder assigns them directly.
     */
    static class ViewHolder{
        @Bind(R.id.tv_title_dialog)
        TextView mTvTitleDialog;//标题
        @Bind(R.id.tv_content_dialog)
        TextView mTvContentDialog;//内容
        @Bind(R.id.edit1_dialog)
        EditText mEdit1Dialog;
        @Bind(R.id.tv_tips1_dialog)
        TextView mTips1Dialog;
        @Bind(R.id.ll_edit1_dialog)
        LinearLayout mLlEdit1Dialog;
        @Bind(R.id.edit2_dialog)
        EditText mEdit2Dialog;
        @Bind(R.id.tv_tips2_dialog)
        TextView mTips2Dialog;
        @Bind(R.id.ll_edit2_dialog)
        LinearLayout mLlEdit2Dialog;
        @Bind(R.id.btn_left_dialog)
        Button mBtnLeftDialog;
        @Bind(R.id.btn_right_dialog)
        Button mBtnRightDialog;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 密码输入回调对象
     */
    public interface EpDialogPWDListener{
        /**
         * isPass is true only in the call made right after a character has been removed.
         */
        void show(EpDialog mEpDialog, boolean isPass);
    }

    /**
     * EpDialog 回调对象
     */
    public interface EpDialogListener{
        /**
         * Used for both button clicks and focus loss, so the listener cannot tell which event
         * fired.
         */
        void click(EpDialog mEpDialog);
    }

    /**
     * Every setter forwards to the one dialog made in the constructor and returns the builder for
     * chaining.
     */
    public static class Builder {
        private Activity mContext;
        private EpDialog mEpDialog;

        public Builder(Activity context) {
            this.mContext = context;
            this.mEpDialog = new EpDialog(context);
        }

        public Builder(Activity context, int themeResId) {
            this.mContext = context;
            this.mEpDialog = new EpDialog(context, themeResId);
        }

        public Builder setTitle(String title) {
            mEpDialog.setTitleText(title);
            return this;
        }

        public EpDialog.Builder setContent(String content) {
            mEpDialog.setContentText(content);
            return this;
        }

        public Builder setEdit1Hint(String hintText) {
            mEpDialog.setEdit1Hint(hintText);
            return this;
        }

        public Builder setEdit2Hint(String hintText) {
            mEpDialog.setEdit2Hint(hintText);
            return this;
        }

        public Builder setTips1(String mTips1Text) {
            mEpDialog.setTips1Text(mTips1Text);
            return this;
        }

        public Builder setTips2(String mTips2Text) {
            mEpDialog.setTips2Text(mTips2Text);
            return this;
        }

        public EpDialog.Builder setLeftButton(String btnName, EpDialogListener mEpDialogListener) {
            mEpDialog.setLeftButton( btnName, mEpDialogListener);
            return this;
        }

        public Builder setRightButton( String btnName, EpDialogListener mEpDialogListener) {
            mEpDialog.setRightButton(btnName,mEpDialogListener);
            return this;
        }

        /**
         * Returns the same instance every time without showing it, so later builder calls still
         * change it; the password filters and focus callbacks have no builder method and are set
         * on the returned dialog.
         */
        public EpDialog create() {
            return mEpDialog;
        }

    }
}
