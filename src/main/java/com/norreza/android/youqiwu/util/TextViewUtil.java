/*
 * Toggles underline, strike-through and anti-aliasing on a TextView's paint; the setFlags calls
 * replace the whole flag set, so each of them discards whatever flags were set before.
 */
package com.norreza.android.youqiwu.util;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {
    public static void addButtomLine(TextView textView) {
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void removeLine(TextView textView){
        textView.getPaint().setFlags(0);
    }

    public static void addLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void addCenterLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void addjuchiLine(TextView textView){
        textView.getPaint().setAntiAlias(true);
    }
}
