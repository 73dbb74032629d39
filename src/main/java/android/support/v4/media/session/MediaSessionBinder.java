package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import controller.ControllerCallback;

/**
 * The media session's binder interface, as a controller sees it.
 */
public interface MediaSessionBinder extends IInterface {
    // The session activity's PendingIntent.
    PendingIntent getLaunchPendingIntent() throws RemoteException;

    // Registers a controller callback's stub.
    void registerCallbackListener(ControllerCallback.Stub stub) throws RemoteException;

    // Unregisters a controller callback's stub.
    void unregisterCallbackListener(ControllerCallback.Stub stub) throws RemoteException;

    // Sends a media button event.
    void sendMediaButton(KeyEvent keyEvent) throws RemoteException;
}
