// Stand-in for the Flutter embedding's DartExecutor: the Dart side of an engine. No Dart runs
// here; each call that reaches it is logged and kept, so a run can show what the page received.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

public class DartExecutor implements BinaryMessenger {
    private final List<MethodCall> received = new ArrayList<>();

    @Override
    public void send(String channel, MethodCall call) {
        Log.i("DartExecutor", channel + " <- " + call.method + " " + call.arguments);
        received.add(call);
    }

    public List<MethodCall> getReceived() {
        return received;
    }
}
