// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

final class dp {
    private final String owner;
    private final String name;
    private final JSONObject settings;

    dp(String owner, String name, JSONObject settings) {
        this.owner = owner;
        this.name = name;
        this.settings = settings;
    }
}
