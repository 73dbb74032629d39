/*
 * Declares what a controller does with its session: open the session activity, send media button
 * events, and add or remove callbacks that run on a given handler.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.Handler;
import android.view.KeyEvent;

import controller.ControllerCallback;

/**
 * The media controller: what a controller does with the session it talks to.
 */
public interface MediaControllerImpl {
    PendingIntent getSessionActivity();

    void registerCallback(ControllerCallback callback, Handler handler);

    boolean dispatchMediaButtonEvent(KeyEvent keyEvent);

    void unregisterCallback(ControllerCallback callback);
}
