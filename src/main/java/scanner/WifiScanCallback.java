package scanner;

import android.net.wifi.ScanResult;

import java.util.List;

import locationcache.LocationCache;

/**
 * Receives the Wi-Fi access points a scan found; a is its type, b the scanner.
 */
public final class WifiScanCallback {
    public int a;
    public Object b;

    public WifiScanCallback(Object scanner, int type) {
        this.a = type;
        this.b = scanner;
    }

    public void onScanResults(List<ScanResult> results) {
        LocationCache.getInstance().updateWifi(results);
    }
}
