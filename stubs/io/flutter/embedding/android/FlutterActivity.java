// Stand-in for the Flutter embedding's FlutterActivity (the Flutter engine and renderer are not
// served here): an Activity that creates its FlutterEngine in onCreate with the intent's initial
// route, and draws nothing.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private static final String EXTRA_INITIAL_ROUTE = "route";
    private FlutterEngine flutterEngine;

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(FlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        if (route != null) {
            flutterEngine.setInitialRoute(route);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            // Only the route goes into the intent. Flutter's builder also adds the background mode
            // and a flag that destroys the engine with the activity.
            return new Intent(context, activityClass).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }
}
