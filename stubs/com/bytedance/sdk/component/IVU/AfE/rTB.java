// Stands in for the ByteDance SDK's HTTP callback.
package com.bytedance.sdk.component.IVU.AfE;

import java.io.IOException;

public interface rTB {
    void AfE(IVU_2 call, IOException e);

    void AfE(IVU_2 call, QN response);
}
