/*
 * Robolectric tests for four n_2 roles, each built through a different constructor. One wraps a
 * ContentInfo, one turns AudioAttributesData into platform AudioAttributes, one reads FontEntry
 * weight and italic with type 36, and one removes listener holders with type 20. The audio test
 * rewrites the shared Platform.sdkVersion and restores it in finally, so later tests see the real
 * level.
 */
package compat;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.media.AudioAttributes;
import android.support.v4.media.session.n_2;
import android.view.ContentInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import audio.AudioAttributesData;
import event.ListenerHolder;
import font.FontEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.PlaybackListener;
import util.Platform;

/**
 * Content info, audio attributes, font style and playback listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRolesTest {
    @Test
    public void contentInfoGivesBackItsParts() {
        // The clip is built with its own items so assertSame can require that this exact ClipData
        // instance comes back, not an equal copy.
        ClipData clip = new ClipData("label", new String[] {"text/plain"}, new ClipData.Item("one"));
        clip.addItem(new ClipData.Item("two"));
        ContentInfo content = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        n_2 info = new n_2(content);
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertSame(content, info.getWrapped());
        // The string form must be ContentInfoCompat followed by the wrapped object's own string in
        // braces.
        assertEquals("ContentInfoCompat{" + content + "}", info.toString());
        // The cast selects the ContentInfo constructor; a null content must throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new n_2((ContentInfo) null));
    }

    @Test
    public void audioAttributesFollowThePlatform() {
        AudioAttributesData data = new AudioAttributesData();
        data.usage = AudioAttributes.USAGE_ALARM;
        data.contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
        data.flags = AudioAttributes.FLAG_AUDIBILITY_ENFORCED;
        data.allowedCapturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_NONE;
        data.spatializationBehavior = AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER;
        // target holds the built object as Object, so it is cast to AudioAttributes.
        AudioAttributes attributes = (AudioAttributes) new n_2(data).target;
        assertEquals(AudioAttributes.USAGE_ALARM, attributes.getUsage());
        assertEquals(AudioAttributes.CONTENT_TYPE_SONIFICATION, attributes.getContentType());
        // Only the enforced-audibility bit is tested, so other bits set in getFlags do not fail
        // the check.
        assertNotEquals(0, attributes.getFlags() & AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_NONE, attributes.getAllowedCapturePolicy());
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, attributes.getSpatializationBehavior());
        int sdk = Platform.sdkVersion;
        try {
            // At level 31 the test expects the capture policy kept but spatialization back to
            // AUTO; at 28 it expects capture back to ALLOW_CAPTURE_BY_ALL.
            Platform.sdkVersion = 31;
            attributes = (AudioAttributes) new n_2(data).target;
            assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_NONE, attributes.getAllowedCapturePolicy());
            assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO, attributes.getSpatializationBehavior());
            Platform.sdkVersion = 28;
            attributes = (AudioAttributes) new n_2(data).target;
            assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_ALL, attributes.getAllowedCapturePolicy());
        } finally {
            // Restores the real level even when an assertion fails, since sdkVersion is static and
            // shared by every test.
            Platform.sdkVersion = sdk;
        }
    }

    @Test
    public void fontStyleIsReadFromEachEntry() {
        FontEntry bold = new FontEntry();
        bold.weight = 700;
        bold.italic = true;
        FontEntry regular = new FontEntry();
        regular.weight = 400;
        // The cast on null selects the constructor taking an Object and a type.
        n_2 extractor = new n_2((Object) null, 36);
        assertEquals(700, extractor.getWeight(bold));
        assertTrue(extractor.isItalic(bold));
        assertEquals(400, extractor.getWeight(regular));
        assertFalse(extractor.isItalic(regular));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void removingAListenerReleasesEachOfItsHolders() {
        PlaybackListener listener = new PlaybackListener() {
        };
        ListenerHolder first = new ListenerHolder(listener);
        ListenerHolder other = new ListenerHolder(new PlaybackListener() {
        });
        ListenerHolder second = new ListenerHolder(listener);
        // The unchecked cast fills target as a CopyOnWriteArrayList; the annotation above silences
        // that warning.
        n_2 listeners = new n_2(20);
        ((CopyOnWriteArrayList<ListenerHolder>) listeners.target).addAll(List.of(first, other, second));
        // The same listener is wrapped twice, so both of its holders must be released and removed
        // while the other holder stays untouched.
        listeners.removeListener(listener);
        assertTrue(first.released && second.released);
        assertFalse(other.released);
        assertEquals(List.of(other), listeners.target);
    }
}
