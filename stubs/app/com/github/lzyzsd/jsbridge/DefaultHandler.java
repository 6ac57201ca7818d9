// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): handles messages no handler is
// registered for, answering as the library does.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
