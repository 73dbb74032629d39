/*
 * Gathers cell and Wi-Fi results from the system services and passes each to its callback, but
 * only while that source's enabled flag is set. scan posts message 0 to handler, so handler, flags
 * and callbacks must be assigned before use. scanNow does the work on the caller's thread.
 */
package wificell;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.CellIdentity;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import cache.ResultCache;
import cell.CellScanListener;
import compat.ScanConfig;
import location.LocationScanListener;
import scanner.WifiScanCallback;

/**
 * Scans the device's cells and Wi-Fi access points on the handler's thread and hands them to
 * the callbacks.
 */
public final class WifiCellScanner {
    public final LocationScanListener listener;
    public boolean wifiEnabled;
    public boolean cellEnabled;
    public boolean cellScanning;
    public WifiScanCallback wifiCallback;
    public CellScanListener cellCallback;
    public ScanConfig scanConfig;
    public ResultCache resultCache;
    public Handler handler;

    public WifiCellScanner(LocationScanListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for a scan; it runs later on the handler's thread.
     */
    public void scan() {
        // handler must be set beforehand; this only sends empty message 0 and returns at once.
        handler.sendEmptyMessage(0);
    }

    /**
     * Scans at once on the calling thread.
     */
    public void scanNow() {
        // The caller's listener is the only thing n_2 hands over, so it supplies the Context.
        Context context = listener.getContext();
        if (cellEnabled) {
            // A true flag with a null callback fails with NullPointerException, so assign the
            // callback before setting the flag.
            cellCallback.onCellScanResult(context.getSystemService(TelephonyManager.class).getAllCellInfo());
        }
        if (wifiEnabled) {
            wifiCallback.onScanResults(context.getSystemService(WifiManager.class).getScanResults());
        }
    }

    public List<CellIdentity> toCellResults(List<CellInfo> cells) {
        List<CellIdentity> results = new ArrayList<>();
        // Keeps the cells' order; an empty list gives an empty list, and a null list fails.
        for (CellInfo cell : cells) {
            results.add(cell.getCellIdentity());
        }
        return results;
    }
}
