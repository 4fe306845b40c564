// Stands in for Firebase Messaging's FirebaseMessaging (internal fields: a the app, c the context, j the installation id provider, m the token store).
package com.google.firebase.messaging;

import android.content.Context;

import core.AppInstance;
import messaging.InstallationIdProvider;

public class FirebaseMessaging {
    public static a_2 m;

    public AppInstance a;
    public Context c;
    public InstallationIdProvider j;
}
