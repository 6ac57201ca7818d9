// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, JitPack only): handler of one
// named page message.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
