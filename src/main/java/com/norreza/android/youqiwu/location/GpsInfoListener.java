/*
 * Observer that GpsManager hands each received BDLocation to.
 */
package com.norreza.android.youqiwu.location;

import com.baidu.location.BDLocation;

public interface GpsInfoListener {

    public void onPositionChanged(BDLocation bdLocation);

}
