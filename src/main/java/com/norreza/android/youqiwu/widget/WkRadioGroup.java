/*
 * A RadioGroup subclass that adds only the two constructors, so it can be used in XML and in code
 * exactly like RadioGroup.
 */
package com.norreza.android.youqiwu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 应用自己的 RadioGroup，SchduleState 用它的 LayoutParams 添加步骤条。
 */
public class WkRadioGroup extends RadioGroup {

    public WkRadioGroup(Context context) {
        super(context);
    }

    public WkRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
