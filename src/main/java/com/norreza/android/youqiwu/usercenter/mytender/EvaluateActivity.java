/*
 * Collects three star ratings and a comment of at most 150 characters for a tender, then posts
 * them. initData reads the tender and company ids from the launching intent, initView gives each
 * rating row its value and records later taps in the star fields, and a text watcher keeps the
 * remaining-character counter in step with the edit box. onClick sends the ids, the text and the
 * three ratings through SendRequest.addComment, and EvaluateCallBack shows the server's msg, sets
 * result code 100 and closes the screen.
 */
package com.norreza.android.youqiwu.usercenter.mytender;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.DialogCallback;
import com.norreza.android.youqiwu.widget.EvaluateLinear;
import com.norreza.android.youqiwu.widget.WKToast;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {

    @Bind(R.id.evaluate_one)
    EvaluateLinear evaluateOne;
    @Bind(R.id.evaluate_two)
    EvaluateLinear evaluateTwo;
    @Bind(R.id.evaluate_three)
    EvaluateLinear evaluateThree;
    @Bind(R.id.evaluate_edit)
    EditText evaluateEdit;
    @Bind(R.id.evaluate_edit_num)
    TextView evaluateEditNum;
    /**
     * Both are read from the "tenders_id" and "company_id" intent extras and are null when the
     * extra is missing.
     */
    private String tenders_id;
    private String company_id;
    /**
     * Every rating starts at 5 and changes only when its row is tapped, so an untouched row is
     * submitted as "5".
     */
    private int one_star = 5;
    private int two_star = 5;
    private int three_star = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and the views are bound before super.onCreate, so the bound
        // fields already exist while the base class's onCreate runs.
        setContentView(R.layout.layout_evaluate);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.mytender_evaluate));
        // Each row gets 5 and the stored rating; the tap listeners below keep the fields in step
        // after that.
        evaluateOne.setData(5, one_star, true);
        evaluateTwo.setData(5, two_star, true);
        evaluateThree.setData(5, three_star, true);
        evaluateOne.setOnItemClickListener(new EvaluateLinear.OnEvaluateClickListener() {
            @Override
            public void OnEvaluateClickListener(View view, int position) {
                // The position the row reports becomes the submitted rating as is, with no range
                // check here.
                one_star = position;
            }
        });
        evaluateTwo.setOnItemClickListener(new EvaluateLinear.OnEvaluateClickListener() {
            @Override
            public void OnEvaluateClickListener(View view, int position) {
                two_star = position;
            }
        });
        evaluateThree.setOnItemClickListener(new EvaluateLinear.OnEvaluateClickListener() {
            @Override
            public void OnEvaluateClickListener(View view, int position) {
                three_star = position;
            }
        });
        evaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a paste that makes the text 160 characters long is cut to its first
                // 150, the error toast is shown and the counter reads 0; at 120 characters the
                // counter reads 150 - 120 = 30.
                String string = evaluateEdit.getText().toString();
                int inputnum;
                if (150 >= string.length()) {
                    inputnum = 150 - string.length();

                } else {
                    inputnum = 0;
                    WKToast.show(EvaluateActivity.this, getString(R.string.release_num_err));
                    String newStr = string.substring(0, 150);
                    // setText fires afterTextChanged again; the text is then exactly 150 long, so
                    // the first branch runs, the counter stays 0 and the re-entry ends there.
                    evaluateEdit.setText(newStr);
                    // Puts the cursor back at the end of the shortened text.
                    evaluateEdit.setSelection(newStr.length());
                }
                evaluateEditNum.setText(inputnum + "");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tenders_id = getIntent().getStringExtra("tenders_id");
        company_id = getIntent().getStringExtra("company_id");
    }

    @OnClick(R.id.tender_detail_btn)
    public void onClick() {
        // The text is sent as typed and may be empty; its length is already capped at 150 by the
        // watcher.
        String content = evaluateEdit.getText().toString();
        SendRequest.addComment(this, company_id, tenders_id, content, String.valueOf(one_star), String.valueOf(two_star), String.valueOf(three_star), hashCode(), 1, new EvaluateCallBack<>(this, String.class));
    }

    /**
     * Handles the addComment reply, whose body arrives as a String because onClick passes
     * String.class, and is parsed as a JSON object.
     */
    public class EvaluateCallBack<T> extends DialogCallback<T> {
        public EvaluateCallBack(Activity activity, Class<T> clazz) {
            super(activity, clazz);
        }

        @Override
        public void onResponse(boolean isFromCache, T t, Request request, Response response) {
            try {
                JSONObject json = new JSONObject((String) t);
                String msg = json.optString("msg");
                WKToast.show(EvaluateActivity.this, msg);
                // Result code 100 reports a posted comment to the launching activity before this
                // screen closes.
                setResult(100);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // When e is null nothing beyond the base callback's handling happens.
            if (e != null) {
                WKToast.show(EvaluateActivity.this, e.getMessage());
            }
        }
    }
}
