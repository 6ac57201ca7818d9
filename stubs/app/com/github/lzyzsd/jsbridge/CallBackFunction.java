// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): answers the page message a
// handler received.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
