package playback;

/**
 * Listens to playback events.
 */
public interface PlaybackListener {
}
