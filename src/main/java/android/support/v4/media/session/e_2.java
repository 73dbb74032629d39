package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import controller.ControllerCallback;

/**
 * The media session's binder interface, as a controller sees it.
 */
public interface e_2 extends IInterface {
    // The session activity's PendingIntent.
    PendingIntent f() throws RemoteException;

    // Registers a controller callback's stub.
    void c(ControllerCallback.Stub stub) throws RemoteException;

    // Unregisters a controller callback's stub.
    void l(ControllerCallback.Stub stub) throws RemoteException;

    // Sends a media button event.
    void s(KeyEvent keyEvent) throws RemoteException;
}
