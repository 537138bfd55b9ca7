// Stand-in for the Flutter embedding's ExclusiveAppComponent: the one component attached to an
// engine.
package io.flutter.embedding.android;

public interface ExclusiveAppComponent<T> {
    void detachFromFlutterEngine();

    T getAppComponent();
}
