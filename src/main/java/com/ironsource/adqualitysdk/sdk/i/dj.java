/*
 * Wraps one JSON document: the constructor parses it, reads five string settings into fields, and,
 * when a particular nested object is present, copies its entries into the dr passed in. Plain
 * accessors return those strings, while ﻏ, ﺙ, ﮐ and ｋ(String) build derived objects from other
 * nested parts on first call and cache them in fields, without locking. JSON keys are produced at
 * run time by the private static routines ﻐ and ｋ, which guard their shared loop counters with
 * locks on static objects of g and m.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class dj {
    private static char 爫 = '\u89bd';
    /**
     * Kept in 0..127 by the % 128 on every update, each new value computed from the other counter
     * plus a constant.
     */
    static int ﬤ;
    static int ףּ = 1;
    private static long ﭴ = 4868865621034081255L;
    private static char ﭸ = '\u7330';
    private static char ﮉ = '\uf143';
    private static char ﮌ = '\u44bf';
    private Map<String, dp> ﭖ;
    /**
     * Cached result of ｋ(String); stays null, and is recomputed, while no matching key has been
     * found.
     */
    private String ﱟ;
    private dr ﺙ;
    private dl ﻏ;
    private JSONObject ﾒ;
    private dr ﻛ;
    String ﻐ;
    private String ﾇ;
    private String ｋ;
    private String ﮐ;
    private String ﱡ;

    /**
     * Static read of the field ﻐ, called by the anonymous kc.c in ﮐ() for each dp it creates.
     */
    static String access$13800(dj config) {
        int unused = 2 % 2;
        int counter = ףּ;
        int next = counter + 1;
        ﬤ = next % 128;
        int parity = next % 2;
        String result = config.ﻐ;
        if (parity != 0) {
            ((dj) null).super$hashCode();
            throw null;
        }
        counter += 51;
        ﬤ = counter % 128;
        int counterParity = counter % 2;
        return result;
    }

    public dj(String json, dr store) {
        try {
            // Any Throwable from parsing or from the reads below lands in the catch, leaving the
            // fields not yet assigned null.
            ﾒ = IronSourceNetworkBridge.jsonObjectInit(json);
            ﻛ = store;
            // optString returns an empty string, not null, when the key is missing, so these
            // fields are null only after a failure.
            ﻐ = ﾒ.optString(ﻐ("", 50332 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
            ﾇ = ﾒ.optString(ｋ("",
                    Drawable.resolveOpacity(0, 0) + 11).intern());
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            ｋ = ﾒ.optString(ﻐ("",
                    39318 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern());
            ﮐ = ﾒ.optString(ﻐ("", TextUtils.indexOf("", '0', 0) + 56520)
                    .intern());
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            ﱡ = ﾒ.optString(ｋ("",
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6).intern());
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // The nested object is copied only when its key exists; if that value is not a JSON
            // object, optJSONObject yields null and the keys() call in ﻛ throws into the catch.
            if (ﾒ.has(ｋ("",
                    12 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                ﻛ(ﾒ.optJSONObject(ｋ("",
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 12).intern()));
            }
            return;
        } catch (Throwable e) {
            // The tag is the field ﻐ, which is still null if parsing failed before it was
            // assigned; it is passed to cq.ﻐ with the exception.
            String tag = ﻐ;
            float minVolume = AudioTrack.getMinVolume();
            cq.ﻐ(tag,
                    ｋ("",
                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 31).intern(), e);
            return;
        }
    }

    // Copies every entry of the given object into the store passed to the constructor.
    private void ﻛ(JSONObject object) {
        int unused = 2 % 2;
        int next = ﬤ + 47;
        ףּ = next % 128;
        int parity = next % 2;
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // opt returns the stored value itself, so nested objects, arrays and numbers reach the
            // store unconverted.
            ﻛ.ﻐ(key, object.opt(key));
            int step = ﬤ + 53;
            ףּ = step % 128;
            int stepParity = step % 2;
        }
    }

    /**
     * Returns the setting read into ﻐ by the constructor; ﻛ(), ｋ(), ﾇ() and ﻐ() below likewise
     * return ﾇ, ｋ, ﮐ and ﱡ.
     */
    public final String ﾒ() {
        int unused = 2 % 2;
        int counter = ﬤ;
        int next = counter + 109;
        ףּ = next % 128;
        int parity = next % 2;
        String result = ﻐ;
        int step = counter + 115;
        ףּ = step % 128;
        int stepParity = step % 2;
        return result;
    }

    public final String ﻛ() {
        int unused = 2 % 2;
        int counter = ﬤ;
        int next = counter + 103;
        ףּ = next % 128;
        int parity = next % 2;
        String result = ﾇ;
        int step = counter + 13;
        ףּ = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final String ｋ() {
        int unused = 2 % 2;
        int next = ﬤ + 71;
        ףּ = next % 128;
        int parity = next % 2;
        String result = this.ｋ;
        if (parity == 0) {
            int crash = 20 / 0;
        }
        return result;
    }

    public final String ﾇ() {
        int unused = 2 % 2;
        int counter = ףּ;
        int next = counter + 123;
        ﬤ = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String result = ﮐ;
        counter += 73;
        ﬤ = counter % 128;
        int counterParity = counter % 2;
        return result;
    }

    public final String ﻐ() {
        int unused = 2 % 2;
        int next = ףּ + 95;
        ﬤ = next % 128;
        if (next % 2 != 0) {
            ((dj) null).super$hashCode();
            throw null;
        }
        return ﱡ;
    }

    public final dr ﻏ() {
        int unused = 2 % 2;
        int next = ﬤ + 79;
        ףּ = next % 128;
        int parity = next % 2;
        if (ﺙ == null) {
            (ﺙ = new dr(kc.ｋ(ﾒ.optJSONObject(ﻐ("",
                    (android.os.Process.myTid() >> 22) + 23857).intern()), new dj$1(this)), ﻛ, true))
                    .ﻛ(kc.ｋ(ﾒ.optJSONArray(ｋ("",
                    7 - (KeyEvent.getMaxKeyCode() >> 16)).intern()), new dj$3()));
        }
        dr result = ﺙ;
        int step = ףּ + 33;
        ﬤ = step % 128;
        int stepParity = step % 2;
        return result;
    }

    public final dl ﺙ() {
        int unused = 2 % 2;
        int next = ﬤ + 39;
        ףּ = next % 128;
        if (next % 2 == 0) {
            ((dj) null).super$hashCode();
            throw null;
        }
        if (ﻏ == null) {
            ﻏ = new dl(ﾒ.optJSONObject(ﻐ("",
                    37889 - (ViewConfiguration.getTapTimeout() >> 16)).intern()));
            int step = ﬤ + 41;
            ףּ = step % 128;
            int stepParity = step % 2;
        }
        return ﻏ;
    }

    public final Map<String, dp> ﮐ() {
        int unused = 2 % 2;
        int next = ףּ + 67;
        ﬤ = next % 128;
        int parity = next % 2;
        if (ﭖ == null) {
            dj self = this;
            // The callback receives an object and a key and builds a dp from this config's ﻐ, that
            // key, and the object's nested JSON object under it.
            ﭖ = kc.ｋ(this.ﾒ.optJSONObject(ｋ("",
                    9 - View.getDefaultSize(0, 0)).intern()), new kc.c() {
                @Override
                public final Object ﻛ(JSONObject object, String key) {
                    return new dp(dj.access$13800(self), key, object.optJSONObject(key));
                }
            });
            int step = ﬤ + 69;
            ףּ = step % 128;
            int stepParity = step % 2;
        }
        Map<String, dp> map = ﭖ;
        int step = ףּ + 57;
        ﬤ = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return map;
    }

    // Returns the value of the last sorted key that compares at or below the given one.
    public final String ｋ(String target) {
        int unused = 2 % 2;
        int counter = ﬤ;
        int next = counter + 75;
        ףּ = next % 128;
        int parity = next % 2;
        // Computed only while ﱟ is null; once a match is stored, later calls return it whatever
        // target they pass.
        if (ﱟ == null) {
            int step = counter + 1;
            ףּ = step % 128;
            int stepParity = step % 2;
            Map map = kc.ﾒ(ﾒ.optJSONObject(ﻐ("",
                    (ViewConfiguration.getScrollBarSize() >> 8) + 1987).intern()));
            if (map != null) {
                List list = new ArrayList<>(map.keySet());
                // Sorting with dj$2 fixes the order the loop sees, so the last key passing the
                // kd.ﾇ test wins.
                Collections.sort(list, new dj$2());
                Iterator iterator = list.iterator();
                String match = null;
                while (!!iterator.hasNext()) {
                    int loopStep = ףּ + 85;
                    ﬤ = loopStep % 128;
                    int loopParity = loopStep % 2;
                    String key = (String) iterator.next();
                    // Example: with keys in sorted order k1, k2, k3, where kd.ﾇ(target, key) gives
                    // 0, 2 and -1, match ends as the value for k2.
                    if (kd.ﾇ(target, key) >= 0) {
                        match = (String) map.get(key);
                    }
                }
                // When no key passes, match stays null, so nothing is cached and the next call
                // searches again.
                ﱟ = match;
            }
        }
        return ﱟ;
    }

    // Decodes an obfuscated string constant.
    private static String ﻐ(String encoded, int seed) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // Locked on g.ﾇ because the index g.ｋ and seed g.ﾒ are shared static fields used by the
        // loop.
        synchronized (g.ﾇ) {
            g.ﾒ = seed;
            char[] decoded = new char[chars.length];
            g.ｋ = 0;
            while (g.ｋ < chars.length) {
                // Each char is XORed with index times seed and with ﭴ; the cast keeps only the low
                // 16 bits of that long result.
                decoded[g.ｋ] = (char) (int) (chars[g.ｋ] ^ g.ｋ * g.ﾒ ^ ﭴ);
                g.ｋ++;
            }
            result = new String(decoded);
        }
        return result;
    }

    // Decodes an obfuscated string constant, two chars per block, keeping the first length chars.
    private static String ｋ(String encoded, int length) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (m.ﾒ) {
            char[] decoded = new char[chars.length];
            m.ﾇ = 0;
            char[] block = new char[2];
            // Works on pairs, reading chars[m.ﾇ + 1], so the input length must be even or the last
            // step throws ArrayIndexOutOfBoundsException.
            while (m.ﾇ < chars.length) {
                block[0] = chars[m.ﾇ];
                block[1] = chars[m.ﾇ + 1];
                int sum = 58224;
                // Sixteen rounds each subtract a mixed form of one half from the other, using the
                // four static char constants, and lower sum by 40503; after round one sum is 58224
                // - 40503 = 17721.
                for (int round = 0; round < 16; round++) {
                    char right = block[1];
                    char left = block[0];
                    char newRight = (char) (right - (left + sum ^ (left << 4) + ﮌ ^ (left >>> 5) + 爫));
                    block[1] = newRight;
                    int mixed = newRight + sum ^ (newRight << 4) + ﭸ;
                    block[0] = (char) (left - ((newRight >>> 5) + ﮉ ^ mixed));
                    sum -= 40503;
                }
                decoded[m.ﾇ] = block[0];
                decoded[m.ﾇ + 1] = block[1];
                m.ﾇ += 2;
            }
            // length must not exceed the input length, otherwise the String constructor throws
            // StringIndexOutOfBoundsException; decoded chars past it are dropped.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
