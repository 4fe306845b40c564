// Stands in for the ByteDance SDK's HTTP response body: AfE is the length, rTB the stream.
package com.bytedance.sdk.component.IVU.AfE;

import java.io.InputStream;

public class Je {
    public long AfE() {
        return 0L;
    }

    public InputStream rTB() {
        return null;
    }
}
