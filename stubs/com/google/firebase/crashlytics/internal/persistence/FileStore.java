// Stands in for Crashlytics' FileStore; c is its files directory.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class FileStore {
    public File c;
}
