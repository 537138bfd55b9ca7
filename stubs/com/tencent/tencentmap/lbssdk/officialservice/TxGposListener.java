// Stand-in for the listener type of Tencent's location SDK native RTK engine (a device library,
// not served here). The stand-in engine calls nothing on it.
package com.tencent.tencentmap.lbssdk.officialservice;

public interface TxGposListener {
}
