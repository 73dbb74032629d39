/*
 * Routes session events onto the thread that built the callback: postToHandler queues a message on
 * handler, handleMessage calls the matching method, and binderDied posts the destroyed event the
 * same way. The handler is made from Looper.myLooper(), so the constructing thread must have a
 * Looper.
 */
package controller;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * A media controller's callback. It hears from the session through its handler, on the looper of
 * the thread that made it; a user overrides onSessionReady and onSessionDestroyed.
 */
public class ControllerCallback implements IBinder.DeathRecipient {
    public final Stub callbackStub = new Stub();
    final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message what 13 calls onSessionReady and what 8 calls onSessionDestroyed; any other
            // what is ignored.
            if (msg.what == 13) {
                onSessionReady();
            } else if (msg.what == 8) {
                onSessionDestroyed();
            }
        }
    };

    public void onSessionReady() {
    }

    public void onSessionDestroyed() {
    }

    public void postToHandler(int what, Object obj, Bundle extras) {
        Message message = handler.obtainMessage(what, obj);
        message.setData(extras);
        message.sendToTarget();
    }

    @Override
    public void binderDied() {
        // binderDied runs on a binder thread, so posting 8 moves onSessionDestroyed onto the
        // callback's own looper.
        postToHandler(8, null, null);
    }

    /**
     * What the callback hands the session.
     */
    public static final class Stub extends Binder {
    }
}
