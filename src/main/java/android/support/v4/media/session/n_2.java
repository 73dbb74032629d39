/*
 * Dispatches by role: a single class carries media-session control over a binder, menu hover and
 * selection forwarding, content-info and font adapters, string ciphers, location routing and
 * scanning callbacks, billing result handling, document writing and Matroska element handling,
 * with type choosing the role and target holding the object that role works on. Most methods begin
 * by casting target, so the constructor and the methods called on it must agree. In the Matroska
 * role, startMasterElement opens a track or block, and the integer, float, string and binary
 * handlers then fill the reader's currentTrack and block fields. The reader's blockState moves
 * from 0 to 1 to 2 across binaryElement calls on the same reader.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse;
import com.huawei.location.RequestUpdatesExTaskCall;
import com.huawei.location.router.RouterResponse;
import com.huawei.location.router.entity.StatusInfo;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.SecretKey;

import array.GrowableLongArray;
import audio.AudioAttributesData;
import audio.CapturePolicySetter;
import audio.SpatializationSetter;
import cache.ResultCache;
import cell.CellScanListener;
import check.StateChecks;
import collection.SizedBuffer;
import color.ColorMapping;
import common.CommonUtil;
import compat.ContentInfoSource;
import compat.ScanConfig;
import config.ConfigStore;
import controller.ControllerCallback;
import crypto.Codec;
import crypto.CryptoUtil;
import crypto.StringCipher;
import document.DocumentNode;
import event.ListenerHolder;
import extractor.EncryptionData;
import extractor.ExtractorSource;
import extractor.UnseekableMap;
import font.FontEntry;
import keystore.RootKeyHolder;
import location.LocationScanListener;
import locationcache.LocationCache;
import log.LogUtil;
import matroska.MatroskaReader;
import matroska.MatroskaTrack;
import matroska.VarIntDecoder;
import media.MediaParseException;
import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenu;
import playback.PlaybackListener;
import result.ActivityOutcome;
import result.ResultCallback;
import router.RouterCallback;
import scanner.WifiScanCallback;
import scantask.LocationScanTask;
import scantask.ScanTask;
import serializer.NodeWriter;
import serializer.WriterConfig;
import stream.StreamParser;
import track.TrackParser;
import typeface.FontStyleExtractor;
import util.ParsableBytes;
import util.Platform;
import widget.MenuHoverListener;
import wificell.WifiCellScanner;

/**
 * Each instance plays one role, selected by type. target holds that role's object and is cast in
 * each method, so calling a method meant for another role throws ClassCastException.
 */
public final class n_2 implements MediaControllerImpl, MenuHoverListener, MenuCallback, FontStyleExtractor, ContentInfoSource, ResultCallback, StringCipher, RouterCallback, CellScanListener, ScanTask {
    // Selects which of the roles below this instance plays.
    public int type;
    /**
     * Object for the current role. Its class follows from the constructor used: for example
     * ContentInfo for type 7, AudioAttributes for 15, SizedBuffer for 19, a listener list for 20,
     * RootKeyHolder for 26, a scanner or scan task for 28 and MatroskaReader for 17.
     */
    public Object target;

    /**
     * Does no checking, so the caller must pair type with a target of the class that type's
     * methods cast to.
     */
    public n_2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 29 leaves target null, 14 sets it null explicitly, and any type not listed gets an empty
     * ArrayDeque.
     */
    public n_2(int type) {
        this.type = type;
        switch (type) {
            case 20:
                // removeListener iterates and edits this list, so type 20 is the listener-list
                // role.
                target = new CopyOnWriteArrayList();
                break;
            case 14:
                target = null;
                break;
            case 26:
                // decryptCbc and encryptCbc read their key source from this holder.
                target = new RootKeyHolder(10);
                break;
            case 29:
                break;
            default:
                target = new ArrayDeque();
                break;
        }
    }

    /**
     * The no-argument form always builds a type-19 instance around a new SizedBuffer(5).
     */
    public n_2() {
        this.type = 19;
        this.target = new SizedBuffer(5);
    }

    /**
     * flags is never read, so this gives the same result as the one-argument constructor.
     */
    public n_2(AudioAttributesData audioAttributes, int flags) {
        this(audioAttributes);
    }

    public n_2(AudioAttributesData audioAttributes) {
        this.type = 15;
        // Copies content type, flags and usage into a platform AudioAttributes builder, which is
        // built once and kept in target.
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(audioAttributes.contentType)
                .setFlags(audioAttributes.flags)
                .setUsage(audioAttributes.usage);
        // The SDK level is read once, and both version checks below use that value.
        int sdkVersion = Platform.sdkVersion;
        // The builder's capture-policy setter exists only from API 29 and its spatialization
        // setter only from API 32, so older platforms skip those fields.
        if (sdkVersion >= 29) {
            CapturePolicySetter.apply(builder, audioAttributes.allowedCapturePolicy);
        }
        if (sdkVersion >= 32) {
            SpatializationSetter.apply(builder, audioAttributes.spatializationBehavior);
        }
        this.target = builder.build();
    }

    /**
     * With no key in target, the input is returned unchanged. Decode, charset or crypto failures
     * return fallback, and other exceptions propagate.
     */
    @Override
    public final String decrypt(String encrypted, String fallback) {
        Object key = target;
        if (key == null) {
            return encrypted;
        }
        try {
            // The text is decoded by Codec, decrypted with the SecretKey held in target, and the
            // bytes are read as UTF-8. If target is not a SecretKey, the ClassCastException is not
            // caught.
            return new String(CryptoUtil.decrypt((SecretKey) key, Codec.decode(encrypted)), "UTF-8");
        } catch (UnsupportedEncodingException | GeneralSecurityException | IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Reads the geo_position_type config value as an int. Null or empty text gives 0, and so does
     * text that is not a number, such as "abc", which is also logged. "2" gives 2. The
     * LocationScanListener constructor uses this to choose its scan mode.
     */
    public static int getGeoPositionType() {
        int mode = 0;
        String model = ConfigStore.INSTANCE.getValue("geo_position_type");
        LogUtil.info("ScanTask", "getConfig, model is " + model);
        if (!TextUtils.isEmpty(model)) {
            try {
                mode = Integer.parseInt(model);
            } catch (NumberFormatException e) {
                LogUtil.error("ScanTask", "scan model parse fail, NumberFormatException");
                mode = 0;
            }
        }
        LogUtil.info("ScanTask", "final model is " + mode);
        return mode;
    }

    /**
     * A RemoteException from the binder is logged and turned into a null result instead of being
     * thrown.
     */
    @Override
    public final PendingIntent getSessionActivity() {
        try {
            return ((MediaSessionBinder) target).getLaunchPendingIntent();
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in getSessionActivity.", e);
            return null;
        }
    }

    /**
     * A null callback is rejected before the binder is touched. Death is linked before the stub is
     * registered, so the callback is already watching the binder when registration runs. Code 13
     * is posted after a successful registration and code 8 after a RemoteException.
     */
    @Override
    public final void registerCallback(ControllerCallback callback, Handler handler) {
        if (callback == null) {
            throw new IllegalArgumentException("callback may not be null.");
        }
        try {
            ((MediaSessionBinder) target).asBinder().linkToDeath(callback, 0);
            ((MediaSessionBinder) target).registerCallbackListener(callback.callbackStub);
            callback.postToHandler(13, null, null);
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
            callback.postToHandler(8, null, null);
        }
    }

    /**
     * A null event throws. Otherwise the event is sent to the binder, and false is returned both
     * after a successful send and after a logged RemoteException.
     */
    @Override
    public final boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
        if (keyEvent != null) {
            try {
                ((MediaSessionBinder) target).sendMediaButton(keyEvent);
                return false;
            } catch (RemoteException e) {
                Log.e("MediaControllerCompat", "Dead object in dispatchMediaButtonEvent.", e);
                return false;
            }
        } else {
            throw new IllegalArgumentException("event may not be null.");
        }
    }

    /**
     * Removes only the callbacks posted with this menu as their token, which is how
     * onItemHoverEnter posts its HoverRunnable.
     */
    @Override
    public final void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Returns "" when target holds no RootKeyHolder value, when data is empty, when the key is
     * empty or parses to fewer than 16 bytes, and on any exception inside the try block. Otherwise
     * the result comes from CommonUtil.decryptCbc. The second argument is never read. Null data
     * throws NullPointerException at isEmpty, because that check runs outside the try.
     */
    @Override
    public final String decryptCbc(String data, String ignored) {
        RootKeyHolder rootKey = (RootKeyHolder) target;
        String result = "";
        if (rootKey == null) {
            LogUtil.error("ACECipher", "rootKey is null");
            return "";
        }
        if (data.isEmpty()) {
            return "";
        }
        try {
            // Fetching the key happens inside the try, so a failure there is logged and yields "".
            String key = rootKey.getRootKey();
            if (TextUtils.isEmpty(data)) {
                com.google.gson.internal.ErrorLog.log("CBC", "decrypt 1 content is null");
            } else if (TextUtils.isEmpty(key)) {
                com.google.gson.internal.ErrorLog.log("CBC", "decrypt 1 key is null");
            } else {
                byte[] keyBytes = CryptoUtil.parseKey(key);
                // A key that parses to fewer than 16 bytes is only logged, so result stays "".
                if (keyBytes.length < 16) {
                    com.google.gson.internal.ErrorLog.log("CBC", "decrypt 1 key length is not right");
                } else {
                    result = CommonUtil.decryptCbc(data, keyBytes);
                }
            }
            return result;
        } catch (Exception e) {
            LogUtil.error("ACECipher", "AesCbc decrypt failed");
            return "";
        }
    }

    /**
     * The mode change is forwarded to the view's menuCallback only when one is set, and is
     * otherwise dropped.
     */
    @Override
    public final void onMenuModeChange(MenuModel menu) {
        MenuCallback menuCallback = ((ActionMenuView) target).menuCallback;
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menu);
        }
    }

    /**
     * Steps run in the reverse order of registerCallback. A null callback throws
     * NullPointerException when callbackStub is read.
     */
    @Override
    public final void unregisterCallback(ControllerCallback callback) {
        try {
            ((MediaSessionBinder) target).unregisterCallbackListener(callback.callbackStub);
            ((MediaSessionBinder) target).asBinder().unlinkToDeath(callback, 0);
        } catch (RemoteException e) {
            Log.e("MediaControllerCompat", "Dead object in unregisterCallback.", e);
        }
    }

    /**
     * Only type 7 gets the ContentInfoCompat{...} form, built from target's own toString. Every
     * other type falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            case 7:
                return "ContentInfoCompat{" + this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * This mirrors decryptCbc with encryption: the same "" results for a missing key, empty data,
     * short key or failure.
     */
    @Override
    public final String encryptCbc(String data, String ignored) {
        RootKeyHolder rootKey = (RootKeyHolder) target;
        String result = "";
        if (rootKey == null) {
            LogUtil.error("ACECipher", "rootKey is null");
            return "";
        }
        if (data.isEmpty()) {
            return "";
        }
        try {
            String key = rootKey.getRootKey();
            if (TextUtils.isEmpty(data)) {
                com.google.gson.internal.ErrorLog.log("CBC", "encrypt 1 content is null");
            } else if (TextUtils.isEmpty(key)) {
                com.google.gson.internal.ErrorLog.log("CBC", "encrypt 1 key is null");
            } else {
                // The same 16-byte minimum as decryptCbc applies before CommonUtil.encryptCbc is
                // called.
                byte[] keyBytes = CryptoUtil.parseKey(key);
                if (keyBytes.length < 16) {
                    com.google.gson.internal.ErrorLog.log("CBC", "encrypt 1 key length is not right");
                } else {
                    result = CommonUtil.encryptCbc(data, keyBytes);
                }
            }
            return result;
        } catch (Exception e) {
            LogUtil.error("ACECipher", "AesCbc encrypt failed");
            return "";
        }
    }

    /**
     * Binds the parser as a type-18 instance.
     */
    public n_2(TrackParser parser) {
        this(parser, 18);
    }

    /**
     * The click listener is cast to MenuItemClickForwarder, so a listener of any other class
     * throws ClassCastException here.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // This is false when the view has no onMenuItemClickListener. Otherwise the listener
        // decides.
        return ((ActionMenuView) target).onMenuItemClickListener != null && ((MenuItemClickForwarder) ((ActionMenuView) target).onMenuItemClickListener).onMenuItemClick(menuItem);
    }

    /**
     * Listeners are matched by identity, and every holder for that listener is marked released and
     * removed. CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
     * allowed and does not change the elements this loop visits.
     */
    public final void removeListener(PlaybackListener listener) {
        for (ListenerHolder holder : (CopyOnWriteArrayList<ListenerHolder>) target) {
            if (holder.listener == listener) {
                holder.released = true;
                ((CopyOnWriteArrayList) target).remove(holder);
            }
        }
    }

    /**
     * Mode 1 builds LocationScanTask(listener, 1) and mode 2 builds it with 0. Any other nonzero
     * mode uses an IdleScanTask that never sees the listener. Only mode 0 builds the Wi-Fi/cell
     * scanner.
     */
    public n_2(LocationScanListener listener) {
        this.type = 28;
        // The config is read again on every construction, so a changed value affects only
        // instances built after the change.
        int geoPositionType = getGeoPositionType();
        if (geoPositionType != 0) {
            this.target = geoPositionType != 1 ? geoPositionType != 2 ? new com.google.gson.internal.IdleScanTask(18) : new LocationScanTask(listener, 0) : new LocationScanTask(listener, 1);
            return;
        }
        // Mode 0 enables both Wi-Fi and cell scanning on a new scanner and marks a cell scan as
        // pending. That flag is cleared in onCellScanResult.
        WifiCellScanner scanner = new WifiCellScanner(listener);
        scanner.wifiEnabled = true;
        scanner.cellEnabled = true;
        scanner.cellScanning = true;
        scanner.wifiCallback = new WifiScanCallback(scanner, 1);
        // A type-27 n_2 wrapping this scanner receives cell results through onCellScanResult().
        scanner.cellCallback = new n_2(scanner, 27);
        scanner.scanConfig = new ScanConfig();
        scanner.resultCache = new ResultCache(9);
        // Each mode-0 instance starts its own handler thread, and its looper drives the scanner's
        // ScanHandler.
        HandlerThread handlerThread = new HandlerThread("FullSDK-onlineLocation-scan");
        handlerThread.start();
        scanner.handler = new ScanHandler(scanner, handlerThread.getLooper(), 14);
        this.target = scanner;
    }

    /**
     * Only a type-27 instance wrapping a WifiCellScanner can handle this. A null or empty list is
     * only logged, and cellScanning stays set. A non-empty list is converted by the scanner and
     * stored in the shared LocationCache before cellScanning is cleared.
     */
    @Override
    public final void onCellScanResult(List list) {
        if (list != null && !list.isEmpty()) {
            LogUtil.info("WifiAndCell", "cell scan success, result size is " + list.size());
            LocationCache.getInstance().update(((WifiCellScanner) target).toCellResults(list));
            ((WifiCellScanner) target).cellScanning = false;
            return;
        }
        LogUtil.error("WifiAndCell", "cellInfoList is empty");
    }

    /**
     * Reads only the argument, not target, so this works on an instance of any type. The argument
     * must be a FontEntry.
     */
    @Override
    public final int getWeight(Object font) {
        return ((FontEntry) font).weight;
    }

    /**
     * Handles element starts for the reader in target. reader.output must already be set. Ids not
     * listed are ignored.
     */
    public final void startMasterElement(int id, long contentPosition, long contentSize) throws MediaParseException {
        MatroskaReader reader = (MatroskaReader) target;
        StateChecks.checkNotNull(reader.output);
        // Id 160 resets the per-block fields (reference-block flag and discard padding) so that
        // values from the previous block do not carry over.
        if (id != 160) {
            if (id != 174) {
                if (id == 187) {
                    // This clears the flag so that only the first cluster position inside each cue
                    // point is recorded (see integerElement, id 241).
                    reader.cueClusterPositionSeen = false;
                    return;
                }
                // Id 19899 resets the seek entry to -1. The id comes later from binaryElement (id
                // 21419), and the position from integerElement (id 21420).
                if (id != 19899) {
                    if (id != 20533) {
                        if (id != 21968) {
                            // Id 408125543 records where the segment starts and how large it is. A
                            // repeat at the same position is accepted. A second one at a different
                            // position throws.
                            if (id != 408125543) {
                                // Id 475249515 starts fresh cue lists with capacity 6.
                                // integerElement fills them through ids 179 and 241.
                                if (id != 475249515) {
                                    // Id 524531317 acts only until a seek map has been sent. If
                                    // seeking for cues is off or the cues position is still -1, an
                                    // unseekable map with the known duration is sent now.
                                    // Otherwise only seekForCues is set, and seekMapSent stays
                                    // false.
                                    if (id != 524531317) {
                                        return;
                                    }
                                    if (reader.seekMapSent) {
                                        return;
                                    }
                                    if (!reader.seekForCuesEnabled || reader.cuesContentPosition == -1L) {
                                        reader.output.seekMap(new UnseekableMap(reader.durationUs));
                                        reader.seekMapSent = true;
                                        return;
                                    } else {
                                        reader.seekForCues = true;
                                        return;
                                    }
                                }
                                reader.cueTimesUs = new GrowableLongArray(6);
                                reader.cueClusterPositions = new GrowableLongArray(6);
                                return;
                            }
                            long segmentPosition = reader.segmentContentPosition;
                            if (segmentPosition != -1L && segmentPosition != contentPosition) {
                                throw MediaParseException.malformed("Multiple Segment elements not supported", null);
                            }
                            reader.segmentContentPosition = contentPosition;
                            reader.segmentContentSize = contentSize;
                            return;
                        }
                        // Ids 21968 and 20533 only mark the current track. requireTrackEntry runs
                        // first in both cases, as it does before every currentTrack write in the
                        // element handlers.
                        reader.requireTrackEntry(id);
                        reader.currentTrack.hasColorInfo = true;
                        return;
                    }
                    reader.requireTrackEntry(id);
                    reader.currentTrack.hasContentEncryption = true;
                    return;
                }
                reader.seekEntryId = -1;
                reader.seekEntryPosition = -1L;
                return;
            }
            // Id 174 starts a new track with defaults. Fields set to -1 keep that value until an
            // element supplies one, which is why integerElement leaves colorSpace and
            // colorTransfer alone when a mapping returns -1. Other defaults: 1 channel, 8000
            // sample rate, language "eng", flagDefault true and luminance values of 1000 and 200.
            MatroskaTrack track = new MatroskaTrack();
            track.width = -1;
            track.height = -1;
            track.displayWidth = -1;
            track.displayHeight = -1;
            track.displayUnit = 0;
            track.projectionType = -1;
            track.projectionPoseYaw = 0.0F;
            track.projectionPosePitch = 0.0F;
            track.projectionPoseRoll = 0.0F;
            track.projectionData = null;
            track.stereoMode = -1;
            track.hasColorInfo = false;
            track.colorSpace = -1;
            track.colorTransfer = -1;
            track.colorRange = -1;
            track.maxContentLuminance = 1000;
            track.maxFrameAverageLuminance = 200;
            track.primaryRChromaticityX = -1.0F;
            track.primaryRChromaticityY = -1.0F;
            track.primaryGChromaticityX = -1.0F;
            track.primaryGChromaticityY = -1.0F;
            track.primaryBChromaticityX = -1.0F;
            track.primaryBChromaticityY = -1.0F;
            track.whitePointChromaticityX = -1.0F;
            track.whitePointChromaticityY = -1.0F;
            track.maxMasteringLuminance = -1.0F;
            track.minMasteringLuminance = -1.0F;
            track.channelCount = 1;
            track.audioBitDepth = -1;
            track.sampleRate = 8000;
            track.codecDelayNs = 0L;
            track.seekPreRollNs = 0L;
            track.flagDefault = true;
            track.language = "eng";
            // The new track replaces currentTrack, so later element handlers write into it.
            reader.currentTrack = track;
            return;
        }
        reader.blockHasReferenceBlock = false;
        reader.blockDiscardPadding = 0L;
    }

    /**
     * Binds the stream parser as a type-16 instance.
     */
    public n_2(StreamParser parser) {
        this(parser, 16);
    }

    /**
     * Binds the reader as a type-17 instance, which is the target the Matroska element handlers
     * cast to.
     */
    public n_2(MatroskaReader reader) {
        this(reader, 17);
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontEntry) font).italic;
    }

    /**
     * These four accessors require a type-7 instance. Each one delegates straight to the wrapped
     * platform ContentInfo.
     */
    @Override
    public final ClipData getClip() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public final ContentInfo getWrapped() {
        return (ContentInfo) target;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) target).getSource();
    }

    /**
     * This clears every pending hover callback and looks up the hovered menu in showingMenus. If
     * the menu is not shown, nothing is posted. Otherwise a HoverRunnable for the next menu (null
     * when it is last) runs 200 ms later, posted with menu as token so onItemHoverExit() can cancel
     * it.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuEntry item) {
        ((CascadingPopup) target).hoverHandler.removeCallbacksAndMessages(null);
        // The hovered menu is found by identity in showingMenus. index stays -1 when it is not
        // there.
        int index = -1;
        int position = 0;
        int size = ((CascadingPopup) target).showingMenus.size();
        while (true) {
            if (position < size) {
                if (menu == ((CascadingPopup) target).showingMenus.get(position).menu) {
                    index = position;
                    break;
                }
                position++;
            } else {
                break;
            }
        }
        if (index != -1) {
            // Example: with three menus shown, hovering the menu at index 1 passes the menu at
            // index 2, while hovering index 2 passes null.
            int nextIndex = index + 1;
            ShownMenu nextMenu = nextIndex < ((CascadingPopup) target).showingMenus.size() ? ((CascadingPopup) target).showingMenus.get(nextIndex) : null;
            HoverRunnable hoverRunnable = new HoverRunnable(this, nextMenu, item, menu, 0);
            ((CascadingPopup) target).hoverHandler.postAtTime(hoverRunnable, menu, SystemClock.uptimeMillis() + 200L);
        }
    }

    public n_2(ContentInfo contentInfo) {
        this.type = 7;
        // Calling getClass() throws NullPointerException for a null argument before it is stored.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    /**
     * Builds a new NodeWriter from the WriterConfig in target on every call. It writes the node,
     * finishes, then flushes the underlying writer. The BufferedWriter is flushed but not closed,
     * so the caller keeps ownership of it.
     */
    public final void write(DocumentNode node, BufferedWriter bufferedWriter) throws IOException {
        WriterConfig config = (WriterConfig) this.target;
        NodeWriter nodeWriter = new NodeWriter(bufferedWriter, config.indent, config.separator, config.lenient, config.serializeNulls);
        nodeWriter.write(node);
        nodeWriter.finish();
        nodeWriter.writer.flush();
    }

    /**
     * Id 181 sets the sample rate truncated to int, so 44100.0 becomes 44100 and 22050.7 becomes
     * 22050. Id 17545 stores the duration as a raw long timecode without scaling. The listed color
     * and projection ids set float fields on the current track, and any other id is ignored.
     */
    public final void floatElement(int id, double value) throws MediaParseException {
        MatroskaReader reader = (MatroskaReader) target;
        if (id == 181) {
            reader.requireTrackEntry(id);
            reader.currentTrack.sampleRate = (int) value;
            return;
        }
        if (id != 17545) {
            switch (id) {
                case 21969:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryRChromaticityX = (float) value;
                    return;
                case 21970:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryRChromaticityY = (float) value;
                    return;
                case 21971:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryGChromaticityX = (float) value;
                    return;
                case 21972:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryGChromaticityY = (float) value;
                    return;
                case 21973:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryBChromaticityX = (float) value;
                    return;
                case 21974:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.primaryBChromaticityY = (float) value;
                    return;
                case 21975:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.whitePointChromaticityX = (float) value;
                    return;
                case 21976:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.whitePointChromaticityY = (float) value;
                    return;
                case 21977:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.maxMasteringLuminance = (float) value;
                    return;
                case 21978:
                    reader.requireTrackEntry(id);
                    reader.currentTrack.minMasteringLuminance = (float) value;
                    return;
                default:
                    switch (id) {
                        case 30323:
                            reader.requireTrackEntry(id);
                            reader.currentTrack.projectionPoseYaw = (float) value;
                            return;
                        case 30324:
                            reader.requireTrackEntry(id);
                            reader.currentTrack.projectionPosePitch = (float) value;
                            return;
                        case 30325:
                            reader.requireTrackEntry(id);
                            reader.currentTrack.projectionPoseRoll = (float) value;
                            return;
                        default:
                            return;
                    }
            }
        } else {
            // The double is truncated toward zero, so 1234.9 is stored as 1234.
            reader.durationTimecode = (long) value;
        }
    }

    /**
     * The router response is passed unchanged to the wrapped call's doExecute.
     */
    @Override
    public final void onResponse(RouterResponse routerResponse) {
        ((RequestUpdatesExTaskCall) target).doExecute(routerResponse);
    }

    /**
     * The response code is read from the result intent and forwarded with its extras, or null
     * extras when there is no intent. A result other than RESULT_OK or a nonzero response code is
     * logged.
     * The activity is finished in every case.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) target;
        ActivityOutcome outcome = (ActivityOutcome) obj;
        Intent intent = outcome.data;
        // zzb.zzc and zzb.zzl are used as they stand. The response code they produce is forwarded
        // below whether or not it is zero.
        int responseCode = zzb.zzc(intent, "ProxyBillingActivity");
        ResultReceiver resultReceiver = proxyBillingActivity.resultReceiver;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = outcome.resultCode;
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            zzb.zzl("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivity.finish();
    }

    /**
     * Handles binary element payloads. Every branch that does not handle a block reads or skips
     * exactly size bytes, and an id not listed throws. Ids 161 and 163 instead run the block state
     * machine on the reader.
     */
    public final void binaryElement(int id, int size, ExtractorSource input) throws IOException {
        MatroskaReader reader = (MatroskaReader) target;
        SparseArray tracks = reader.tracks;
        // Counts the scratch bytes used by a laced block's header: 3 header bytes plus the
        // lace-count byte. Xiph and EBML lacing read their size bytes starting at this offset.
        int headerSize = 4;
        if (id != 161 && id != 163) {
            if (id == 165) {
                // Id 165 is handled only after a block header has been parsed (blockState 2). Its
                // data is kept only for additional id 4 on a "V_VP9" track and is skipped
                // otherwise.
                if (reader.blockState != 2) {
                    return;
                }
                MatroskaTrack track = (MatroskaTrack) tracks.get(reader.blockTrackNumber);
                if (reader.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    ParsableBytes additionalData = reader.blockAdditionalData;
                    additionalData.reset(size);
                    input.readFully(additionalData.data, 0, size);
                    return;
                }
                input.skipFully(size);
                return;
            } else if (id != 16877) {
                if (id != 16981) {
                    if (id != 18402) {
                        if (id != 21419) {
                            if (id != 25506) {
                                if (id != 30322) {
                                    throw MediaParseException.malformed("Unexpected id: " + id, null);
                                }
                                reader.requireTrackEntry(id);
                                MatroskaTrack track = reader.currentTrack;
                                track.projectionData = new byte[size];
                                input.readFully(track.projectionData, 0, size);
                                return;
                            }
                            reader.requireTrackEntry(id);
                            MatroskaTrack track = reader.currentTrack;
                            track.codecPrivate = new byte[size];
                            input.readFully(track.codecPrivate, 0, size);
                            return;
                        } else {
                            // Id 21419 right-aligns up to 4 bytes in a zeroed buffer and reads
                            // them as a big-endian unsigned int. Example: size 2 with bytes 0x1A
                            // 0x45 gives {0, 0, 0x1A, 0x45}, so seekEntryId is 6725.
                            ParsableBytes idBytes = reader.seekEntryIdBytes;
                            Arrays.fill(idBytes.data, (byte) 0);
                            input.readFully(idBytes.data, 4 - size, size);
                            idBytes.setPosition(0);
                            reader.seekEntryId = (int) idBytes.readUnsignedInt();
                            return;
                        }
                    }
                    // Id 18402 reads the key id bytes and stores them as the current track's
                    // crypto data with mode 1.
                    byte[] keyId = new byte[size];
                    input.readFully(keyId, 0, size);
                    reader.requireTrackEntry(id);
                    reader.currentTrack.cryptoData = new EncryptionData(1, keyId, 0, 0);
                    return;
                }
                reader.requireTrackEntry(id);
                MatroskaTrack track = reader.currentTrack;
                track.sampleStrippedBytes = new byte[size];
                input.readFully(track.sampleStrippedBytes, 0, size);
                return;
            } else {
                reader.requireTrackEntry(id);
                MatroskaTrack track = reader.currentTrack;
                int addIdType = track.blockAddIdType;
                // Extra data for id 16877 is kept only for these two blockAddIdType values and is
                // skipped for any other.
                if (addIdType == 1685485123 || addIdType == 1685480259) {
                    byte[] extraData = new byte[size];
                    track.blockAddIdExtraData = extraData;
                    input.readFully(extraData, 0, size);
                    return;
                }
                input.skipFully(size);
                return;
            }
        }
        ParsableBytes scratch = reader.scratch;
        // State 0 means no block header has been read yet. The track number is read as a varint of
        // at most 8 bytes, and its length is kept so it can be taken off size below.
        if (reader.blockState == 0) {
            VarIntDecoder decoder = reader.varIntDecoder;
            reader.blockTrackNumber = (int) decoder.readUnsignedVarInt(input, false, true, 8);
            reader.blockTrackNumberLength = decoder.lastLength;
            // The block duration is reset to the sentinel for every new block. It is set only when
            // a later element supplies one (see integerElement, id 155).
            reader.blockDurationUs = MatroskaReader.TIME_UNSET;
            reader.blockState = 1;
            scratch.reset(0);
        }
        MatroskaTrack track = (MatroskaTrack) tracks.get(reader.blockTrackNumber);
        // A block for a track that is not in tracks is skipped whole (size minus the track number
        // bytes already read), and the state machine returns to 0.
        if (track == null) {
            input.skipFully(size - reader.blockTrackNumberLength);
            reader.blockState = 0;
            return;
        }
        // Calling getClass() throws NullPointerException if the track has no output.
        track.output.getClass();
        if (reader.blockState == 1) {
            // Loads the 2-byte relative timecode and the flags byte into scratch. Bits 1 and 2 of
            // the flags give the lacing: flags 0x02 gives 1 (Xiph), 0x04 gives 2 (fixed) and 0x06
            // gives 3 (EBML).
            reader.readScratch(input, 3);
            int lacing = (scratch.data[2] & 6) >> 1;
            if (lacing == 0) {
                reader.blockSampleCount = 1;
                int[] sizes = reader.blockSampleSizes;
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                reader.blockSampleSizes = sizes;
                // Example: size 1000 with a 1-byte track number gives one sample of 1000 - 1 - 3 =
                // 996 bytes.
                sizes[0] = size - reader.blockTrackNumberLength - 3;
            } else {
                reader.readScratch(input, 4);
                // The lace byte stores the sample count minus one, so 0x03 means 4 samples.
                int count = (scratch.data[3] & 0xff) + 1;
                reader.blockSampleCount = count;
                int[] sizes = reader.blockSampleSizes;
                if (sizes == null) {
                    sizes = new int[count];
                } else if (sizes.length < count) {
                    // The size array only grows, at least doubling, and is reused across blocks,
                    // so it can be longer than blockSampleCount.
                    sizes = new int[Math.max(sizes.length * 2, count)];
                }
                reader.blockSampleSizes = sizes;
                if (lacing != 2) {
                    if (lacing == 1) {
                        // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int lastIndex;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            reader.blockSampleSizes[sampleIndex] = 0;
                            while (true) {
                                int next = headerSize + 1;
                                reader.readScratch(input, next);
                                int value = scratch.data[headerSize] & 0xff;
                                int sampleSize = reader.blockSampleSizes[sampleIndex] += value;
                                if (value != 255) {
                                    totalSize += sampleSize;
                                    sampleIndex++;
                                    headerSize = next;
                                    break;
                                }
                                headerSize = next;
                            }
                        }
                        // The last sample takes what is left. Example: size 1000, a 1-byte track
                        // number and 2 samples with lace bytes 255 and 10 give headerSize 6 and a
                        // first size of 265, so the last sample is 1000 - 1 - 6 - 265 = 728.
                        reader.blockSampleSizes[lastIndex] = size - reader.blockTrackNumberLength - headerSize - totalSize;
                    } else if (lacing == 3) {
                        // EBML lacing: first size as a varint, then signed differences to the previous size.
                        int sampleIndex = 0;
                        int totalSize = 0;
                        int lastIndex;
                        while (true) {
                            lastIndex = reader.blockSampleCount - 1;
                            if (sampleIndex >= lastIndex) {
                                break;
                            }
                            reader.blockSampleSizes[sampleIndex] = 0;
                            int readPos = headerSize + 1;
                            reader.readScratch(input, readPos);
                            // An all-zero first byte has no length marker bit, so it is rejected.
                            if (scratch.data[headerSize] == 0) {
                                throw MediaParseException.malformed("No valid varint length mask found", null);
                            }
                            int extraBytes = 0;
                            long value;
                            while (true) {
                                if (extraBytes >= 8) {
                                    value = 0L;
                                    headerSize = readPos;
                                    break;
                                }
                                // The number of leading zero bits before the first set bit gives
                                // the count of extra bytes, and that marker bit is masked out of
                                // the value.
                                int mask = 1 << (7 - extraBytes);
                                if ((scratch.data[headerSize] & mask) == 0) {
                                    extraBytes++;
                                    continue;
                                }
                                int end = readPos + extraBytes;
                                reader.readScratch(input, end);
                                value = scratch.data[headerSize] & 0xff & ~mask;
                                for (; readPos < end; readPos++) {
                                    value = (value << 8) | (scratch.data[readPos] & 0xff);
                                }
                                if (sampleIndex > 0) {
                                    // Sizes after the first are signed deltas stored with a bias
                                    // of 2^(7n+6) - 1, where n is the count of extra bytes.
                                    // Example: first bytes 0x41 0x00 give 256. A next byte of 0x9F
                                    // gives 31 - 63 = -32, so the second size is 224.
                                    value -= (1L << (extraBytes * 7 + 6)) - 1L;
                                }
                                headerSize = end;
                                break;
                            }
                            // The decoded value must fit in an int before it is added to the
                            // previous size.
                            if (value < -2147483648L || value > 2147483647L) {
                                throw MediaParseException.malformed("EBML lacing sample size out of range.", null);
                            }
                            int sampleSize = (int) value;
                            int[] sampleSizes = reader.blockSampleSizes;
                            if (sampleIndex != 0) {
                                sampleSize += sampleSizes[sampleIndex - 1];
                            }
                            sampleSizes[sampleIndex] = sampleSize;
                            totalSize += sampleSize;
                            sampleIndex++;
                        }
                        reader.blockSampleSizes[lastIndex] = size - reader.blockTrackNumberLength - headerSize - totalSize;
                    } else {
                        throw MediaParseException.malformed("Unexpected lacing value: " + lacing, null);
                    }
                } else {
                    // Fixed-size lacing: all samples share the remaining size equally.
                    int remaining = size - reader.blockTrackNumberLength - 4;
                    int sampleCount = reader.blockSampleCount;
                    Arrays.fill(sizes, 0, sampleCount, remaining / sampleCount);
                }
            }
            byte[] header = scratch.data;
            // header[0] is not masked, so the timecode is a signed 16-bit offset from the cluster
            // time. Example: 0xFF 0xFE gives -2, which is then scaled and added to
            // clusterTimecodeUs.
            int timecode = (header[1] & 0xff) | (header[0] << 8);
            long clusterTimeUs = reader.clusterTimecodeUs;
            reader.blockTimeUs = reader.scaleTimecodeToUs(timecode) + clusterTimeUs;
            // blockFlags is 1 when the track's type is 2, or when the element is 163 and the top
            // bit of the flags byte is set. Otherwise it is 0.
            reader.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
            reader.blockState = 2;
            reader.blockSampleIndex = 0;
        }
        // For id 163, each sample is written and committed straight away. Its time is blockTimeUs
        // plus index * defaultSampleDurationNs / 1000. Example: index 2 with 20000000 ns adds
        // 40000. The state then returns to 0.
        if (id == 163) {
            while (true) {
                int sampleIndex = reader.blockSampleIndex;
                if (sampleIndex >= reader.blockSampleCount) {
                    break;
                }
                int written = reader.writeSampleData(input, track, reader.blockSampleSizes[sampleIndex], false);
                long blockTimeUs = reader.blockTimeUs;
                reader.commitSample(track, reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, reader.blockFlags, written, 0);
                reader.blockSampleIndex++;
            }
            reader.blockState = 0;
            return;
        }
        // For id 161, each sample is written with the last flag true and the returned count
        // replaces its stored size. Nothing is committed here, and blockState stays 2, so a later
        // id 165 in the same block is still accepted.
        while (true) {
            int sampleIndex = reader.blockSampleIndex;
            if (sampleIndex < reader.blockSampleCount) {
                int[] sampleSizes = reader.blockSampleSizes;
                sampleSizes[sampleIndex] = reader.writeSampleData(input, track, sampleSizes[sampleIndex], true);
                reader.blockSampleIndex++;
            } else {
                return;
            }
        }
    }

    public n_2(String first, String second, String third, String fourth) throws NoSuchAlgorithmException, InvalidKeySpecException {
        this.type = 23;
        // Each argument is decoded by Codec and passed to deriveKey with 5000. The resulting key
        // becomes target for decrypt. NoSuchAlgorithmException and InvalidKeySpecException
        // propagate out of the constructor.
        this.target = CryptoUtil.deriveKey(Codec.decode(first), Codec.decode(second), Codec.decode(third), Codec.decode(fourth), 5000);
    }

    /**
     * Completes the wrapped call with a RouterResponse whose body is the JSON of a new, empty
     * RequestLocationUpdatesResponse and whose status is StatusInfo(0, 0, "success").
     */
    @Override
    public final void onSuccess() {
        ((RequestUpdatesExTaskCall) target).onComplete(new RouterResponse(CommonUtil.gson().toJson(new RequestLocationUpdatesResponse()), new StatusInfo(0, 0, "success")));
    }

    /**
     * Id 17026 accepts only "webm" or "matroska" and throws for any other value, including null.
     * Ids 134, 21358 and 2274716 set the current track's codec id, name and language. Any other id
     * is ignored.
     */
    public final void stringElement(int id, String value) throws MediaParseException {
        MatroskaReader reader = (MatroskaReader) target;
        if (id != 134) {
            if (id != 17026) {
                if (id != 21358) {
                    if (id == 2274716) {
                        reader.requireTrackEntry(id);
                        reader.currentTrack.language = value;
                    }
                } else {
                    reader.requireTrackEntry(id);
                    reader.currentTrack.name = value;
                }
            } else if (!"webm".equals(value) && !"matroska".equals(value)) {
                throw MediaParseException.malformed("DocType " + value + " not supported", null);
            }
        } else {
            reader.requireTrackEntry(id);
            reader.currentTrack.codecId = value;
        }
    }

    /**
     * Ids 20529 and 20530 accept only 0 and 1 respectively and throw otherwise. Ids cast to int
     * keep only the low 32 bits of value.
     */
    public final void integerElement(int id, long value) throws MediaParseException {
        MatroskaReader reader = (MatroskaReader) target;
        if (id != 20529) {
            if (id != 20530) {
                switch (id) {
                    case 131:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.type = (int) value;
                        return;
                    case 136:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.flagDefault = value == 1L;
                        return;
                    case 155:
                        // Id 155 overwrites the TIME_UNSET value that binaryElement sets at the
                        // start of each block.
                        reader.blockDurationUs = reader.scaleTimecodeToUs(value);
                        return;
                    case 159:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.channelCount = (int) value;
                        return;
                    case 176:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.width = (int) value;
                        return;
                    case 179:
                        // requireCues runs before adding, and the time is scaled with the current
                        // timecodeScale.
                        reader.requireCues(id);
                        reader.cueTimesUs.add(reader.scaleTimecodeToUs(value));
                        return;
                    case 186:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.height = (int) value;
                        return;
                    case 215:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.number = (int) value;
                        return;
                    case 231:
                        // Sets the base that binaryElement adds each block's relative timecode to.
                        reader.clusterTimecodeUs = reader.scaleTimecodeToUs(value);
                        return;
                    case 238:
                        reader.blockAdditionalId = (int) value;
                        return;
                    case 241:
                        // Only the first cluster position after each cue-point start (id 187 in
                        // startMasterElement) is added. Later ones in the same cue point are dropped.
                        if (!reader.cueClusterPositionSeen) {
                            reader.requireCues(id);
                            reader.cueClusterPositions.add(value);
                            reader.cueClusterPositionSeen = true;
                            return;
                        }
                        return;
                    case 251:
                        reader.blockHasReferenceBlock = true;
                        return;
                    case 16871:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.blockAddIdType = (int) value;
                        return;
                    case 16980:
                        // Ids 16980, 17029, 17143, 18401 and 18408 only validate. Each one accepts
                        // a fixed value or range and throws MediaParseException for anything else.
                        // For example, id 17029 accepts 1 or 2.
                        if (value != 3L) {
                            throw MediaParseException.malformed("ContentCompAlgo " + value + " not supported", null);
                        }
                        return;
                    case 17029:
                        if (value < 1L || value > 2L) {
                            throw MediaParseException.malformed("DocTypeReadVersion " + value + " not supported", null);
                        }
                        return;
                    case 17143:
                        if (value != 1L) {
                            throw MediaParseException.malformed("EBMLReadVersion " + value + " not supported", null);
                        }
                        return;
                    case 18401:
                        if (value != 5L) {
                            throw MediaParseException.malformed("ContentEncAlgo " + value + " not supported", null);
                        }
                        return;
                    case 18408:
                        if (value != 1L) {
                            throw MediaParseException.malformed("AESSettingsCipherMode " + value + " not supported", null);
                        }
                        return;
                    case 21420:
                        // The seek position is stored relative to the segment start. Example:
                        // value 4096 with segmentContentPosition 52 gives 4148.
                        reader.seekEntryPosition = value + reader.segmentContentPosition;
                        return;
                    case 21432: {
                        int stereoMode = (int) value;
                        reader.requireTrackEntry(id);
                        // Stereo values are remapped as 0→0, 1→2, 3→1 and 15→3. Any other value
                        // leaves the track's stereoMode unchanged.
                        if (stereoMode == 0) {
                            reader.currentTrack.stereoMode = 0;
                            return;
                        } else if (stereoMode == 1) {
                            reader.currentTrack.stereoMode = 2;
                            return;
                        } else if (stereoMode == 3) {
                            reader.currentTrack.stereoMode = 1;
                            return;
                        } else if (stereoMode == 15) {
                            reader.currentTrack.stereoMode = 3;
                            return;
                        } else {
                            return;
                        }
                    }
                    case 21680:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.displayWidth = (int) value;
                        return;
                    case 21682:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.displayUnit = (int) value;
                        return;
                    case 21690:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.displayHeight = (int) value;
                        return;
                    case 21930:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.flagForced = value == 1L;
                        return;
                    case 21998:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                    case 22186:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.codecDelayNs = value;
                        return;
                    case 22203:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.seekPreRollNs = value;
                        return;
                    case 25188:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.audioBitDepth = (int) value;
                        return;
                    case 30114:
                        reader.blockDiscardPadding = value;
                        return;
                    case 30321: {
                        reader.requireTrackEntry(id);
                        int projectionType = (int) value;
                        // Only 0 to 3 are copied. Any other value leaves projectionType at its
                        // default of -1.
                        if (projectionType == 0) {
                            reader.currentTrack.projectionType = 0;
                            return;
                        } else if (projectionType == 1) {
                            reader.currentTrack.projectionType = 1;
                            return;
                        } else if (projectionType == 2) {
                            reader.currentTrack.projectionType = 2;
                            return;
                        } else if (projectionType == 3) {
                            reader.currentTrack.projectionType = 3;
                            return;
                        } else {
                            return;
                        }
                    }
                    case 2352003:
                        reader.requireTrackEntry(id);
                        reader.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                    case 2807729:
                        // Stored unscaled. Timecodes scaled after this point use the new scale.
                        reader.timecodeScale = value;
                        return;
                    default:
                        switch (id) {
                            case 21945: {
                                reader.requireTrackEntry(id);
                                int range = (int) value;
                                // 1 and 2 are swapped when stored, and any other value leaves
                                // colorRange unchanged.
                                if (range == 1) {
                                    reader.currentTrack.colorRange = 2;
                                    return;
                                } else if (range == 2) {
                                    reader.currentTrack.colorRange = 1;
                                    return;
                                } else {
                                    return;
                                }
                            }
                            case 21946: {
                                reader.requireTrackEntry(id);
                                // colorTransfer changes only when ColorMapping returns something
                                // other than -1.
                                int colorTransfer = ColorMapping.colorTransferFromIso((int) value);
                                if (colorTransfer != -1) {
                                    reader.currentTrack.colorTransfer = colorTransfer;
                                    return;
                                }
                                return;
                            }
                            case 21947: {
                                reader.requireTrackEntry(id);
                                // hasColorInfo is set even when the color space mapping fails and
                                // colorSpace stays unchanged.
                                reader.currentTrack.hasColorInfo = true;
                                int colorSpace = ColorMapping.colorSpaceFromIso((int) value);
                                if (colorSpace != -1) {
                                    reader.currentTrack.colorSpace = colorSpace;
                                    return;
                                }
                                return;
                            }
                            case 21948:
                                reader.requireTrackEntry(id);
                                reader.currentTrack.maxContentLuminance = (int) value;
                                return;
                            case 21949:
                                reader.requireTrackEntry(id);
                                reader.currentTrack.maxFrameAverageLuminance = (int) value;
                                return;
                            default:
                                return;
                        }
                }
            } else if (value != 1L) {
                throw MediaParseException.malformed("ContentEncodingScope " + value + " not supported", null);
            }
        } else if (value != 0L) {
            throw MediaParseException.malformed("ContentEncodingOrder " + value + " not supported", null);
        }
    }
}
