// Stand-in for the Flutter embedding's MethodChannel: a named channel on a BinaryMessenger.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        // Flutter encodes the call with a codec; here it goes through unencoded.
        messenger.send(name, new MethodCall(method, arguments));
    }
}
