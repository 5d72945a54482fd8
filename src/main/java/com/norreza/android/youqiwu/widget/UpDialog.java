/*
 * Shows a non-cancelable update prompt whose body text comes from the constructor, with an update
 * and a cancel button. init sets up the window before inflating and binding the layout, then sizes
 * it to nine tenths of the screen width. The update button dismisses the dialog before calling ok;
 * the cancel button does not dismiss but passes the dialog to cancl, leaving the caller to decide
 * whether to close it.
 */
package com.norreza.android.youqiwu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.util.DeviceUtil;

public class UpDialog extends Dialog{

    private UpDialogListener listener;

    private ViewHolder viewHolder;

    /**
     * context must be an Activity, because init casts it to measure the screen width.
     */
    public UpDialog(Context context,String content,UpDialogListener upDialogListener) {
        super(context);
        listener = upDialogListener;
        init(context,content);
    }

    private void init(Context context,String version) {
        // Window features must be requested before setContentView, so the title is removed before
        // the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps are both ignored, so only the two buttons end the prompt.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View content = View.inflate(context, R.layout.layout_update_dialog, null);
        viewHolder = new ViewHolder(content);
        setContentView(content);
        // 对话框宽度为屏幕宽度的9/10，高度自适应
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Integer division comes first: a width of 1080 gives 108 * 9 = 972.
        p.width = DeviceUtil.getWindowWidth((Activity) context) / 10 * 9;
        getWindow().setAttributes(p);

        // The constructor's content string is shown as the dialog body.
        viewHolder.updateContent.setText(version);
        viewHolder.updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.ok();
                }
            }
        });
        viewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.cancl(UpDialog.this);
                }
            }
        });
    }

    public interface UpDialogListener{
        void ok();
        void cancl(UpDialog dialog);
    }

    static class ViewHolder {
        @Bind(R.id.updatetv_title)
        TextView updatetvTitle;
        @Bind(R.id.update_content)
        TextView updateContent;
        @Bind(R.id.cancel_btn)
        Button cancelBtn;
        @Bind(R.id.update_btn)
        Button updateBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
