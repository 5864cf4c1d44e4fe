// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import android.os.Handler;
import android.os.Looper;

final class s {

    // Runs the task on the main thread.
    static void ﻐ(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
