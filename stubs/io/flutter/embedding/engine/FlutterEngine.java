// Stand-in for the Flutter embedding's FlutterEngine (the Flutter engine and renderer are not
// served here). It runs no Dart: what the app sends to the page is kept by its DartExecutor.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private String initialRoute = "/";

    /**
     * The context is unused; Flutter's engine starts its runtime with it.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
