/*
 * Base screen for the app's activities: it runs the subclass's initData, tints the status bar,
 * registers the activity with the application, then wires an optional title bar (back button, two
 * right image buttons and a right text button) found by fixed view ids. Subclasses adjust that bar
 * through the protected setters and override the onR*BtnClick hooks. The title set through
 * setTitleText is also used to name the page in resume/pause statistics. A shared progress dialog,
 * an optional fast-click filter on touch dispatch, and cleanup of registration and tagged network
 * requests in onDestroy complete the lifecycle.
 */
package com.norreza.android.youqiwu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norreza.android.youqiwu.myapplication.YqwApplication;
import com.norreza.android.youqiwu.okhttp.okhttputils.OkHttpUtils;
import com.norreza.android.youqiwu.util.SBXmBottom;
import com.norreza.android.youqiwu.util.StatisticsUtile;
import com.norreza.android.youqiwu.widget.Progress_Dialog;
import com.norreza.android.youqiwu.widget.WKToast;

public abstract class BaseActivity extends Activity {
    /**
     * Filled in by initTitleBtn; each stays null when the current layout lacks that id.
     */
    private ImageButton backBtn, r1Btn, r2Btn;
    private Button r3Btn;
    private TextView titleText;
    private Progress_Dialog progressDialog;
    /**
     * Off by default; setFlag turns on the fast-click filter in dispatchTouchEvent.
     */
    private boolean blockFastClicks = false;
    /**
     * Captured once in onCreate; its string form is the tag passed to cancelTag in onDestroy.
     */
    private int hashcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hashcode = hashCode();
        data(savedInstanceState);
        //设置状态栏与屏幕颜色相同
        SBXmBottom.sb(this);
        // Paired with removeActivity in onDestroy.
        YqwApplication.getInstance().addActivity(this);
        // Runs after initData, so the layout must already be set there; otherwise findViewById
        // returns null for every bar view.
        view();
    }

    /**
     * 数据处理
     */
    private void data(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    /**
     * 视图处理
     */
    private void view() {

        titleText = (TextView) findViewById(R.id.nav_title);
        initTitleBtn();

    }

    /**
     * 初始化titleBar
     */
    private void initTitleBtn() {
        backBtn = (ImageButton) findViewById(R.id.nav_back);
        r1Btn = (ImageButton) findViewById(R.id.nav_right1);
        r2Btn = (ImageButton) findViewById(R.id.nav_right2);
        r3Btn = (Button) findViewById(R.id.nav_right3);

        if (backBtn != null) {
            backBtn = (ImageButton) findViewById(R.id.nav_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The right-hand buttons start hidden and become visible only through the setters below.
        if (r1Btn != null) {
            r1Btn.setVisibility(View.GONE);
            r1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onR1BtnClick();
                }
            });
        }

        if (r2Btn != null) {
            r2Btn.setVisibility(View.GONE);
            r2Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onR2BtnClick();
                }
            });
        }
        if (r3Btn != null) {
            r3Btn.setVisibility(View.GONE);
            r3Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onR3BtnClick();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String page;
        try {
            // With setTitleText("Cart") on an activity named MainActivity this gives
            // "MainActivity(Cart)"; before any title is set the concatenation yields
            // "MainActivity(null)".
            page = getClass().getSimpleName() + "(" + title + ")";
        } catch (Exception e) {
            page = getClass().getSimpleName();
        }
        StatisticsUtile.onResume(this, page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String page;
        try {
            page = getClass().getSimpleName() + "(" + title + ")";
        } catch (Exception e) {
            page = getClass().getSimpleName();
        }
        // Built the same way as in onResume, so the pause and resume records carry matching names.
        StatisticsUtile.onPause(this, page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                String str = data.getExtras().getString("pay_result");
                if (str != null) {
                    if (str.equalsIgnoreCase("success")) {
                    } else if (str.equalsIgnoreCase("fail")) {
                    } else if (str.equalsIgnoreCase("cancel")) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called first in onCreate, before the title bar views are looked up.
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 设置返回键是否显示
     *
     * @param v
     */
    protected void setBackBtnV(int v) {
        backBtn.setVisibility(v);
    }

    /**
     * 设置返回按钮的图片
     */
    protected void setBackBtnImage(int res) {

        try {
            backBtn.setImageResource(res);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 设置右上图片
     *
     * @param res 右边第一个按钮的图片资源Id
     */
    protected void setR1BtnImage(int res) {
        // Any exception is swallowed, so this does nothing on layouts without the first right
        // button.
        try {
            r1Btn.setVisibility(View.VISIBLE);
            r1Btn.setImageResource(res);
        } catch (Exception e) {

        }
    }

    /**
     * 设置右边第二个按钮的图片，资源Id为0时隐藏该按钮
     */
    protected void setR2BtnImage(int res) {
        try {
            // Passing 0 hides the button instead of loading a resource.
            if (res == 0) {
                r2Btn.setVisibility(View.GONE);
            } else {
                r2Btn.setVisibility(View.VISIBLE);
                r2Btn.setImageResource(res);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 设置返回按钮的可见性
     *
     * @param visible View的可见性常量
     */
    protected void setBackBtnVisibility(int visible) {
        backBtn.setVisibility(visible);
    }

    /**
     * 设置右边第一个图片按钮的可见性，默认隐藏
     *
     * @param visible View的可见性常量
     */
    protected void setR1BtnVisibility(int visible) {
        r1Btn.setVisibility(visible);
    }


    /**
     * 设置右边第二个图片按钮的可见性，默认隐藏
     *
     * @param visible View的可见性常量
     */
    protected void setR2BtnVisibility(int visible) {
        r2Btn.setVisibility(visible);
    }

    /**
     * 右边第一个按钮的点击响应函数
     */
    protected void onR1BtnClick() {

    }

    /**
     * 右边第二个按钮的点击响应函数
     */
    protected void onR2BtnClick() {

    }

    /**
     * 右边第三个按钮的点击响应函数
     */
    protected void onR3BtnClick() {

    }

    /**
     * Last non-null title, kept for the statistics page name.
     */
    private String title;

    /**
     * 设置标题文本
     *
     * @param title 要显示的标题
     */
    protected void setTitleText(String title) {

        // A null title is ignored, leaving both the shown text and the statistics name unchanged.
        if (title != null) {
            this.title = title;
            titleText.setText(title);
        }
    }

    /**
     * 设置文字按钮显示
     *
     * @param text 设置文字按钮的文字，如果为null或空字符串，则隐藏文字按钮
     */
    protected void setR3BtnText(String text) {
        // Both null and "" hide the text button.
        if (text != null && !text.isEmpty()) {
            r3Btn.setVisibility(View.VISIBLE);
            r3Btn.setText(text);
        } else {
            r3Btn.setVisibility(View.GONE);
        }
    }

    protected void setR3BtnTextAndColor(String text, ColorStateList color) {
        // Unlike setR3BtnText, this always shows the button, even for empty text.
        r3Btn.setVisibility(View.VISIBLE);
        r3Btn.setText(text);
        r3Btn.setTextColor(color);
    }

    protected void showToast(String msg) {
        WKToast.show(this, msg);
    }

    public void showLoadingProgressDialog() {
        showProgressDialog(null);
    }

    public void showLoadingProgressDialog(String message) {
        showProgressDialog(message);
    }

    public void showLoadingProgressDialog(int message) {
        showProgressDialog(message);
    }

    public void showProgressDialog(String message) {

        // Created lazily once and then reused, so repeated calls update the message on the same
        // dialog.
        if (progressDialog == null) {
            progressDialog = new Progress_Dialog(this);
        }
        if (message == null) {
            progressDialog.setMessage(getString(R.string.loading_value));
        } else {
            progressDialog.setMessage(message);
        }

        progressDialog.show();
    }

    public void showProgressDialog(int message) {

        if (progressDialog == null) {
            progressDialog = new Progress_Dialog(this);
        }
        // Resource id 0 falls back to the default loading text, as null does in the String
        // overload.
        if (message == 0) {
            progressDialog.setMessage(getString(R.string.loading_value));
        } else {
            progressDialog.setMessage(getString(message));
        }

        progressDialog.show();
    }

    public void dissprogressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static, so one timestamp is shared by every activity instance and by all callers of
     * isFastDoubleClick.
     */
    private static long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 开启防重复点击时，拦截1秒内的再次按下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true consumes the press, so no view gets it; only ACTION_DOWN is checked,
            // so later move and up events still pass. With the flag off, the short-circuit skips
            // isFastDoubleClick and the timestamp is not touched.
            if (blockFastClicks && isFastDoubleClick())
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Example: with lastClickTime 10000, a call at 10600 gives a gap of 600 and returns true
     * without moving the timestamp; a call at 11200 gives 1200, returns false and stores 11200.
     * Blocked presses therefore do not extend the window.
     */
    public static boolean isFastDoubleClick() {
        boolean vIsFastDoubleClick = false;
        long vTime = System.currentTimeMillis();
        long vTimeD = vTime - lastClickTime;
        // A negative gap means the clock went backwards, so it is treated as a fresh press; a gap
        // of exactly 1000 still counts as fast.
        if (vTimeD < 0 || vTimeD > 1000) {
            lastClickTime = vTime;
        } else {
            vIsFastDoubleClick = true;
        }
        return vIsFastDoubleClick;
    }

    public void setFlag(boolean f) {
        blockFastClicks = f;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the base destroy runs, so it is not left showing after
        // the activity is destroyed.
        dissprogressDialog();
        super.onDestroy();
        try {
            // Cancels requests tagged with this activity's hash string, then drops the activity
            // from the application's list; failures are only printed.
            OkHttpUtils.getInstance().cancelTag(String.valueOf(hashcode), 0);
            YqwApplication.getInstance().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
