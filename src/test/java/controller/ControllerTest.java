/*
 * Robolectric tests for n_2 with type 33 over a SessionStandIn, which records dispatched keys and
 * exposes its registered callbacks. One test follows a live session from registering to
 * unregistering. The other kills the session first and checks the failure results. Heard counts
 * the readiness and destruction notices it receives.
 */
package controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.SessionStandIn;
import android.support.v4.media.session.n_2;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * Counts rather than flags, so a notice delivered twice would show.
     */
    static class Heard extends ControllerCallback {
        int ready;
        int destroyed;

        @Override
        public void onSessionReady() {
            ready++;
        }

        @Override
        public void onSessionDestroyed() {
            destroyed++;
        }
    }

    private final List<KeyEvent> received = new ArrayList<>();
    private final PendingIntent activity = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
    private final SessionStandIn session = new SessionStandIn(activity, received::add);
    private final n_2 controller = new n_2(session, 33);
    private final Heard callback = new Heard();

    @Test
    public void registersSendsKeysAndUnregisters() {
        controller.registerCallback(callback, null);
        // What the session holds is the callback's callbackStub, not the callback itself.
        assertEquals(List.of(callback.callbackStub), session.callbacks);
        // Readiness is not reported inside registerCallback; it arrives only once the main looper
        // is idled, so the test expects it to be posted.
        assertEquals(0, callback.ready);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callback.ready);
        KeyEvent play = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        KeyEvent pause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        controller.dispatchMediaButtonEvent(play);
        controller.dispatchMediaButtonEvent(pause);
        assertEquals(List.of(play, pause), received);
        assertSame(activity, controller.getSessionActivity());
        controller.unregisterCallback(callback);
        assertTrue(session.callbacks.isEmpty());
    }

    @Test
    public void deadSessionIsReported() {
        // Killing the session before registering makes the same idle deliver a destroyed notice
        // instead of ready.
        session.kill();
        controller.registerCallback(callback, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callback.destroyed);
        assertEquals(0, callback.ready);
        assertNull(controller.getSessionActivity());
        assertFalse(controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)));
        // A null key event must throw, unlike the false returned for a dead session.
        assertThrows(IllegalArgumentException.class, () -> controller.dispatchMediaButtonEvent(null));
    }
}
