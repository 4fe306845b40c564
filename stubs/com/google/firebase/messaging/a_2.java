// Stands in for Firebase Messaging's Store: a is its preferences, a(subtype, entity) a token key; a_3 is a stored token.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public static String a(String subtype, String authorizedEntity) {
        return subtype + "|T|" + authorizedEntity + "|*";
    }

    public static class a_3 {
        public String a;

        public static String a(String token, long timestamp, String appVersion) {
            // Joins the parts with "|", whereas Firebase Messaging encodes a stored token as a
            // JSON object.
            return token + "|" + timestamp + "|" + appVersion;
        }
    }
}
