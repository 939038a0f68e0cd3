package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in (no served package): a received push, its payload in d.
 */
public class ab {

    public final Payload d;

    ab(Payload payload) {
        d = payload;
    }

    /**
     * The payload's fields, read from the pushed JSON under the keys named beside them.
     */
    public static class Payload {
        public String a, d, e, g, h, i, j, k, l, m, o, p, r, v;
        public JSONObject f;
        public int n;

        Payload(JSONObject json) {
            a = json.optString("title");
            k = json.optString("body");
            f = json.optJSONObject("data");
            d = json.optString("sound");
            e = json.optString("launch_url");
            g = json.optString("large_icon");
            h = json.optString("big_picture");
            i = json.optString("accent_color");
            j = json.optString("small_icon");
            l = json.optString("led_color");
            m = json.optString("led_on_ms");
            n = json.optInt("led_off_ms");
            o = json.optString("group_key");
            p = json.optString("group_message");
            r = json.optString("group_summary");
            v = json.optString("vibration_pattern");
        }
    }
}
