/*
 * A Handler on the given looper that, when its type is 14, calls scanNow on target for every
 * message it gets, whatever the message's what; other types ignore all messages.
 */
package android.support.v4.media.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import wificell.WifiCellScanner;

/**
 * A Handler whose role is picked by type, with its target. Type 14 runs scans for a
 * WifiCellScanner on the scan thread.
 */
public final class ScanHandler extends Handler {
    public int type;
    public Object target;

    public ScanHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        if (type == 14) {
            ((WifiCellScanner) target).scanNow();
        }
    }
}
