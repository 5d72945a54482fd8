/*
 * Builds a non-cancelable-on-outside-touch progress dialog from a fixed style and layout.
 * setMessage writes to the message view that the layout supplies.
 */
package com.norreza.android.youqiwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.norreza.android.youqiwu.R;

/**
 * 加载进度框：转圈加一行提示文字
 */
public class Progress_Dialog extends Dialog {

    private TextView mMessage;

    public Progress_Dialog(Context context) {
        super(context, R.style.core_progress_dialog);
        setContentView(R.layout.core_progress_dialog);
        // Looked up once here; setMessage depends on the layout containing this id.
        mMessage = (TextView) findViewById(R.id.core_progress_message);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
