// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): takes the messages no handler is
// registered for and answers them with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
