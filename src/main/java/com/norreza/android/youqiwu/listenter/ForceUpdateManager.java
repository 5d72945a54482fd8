/*
 * Lazily created singleton that relays show, progress and dismiss signals to at most one
 * ForceUpdateListenter. The signals reach whatever listener is registered when they are sent. With
 * no listener registered, each signal is dropped silently.
 */
package com.norreza.android.youqiwu.listenter;

import android.content.Context;

public class ForceUpdateManager {
    Context mContext = null;
    private ForceUpdateListenter listenter;

    private static ForceUpdateManager mInstance = null;

    /**
     * The application Context of the first caller is kept; the Context passed by later callers is
     * ignored.
     */
    public static ForceUpdateManager getInstance(Context aContext) {
        if (mInstance == null)
            mInstance = new ForceUpdateManager(aContext);
        return mInstance;
    }

    public ForceUpdateManager(Context aContext) {
        mContext = aContext.getApplicationContext();
    }

    /**
     * Replaces any listener registered earlier rather than adding to it.
     */
    public void addObserver(ForceUpdateListenter forceUpdateListenter){
        listenter = forceUpdateListenter;
    }

    /**
     * Clears the listener whatever the argument is, even if a different listener was registered.
     */
    public void removeObserver(ForceUpdateListenter forceUpdateListenter){
        listenter=null;
    }

    public void setDialogShow(){
        if(listenter !=null){
            listenter.setDialog();
        }
    }

    public void setDialogDismiss(){
        if(listenter !=null){
            listenter.dismissDialog();
        }
    }

    public void setProgress(int progress){
        if(listenter !=null){
            listenter.setProgressNum(progress);
        }
    }

    /**
     * The three callbacks are reached only through setDialogShow, setProgress and
     * setDialogDismiss.
     */
    public interface ForceUpdateListenter{
        public void setDialog();
        public void setProgressNum(int progress);
        public void dismissDialog();
    }
}
