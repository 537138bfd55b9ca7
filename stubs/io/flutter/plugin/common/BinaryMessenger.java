// Stand-in for the Flutter embedding's BinaryMessenger: carries channel messages to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's send takes an encoded ByteBuffer; this one takes the MethodCall.
     */
    void send(String channel, MethodCall call);
}
