// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A store of settings, with the one it falls back on.
final class dr {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List<Object> items = new ArrayList<Object>();
    private final dr parent;
    private final boolean inherits;

    dr(Map<String, Object> initial, dr parent, boolean inherits) {
        if (initial != null) {
            values.putAll(initial);
        }
        this.parent = parent;
        this.inherits = inherits;
    }

    void ﻐ(String key, Object value) {
        values.put(key, value);
    }

    void ﻛ(List<Object> list) {
        if (list != null) {
            items.addAll(list);
        }
    }
}
