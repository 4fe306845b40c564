// Stands in for Remote Config's ConfigMetadataClient: a its preferences, b its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class c_2 {
    public SharedPreferences a;
    public final Object b = new Object();
}
