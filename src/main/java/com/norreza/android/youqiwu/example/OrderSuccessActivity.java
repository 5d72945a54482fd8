/*
 * Success screen shown after a free booking (type 1) or a free-service application (type 2).
 * onCreate sets the title and text for the type and shows at most one follow-up button. onClick
 * either closes the screen or opens the tender form or the tender detail, closing this screen too.
 * onCreate uses type, tender_id and sharedManager, so it needs initData to have set them before it
 * runs.
 */
package com.norreza.android.youqiwu.example;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.usercenter.mytender.ReleaseTenderActivity;
import com.norreza.android.youqiwu.usercenter.mytender.TenderDetailActivity;

/**
 * 预约/申请成功页。extra "type"：1 免费预约（OrderOfFreeAcitivity），2 免费服务申请
 * （FreeServicesActivity，另带 "tender_id"）。调用方收到任何返回都会关闭自己。
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {

    private int type;
    private String tender_id;
    private SharedManager sharedManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_order_success);
        // Any value other than 2, including a missing extra, is handled as a booking.
        type = getIntent().getIntExtra("type", 1);
        tender_id = getIntent().getStringExtra("tender_id");
        sharedManager = SharedManager.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = (TextView) findViewById(R.id.order_success_content);
        View release = findViewById(R.id.order_success_release);
        View detail = findViewById(R.id.order_success_detail);
        findViewById(R.id.order_success_finish).setOnClickListener(this);
        release.setOnClickListener(this);
        detail.setOnClickListener(this);
        if (type == 2) {
            setTitleText(getString(R.string.order_success_title2));
            content.setText(getString(R.string.order_success_content2));
            release.setVisibility(View.GONE);
            // The application made a tender; its detail needs a signed-in user.
            detail.setVisibility(!TextUtils.isEmpty(tender_id) && !sharedManager.getUser_Access_Token().equals("")
                    ? View.VISIBLE : View.GONE);
        } else {
            setTitleText(getString(R.string.order_success_title1));
            content.setText(getString(R.string.order_success_content1));
            detail.setVisibility(View.GONE);
            // ReleaseTenderActivity flag 2 fills in the name and phone saved by the booking form.
            release.setVisibility(!TextUtils.isEmpty(sharedManager.getOrderOfFree_name())
                    || !TextUtils.isEmpty(sharedManager.getOrderOfFree_phone()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch ends this screen, so going back from the next screen skips the success page.
        switch (v.getId()) {
            case R.id.order_success_finish:
                finish();
                break;
            case R.id.order_success_release: {
                // 发布装修招标，联系人和电话用刚才预约时填写的
                Intent intent = new Intent(this, ReleaseTenderActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.order_success_detail: {
                Intent intent = new Intent(this, TenderDetailActivity.class);
                // The button is visible only when tender_id is set, so the detail screen gets a
                // real id.
                intent.putExtra("tender_id", tender_id);
                startActivity(intent);
                finish();
            }
            break;
        }
    }
}
