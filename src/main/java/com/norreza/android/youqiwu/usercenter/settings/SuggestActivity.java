/*
 * Collects user feedback and sends it to the server. A text watcher limits the main text to 150
 * characters, keeps a remaining-character counter current, and enables the submit button only
 * while the text is not empty. Submitting sends the main text and the extra comment through
 * SendRequest.suggest, and UploadCallBack shows the server's message and closes the screen on
 * success.
 */
package com.norreza.android.youqiwu.usercenter.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SuggestActivity extends BaseActivity {
    @Bind(R.id.suggest_content)
    EditText suggestContent;
    @Bind(R.id.suggest_content_num)
    TextView suggestContentNum;
    @Bind(R.id.suggest_comment)
    EditText suggestComment;
    @Bind(R.id.suggest_btn)
    Button suggestBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate, so they exist before initView attaches the
        // watcher.
        setContentView(R.layout.layout_suggest);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.usercenter_jianyi));
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The enabled state and the background are switched together, gray while empty and
                // green otherwise.
                suggestBtn.setEnabled(!TextUtils.isEmpty(s));
                suggestBtn.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.btn_gray_large : R.drawable.btn_green_large);
                String temp = suggestContent.getText().toString();
                int num = 0;
                int content_num_limit = 150;
                // Example: 20 characters leave 150 - 20 = 130 on the counter.
                if (content_num_limit >= temp.length()) {
                    num = content_num_limit - temp.length();
                } else {
                    WKToast.show(SuggestActivity.this, getString(R.string.release_num_err));
                    String newStr = temp.substring(0, content_num_limit);
                    suggestContent.setText(newStr);
                    Editable editable = suggestContent.getText();
                    int len = editable.length();
                    suggestContent.setSelection(len);
                }
                suggestContentNum.setText(String.valueOf(num));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.suggest_btn)
    public void onClick() {
        String content = suggestContent.getText().toString();
        String comment = suggestComment.getText().toString();
        // The extra comment may be empty. Only the main text is gated by the button's enabled
        // state.
        SendRequest.suggest(this, content, comment, hashCode(), 1, new UploadCallBack<String>(this, String.class));
    }

    /**
     * Handles the feedback reply. On success it shows the server's "msg" and finishes, and on an
     * error it shows the exception message and keeps the screen open.
     */
    public class UploadCallBack<T> extends DialogCallback<T> {
        public UploadCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T data, Request request, Response response) {
            try {
                JSONObject obj = new JSONObject((String) data);
                String msg = obj.optString("msg");
                WKToast.show(SuggestActivity.this, msg);
                // finish runs only if the reply parsed as JSON. Otherwise the exception is printed
                // and the screen stays open.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // e may be null, so reading its message is wrapped and any failure is only printed.
            try {
                WKToast.show(SuggestActivity.this,e.getMessage());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
