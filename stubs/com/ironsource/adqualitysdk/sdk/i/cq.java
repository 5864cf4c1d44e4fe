// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

final class cq {
    static void ﻐ(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
