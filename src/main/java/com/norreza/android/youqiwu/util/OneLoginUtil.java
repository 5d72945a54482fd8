/*
 * Shows one full-screen dialog asking the user to log in again, and keeps a second one from
 * stacking on top of it. A shared instance keeps a flag that is set when the dialog appears and
 * cleared by any of its controls or by dismissal. Each control returns to the home screen through
 * the application and broadcasts a quit or a re-login action for a receiver to handle. The
 * activity that showed the dialog is kept, so a later call can tell whether that screen is gone.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.broadcastreceiver.ReLoginReceiver;
import com.norreza.android.youqiwu.myapplication.YqwApplication;

public class OneLoginUtil {

    private static OneLoginUtil util;
    /**
     * True while a dialog counts as showing; setIsShowDialog lets callers change it directly.
     */
    private boolean isShowDilog = false;
    /**
     * Read only while the flag is set, to detect a destroyed screen.
     */
    private Activity dialogActivity;

    private OneLoginUtil() {

    }

    public static synchronized OneLoginUtil getInstance() {
        if (util == null)
            util = new OneLoginUtil();
        return util;
    }

    public void showLoginDilog(Activity activity) {
        showLoginDilog(activity, R.string.reLogin_msg);
    }

    public void setIsShowDialog(boolean show) {
        isShowDilog = show;
    }

    public void showLoginDilog(final Activity activity, int msgId) {
        // While the flag is set, further calls are ignored, unless the screen that showed the
        // dialog was destroyed (a recreation takes the dialog away without a dismiss).
        if(isShowDilog && !(Build.VERSION.SDK_INT >= 17 && dialogActivity.isDestroyed())) {
            return;
        }
        isShowDilog = true;
        dialogActivity = activity;
        // The fullscreen theme, together with the window size set below, makes the dialog cover
        // the screen.
        final Dialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen).create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width and height are the default display's size in pixels.
        p.height = d.getHeight(); //高度设置为屏幕高度
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_login_dialog, null);
        dialog.setContentView(view);
        Button btnExit = (Button) view.findViewById(R.id.btn_exit);
        Button btnReLogin = (Button) view.findViewById(R.id.btn_relogin);
        View loadlayout = view.findViewById(R.id.loadlayout);
        // Exit and the layout area both broadcast the quit action, while only the re-login button
        // broadcasts reLoginAction; each clears the flag and goes home before dismissing.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowDilog = false;
                YqwApplication.getInstance().goToHomeActivity();
                Intent intent = new Intent();
                intent.setAction(ReLoginReceiver.quitAction);
                activity.sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        btnReLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowDilog = false;
                YqwApplication.getInstance().goToHomeActivity();
                Intent intent = new Intent();
                intent.setAction(ReLoginReceiver.reLoginAction);
                activity.sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        loadlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowDilog = false;
                YqwApplication.getInstance().goToHomeActivity();
                Intent intent = new Intent();
                intent.setAction(ReLoginReceiver.quitAction);
                activity.sendBroadcast(intent);
                dialog.dismiss();


            }
        });
        // Back presses and outside touches dismiss the dialog without any button, since it is
        // cancelable, so the flag is cleared here too.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isShowDilog = false;
            }
        });
    }


}
