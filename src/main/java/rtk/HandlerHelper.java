/*
 * Sends or cancels messages by their what code without a null check at each call site. This lets
 * callers keep using a Handler field that may already have been cleared.
 */
package rtk;

import android.os.Handler;

/**
 * Handler calls that do nothing on a null handler.
 */
public class HandlerHelper {

    public static void sendEmpty(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void sendEmptyDelayed(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            // The message is delivered once delayMillis of uptime has passed.
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            // Removes every pending message with this what code, delayed ones included.
            handler.removeMessages(what);
        }
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            // obtainMessage takes a Message from the shared pool and sets this handler as its
            // target, so sendToTarget queues the message here.
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }
}
