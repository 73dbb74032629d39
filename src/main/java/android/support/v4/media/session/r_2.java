package android.support.v4.media.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import wificell.WifiCellScanner;

/**
 * A Handler whose role is picked by a, with b its target. Type 14 runs scans for a
 * WifiCellScanner on the scan thread.
 */
public final class r_2 extends Handler {
    public int a;
    public Object b;

    public r_2(Object target, Looper looper, int type) {
        super(looper);
        this.a = type;
        this.b = target;
    }

    @Override
    public void handleMessage(Message msg) {
        if (a == 14) {
            ((WifiCellScanner) b).scanNow();
        }
    }
}
