// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

// The SDK's task for ai$7.ﾒ(activity); what it does there is not known from its callers, so here it
// does nothing.
final class ai$7$1 implements Runnable {
    final ai$7 this$0;
    final Activity activity;

    ai$7$1(ai$7 outer, Activity activity) {
        this$0 = outer;
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
