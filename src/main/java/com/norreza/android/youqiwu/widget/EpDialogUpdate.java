/*
 * Shows a dialog whose content the caller supplies, by layout id or by view, and fills it through
 * chained setters that look views up by id. setContentViewUpdate has to come first: it requests
 * the no-title feature, sets the content and then anchors the window at the bottom at full width,
 * and the id-based setters find views only once content is set. setViewLocation and setViewParams
 * later overwrite that size and gravity. Buttons are wired one at a time with a caller's click
 * listener, or both at once through setBtnsClickListener, which also dismisses.
 */
package com.norreza.android.youqiwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class EpDialogUpdate extends Dialog{

    public EpDialogUpdate(Context context){
        super(context, R.style.epDialogTheme);
    }

    /**
     * Zeroing the decor view's padding lets the content span the full width that MATCH_PARENT
     * gives the window.
     */
    private void initUpdate(){
        Window window = getWindow();
        //去掉默认状态下的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //按返回键可取消
        setCancelable(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //点击空白处关闭
        setCanceledOnTouchOutside(true);
    }

    public EpDialogUpdate setContentViewUpdate(int contentViewRes){
        // requestWindowFeature must precede setContentView and throws once content exists, so each
        // dialog takes only one call to either overload.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentViewRes);
        initUpdate();
        return this;
    }

    public EpDialogUpdate setContentViewUpdate(View contentView){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initUpdate();
        return this;
    }

    public EpDialogUpdate setCancleBtn(@NonNull String btnCancleTxt,int cacleBtnId,@NonNull View.OnClickListener onCancleClickListener){
        // findViewById searches the content set earlier; an id not in it returns null and setText
        // then throws. The listener replaces any earlier one and does not dismiss the dialog.
        TextView viewCancle = (TextView)findViewById(cacleBtnId);
        viewCancle.setText(btnCancleTxt);
        viewCancle.setOnClickListener(onCancleClickListener);
        return this;
    }

    public EpDialogUpdate setViewLocation(int location){
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // location is a Gravity value such as Gravity.TOP; the size is reset to wrap content,
        // undoing the full width from initUpdate.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = location;
        window.setAttributes(lp);
        return this;

    }

    public EpDialogUpdate setText(int textViewId, @NonNull String text){
        TextView tvContent = (TextView)findViewById(textViewId);
        tvContent.setText(text);
        return this;
    }

    public EpDialogUpdate setTextColor(int textViewId, @NonNull String colorStr){
        TextView tvContent = (TextView)findViewById(textViewId);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        tvContent.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public EpDialogUpdate setViewParams(int width,int heigh){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // width and heigh are pixel sizes or the constants MATCH_PARENT and WRAP_CONTENT; gravity
        // is forced to centre, replacing any earlier setViewLocation.
        lp.width = width;
        lp.height=heigh;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return this;
    }

    public EpDialogUpdate hideView(int tempId){
        View viewTmp = (View)findViewById(tempId);
        viewTmp.setVisibility(View.GONE);
        return this;
    }

    public EpDialogUpdate setViewCancelable(boolean cancleable){
        setCancelable(cancleable);
        return this;
    }

    public EpDialogUpdate setImageRes(int imageId,@NonNull int imageRes){
        ImageView ivLoading =(ImageView)findViewById(imageId);
        ivLoading.setImageResource(imageRes);
        return this;
    }

    public EpDialogUpdate setSubmitBtn(@NonNull String btnSubmitTxt,int submitBtnId,@NonNull View.OnClickListener onSubmitClickListener){
        TextView viewCancle = (TextView)findViewById(submitBtnId);
        viewCancle.setText(btnSubmitTxt);
        viewCancle.setOnClickListener(onSubmitClickListener);
        return this;
    }

    public View getItem(int id){
        return findViewById(id);
    }

    public EpDialogUpdate setBtnsClickListener(int cacleBtnId, int submitBtnId,@NonNull final OnBtnClickListener onBtnClickListener){
        findViewById(cacleBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel runs the callback before dismissing, while OK below dismisses first; both
                // listeners replace any set on the same ids by setCancleBtn or setSubmitBtn.
                onBtnClickListener.onBtnCancel();
                EpDialogUpdate.this.dismiss();
            }
        });

        findViewById(submitBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EpDialogUpdate.this.dismiss();
                onBtnClickListener.onBtnOk();
            }
        });
        return this;
    }
}
