/*
 * Calls run as plain method calls on the caller's thread, not as transactions to another process,
 * so sendMediaButton reaches the owner before it returns.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import controller.ControllerCallback;

/**
 * A plain stand-in for the media session that lives in the player, another program: it keeps the
 * registered callback stubs, answers with the session activity it was made with, hands each key
 * event on to its owner, and once killed throws RemoteException like a dead binder.
 */
public final class SessionStandIn extends Binder implements MediaSessionBinder {
    public final List<ControllerCallback.Stub> callbacks = new ArrayList<>();
    private final PendingIntent sessionActivity;
    private final Consumer<KeyEvent> owner;
    private boolean dead;

    public SessionStandIn(PendingIntent sessionActivity, Consumer<KeyEvent> owner) {
        this.sessionActivity = sessionActivity;
        this.owner = owner;
    }

    public void kill() {
        dead = true;
    }

    private void checkAlive() throws RemoteException {
        if (dead) {
            throw new DeadObjectException();
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public PendingIntent getLaunchPendingIntent() throws RemoteException {
        checkAlive();
        return sessionActivity;
    }

    @Override
    public void registerCallbackListener(ControllerCallback.Stub stub) throws RemoteException {
        checkAlive();
        callbacks.add(stub);
    }

    @Override
    public void unregisterCallbackListener(ControllerCallback.Stub stub) throws RemoteException {
        checkAlive();
        callbacks.remove(stub);
    }

    @Override
    public void sendMediaButton(KeyEvent keyEvent) throws RemoteException {
        checkAlive();
        owner.accept(keyEvent);
    }
}
