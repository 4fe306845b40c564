// Stands in for the ByteDance SDK's HTTP call.
package com.bytedance.sdk.component.IVU.AfE;

public class IVU_2 {
}
