/*
 * Shows an untitled, non-cancelable dialog from dialog_update whose CirculeProgressBar starts at 0
 * and is moved through updateView. Every constructor runs init, so the views are looked up before
 * the dialog is used.
 */
package com.norreza.android.youqiwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

public class UpdataDialog extends Dialog {
    private CirculeProgressBar proBar;

    private TextView textTV;

    public UpdataDialog(Context context) {
        super(context);
        init(context);
    }

    public UpdataDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected UpdataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Must run before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update);
        textTV = (TextView)findViewById(R.id.update_text);
        proBar = (CirculeProgressBar)findViewById(R.id.id_progress02);
        proBar.setProgress(0);

    }

    /**
     * Passes the value straight to the bar; any range handling is left to CirculeProgressBar.
     */
    public void updateView(int progress){
        proBar.setProgress(progress);
    }
}
