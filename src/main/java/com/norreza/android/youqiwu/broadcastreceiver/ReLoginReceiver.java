/*
 * Forwards quit and re-login broadcasts to one registered listener. It calls onQuit or onReLogin
 * by matching the intent action against the two public action strings.
 */
package com.norreza.android.youqiwu.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norreza.android.youqiwu.listenter.OnReLoginListener;

public class ReLoginReceiver extends BroadcastReceiver {
    public static String quitAction = "com.epweik.youqiwu.quit";
    public static String reLoginAction = "com.epweik.youqiwu.login";
    private OnReLoginListener listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Until setOnReLoginListener is called, broadcasts are ignored, and so is any other
        // action.
        if(listener != null){
            if(action.equals(quitAction)){
                listener.onQuit();
            }else if(action.equals(reLoginAction)){
                listener.onReLogin();
            }
        }
    }
    public void setOnReLoginListener(OnReLoginListener listener){
        this.listener = listener;
    }
}
