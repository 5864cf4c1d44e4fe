// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

final class dl {
    private final JSONObject settings;

    dl(JSONObject settings) {
        this.settings = settings;
    }
}
