// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

final class g {
    static final Object ﾇ = new Object();
    static int ﾒ;
    static int ｋ;
}
