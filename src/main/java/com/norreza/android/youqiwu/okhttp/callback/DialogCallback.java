/*
 * Wraps JsonCallback so that a progress dialog with the loading text is shown before a request is
 * sent. The dialog is closed before success or error handling runs. It is created on the first
 * onBefore and kept in the field, so later requests that use the same callback show the same
 * dialog instead of making another.
 */
package com.norreza.android.youqiwu.okhttp.callback;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.okhttp.okhttputils.request.BaseRequest;
import com.norreza.android.youqiwu.widget.Progress_Dialog;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 与 JsonCallback 相同，请求期间显示加载进度框，结束（成功、失败或登录失效）时关闭。
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private Progress_Dialog dialog;

    public DialogCallback(Activity activity, Class<T> clazz) {
        super(activity, clazz);
    }

    @Override
    public void onBefore(BaseRequest request) {
        if (dialog == null) {
            dialog = new Progress_Dialog(activity);
            dialog.setMessage(activity.getString(R.string.loading_value));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void handleSuccess(T t, Call call, Response response) {
        dismissDialog();
        super.handleSuccess(t, call, response);
    }

    @Override
    public void handleError(Call call, @Nullable Response response, Exception e) {
        // Dismissing before super also covers an expired login, where JsonCallback shows its
        // re-login dialog and never reaches onError.
        dismissDialog();
        super.handleError(call, response, e);
    }
}
