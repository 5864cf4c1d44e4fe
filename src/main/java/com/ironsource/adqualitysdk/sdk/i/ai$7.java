/*
 * Implements jo for the enclosing ai: its two Activity methods each build a nested task object
 * from this instance and the activity and hand it to s.ﻐ, and a static helper builds a small JSON
 * object keyed to the activity's class name. The static int fields ﻐ and ﾇ are updated from one
 * another on each call, every new value reduced modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class ai$7 implements jo {
    static int ﻐ;
    private static long ﻛ = 799436707019204526L;
    static int ﾇ = 1;
    final ai this$0;

    ai$7(ai outer) {
        this$0 = outer;
    }

    /**
     * Returns ﾇ(activity) after advancing ﻐ; with ﾇ at its initial 1, next is 24, ﻐ becomes 24,
     * and the even value leads to the return below.
     */
    static JSONObject access$13800(Activity activity) {
        int unused = 2 % 2;
        int next = ﾇ + 23;
        ﻐ = next % 128;
        if (next % 2 != 0) {
            ﾇ(activity);
            ((ai$7) null).super$hashCode();
            throw null;
        }
        return ﾇ(activity);
    }

    @Override
    public final void ﻛ(Activity activity) {
        int unused = 2 % 2;
        // Builds an ai$7$4 from this callback and the activity and passes it to s.ﻐ; ﾒ below does
        // the same with ai$7$1.
        s.ﻐ(new ai$7$4(this, activity));
        int next = ﻐ + 29;
        ﾇ = next % 128;
        int parity = next % 2;
    }

    @Override
    public final void ﾒ(Activity activity) {
        int unused = 2 % 2;
        s.ﻐ(new ai$7$1(this, activity));
        int next = ﻐ + 63;
        ﾇ = next % 128;
        int parity = next % 2;
    }

    // Builds a JSON object holding the activity's class name.
    static JSONObject ﾇ(Activity activity) {
        int unused = 2 % 2;
        // If put fails, the catch passes two strings from ﻐ to n.ｋ and returns the object without
        // the class-name entry.
        JSONObject object = IronSourceNetworkBridge.jsonObjectInit();
        try {
            object.put(ﻐ("",
                    -1 - ImageFormat.getBitsPerPixel(0)).intern(), activity.getClass().getName());
        } catch (JSONException e) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String tag = ﻐ("",
                    1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            n.ｋ(tag,
                    ﻐ("",
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern());
            return object;
        }
        int next = ﻐ + 111;
        ﾇ = next % 128;
        int parity = next % 2;
        return object;
    }

    // Decodes an obfuscated string constant.
    private static String ﻐ(String encoded, int seed) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        // Locked on f.ﾒ because the loop index and step live in the shared static fields f.ﾇ and
        // f.ﻛ, so concurrent calls would otherwise disturb each other's index.
        synchronized (f.ﾒ) {
            char[] decoded = f.ﾒ(ﻛ, chars, seed);
            f.ﾇ = 4;
            while (f.ﾇ < decoded.length) {
                f.ﻛ = f.ﾇ - 4;
                decoded[f.ﾇ] = (char) (int) (decoded[f.ﾇ] ^ decoded[f.ﾇ % 4] ^ f.ﻛ * ﻛ);
                f.ﾇ++;
            }
            // The first four decoded chars feed the XOR at each later position through index % 4
            // and are left out of the returned string.
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
