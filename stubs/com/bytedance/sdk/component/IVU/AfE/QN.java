// Stands in for the ByteDance SDK's HTTP response: FqG is success, rTB the code, tjH the message, Bq the body.
package com.bytedance.sdk.component.IVU.AfE;

public class QN {
    public boolean FqG() {
        return false;
    }

    public int rTB() {
        return 0;
    }

    public String tjH() {
        return null;
    }

    public Je Bq() {
        return null;
    }
}
