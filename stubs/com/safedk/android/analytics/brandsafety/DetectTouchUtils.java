// Stand-in for the SafeDK instrumentation SDK's touch detector: it logs the touch it is given.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.d("SafeDK", "touch " + sdkPackage + " " + event.getActionMasked());
    }
}
