/*
 * Read-only view of a content info: its clip, flags, source and the platform ContentInfo it wraps.
 */
package compat;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * A content info: its clip, flags, the platform ContentInfo and its source.
 */
public interface ContentInfoSource {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
