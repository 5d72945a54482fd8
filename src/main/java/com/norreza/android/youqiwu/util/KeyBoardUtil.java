/*
 * Hides, shows and toggles the soft keyboard through one InputMethodManager, cached in a static
 * field from the first context passed in.
 */
package com.norreza.android.youqiwu.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {
    private static InputMethodManager imm;
    public static void closeKeyBoard(Activity ac){
    	try {
	        // Without a focused view there is no window token, so nothing is hidden; any exception
	        // is swallowed.
	        if (imm == null) {
	            imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
	        }
	        if (ac.getCurrentFocus() != null) {
	        	//隐藏输入法
		        imm.hideSoftInputFromWindow(ac.getCurrentFocus().getWindowToken(), 0);
	        }
    	} catch (Exception e) {
			
		}
    }


    public static void openKeyBoard(Context ac) {
    	if (imm == null) {
            imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
    	}
    	// toggleSoftInput shows the keyboard when it is hidden, but hides it when it is already
    	// shown.
    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void openKeyBoard(View v) {
        if (imm == null) {
            imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // restartInput makes the input method reconnect to v.
        imm.restartInput(v);
    }

}
