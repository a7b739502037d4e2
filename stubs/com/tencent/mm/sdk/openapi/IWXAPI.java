// Stand-in for the messaging SDK's IWXAPI (old package com.tencent.mm.sdk.openapi): the one call
// the app makes, opening the messaging app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Starts the messaging app; false when it is not installed. */
    boolean openWXApp();
}
