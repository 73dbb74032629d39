/*
 * Forwards every list of scan results straight into the shared LocationCache instance. type and
 * target are only stored here and play no part in that.
 */
package scanner;

import android.net.wifi.ScanResult;

import java.util.List;

import locationcache.LocationCache;

/**
 * Receives the Wi-Fi access points a scan found; type is its role number, target the scanner.
 */
public final class WifiScanCallback {
    public int type;
    public Object target;

    public WifiScanCallback(Object scanner, int type) {
        this.type = type;
        this.target = scanner;
    }

    public void onScanResults(List<ScanResult> results) {
        LocationCache.getInstance().updateWifi(results);
    }
}
