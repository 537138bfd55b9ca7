// Stand-in for the listener registry of Tencent's location SDK native RTK engine (a device
// library, not served here): it keeps the listener last registered.
package com.tencent.tencentmap.lbssdk.officialservice;

public class RegTxGposListener {
    public static volatile TxGposListener listener;

    public static void registTxGposListener(TxGposListener gposListener) {
        listener = gposListener;
    }
}
