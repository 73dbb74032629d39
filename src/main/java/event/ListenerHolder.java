/*
 * Pairs a final listener with a mutable released flag that is false at construction.
 */
package event;

import playback.PlaybackListener;

/**
 * Holds a playback listener in a listener list until it is released.
 */
public final class ListenerHolder {
    public final PlaybackListener listener;
    public boolean released;

    public ListenerHolder(PlaybackListener listener) {
        this.listener = listener;
    }
}
