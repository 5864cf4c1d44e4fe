// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

final class f {
    static final Object ﾒ = new Object();
    static int ﾇ;
    static int ﻛ;

    // Hands back what it is given: the decoder is not written.
    static char[] ﾒ(long key, char[] chars, int seed) {
        return chars;
    }
}
