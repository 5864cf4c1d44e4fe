// Stand-in for the rest of an ad-quality SDK whose two obfuscated files (dj.java, ai$7.java) are in
// this project: only what those two files call. Their strings stay hidden: no decoder is written.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class kc {

    interface c {
        Object ﻛ(JSONObject object, String key);
    }

    // Each key of the object mapped to what the converter makes of it; null for no object.
    static Map ｋ(JSONObject object, c converter) {
        if (object == null) {
            return null;
        }
        Map map = new LinkedHashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, converter.ﻛ(object, key));
        }
        return map;
    }

    // Each element of the array, in order, as the converter makes it; null for no array.
    static List ｋ(JSONArray array, c converter) {
        if (array == null) {
            return null;
        }
        JSONObject byIndex = new JSONObject();
        for (int i = 0; i < array.length(); i++) {
            try {
                byIndex.put(String.valueOf(i), array.opt(i));
            } catch (JSONException e) {
                return null;
            }
        }
        return new ArrayList(ｋ(byIndex, converter).values());
    }

    // Each key of the object mapped to its value as a string; null for no object.
    static Map ﾒ(JSONObject object) {
        return ｋ(object, new c() {
            @Override
            public Object ﻛ(JSONObject source, String key) {
                return source.optString(key);
            }
        });
    }
}
