// Stands in for Crashlytics' ReportQueue; h is its transport.
package i9;

import com.google.android.datatransport.Transport;

import e9.f0_2;

public class c_2 {
    public Transport<f0_2> h;
}
