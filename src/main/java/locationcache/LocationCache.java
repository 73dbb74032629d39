/*
 * An app-wide holder of the last cell and Wi-Fi scan results, reached through getInstance. Each
 * update stores the caller's list reference itself, replacing the old one, and both fields are
 * null until their first update.
 */
package locationcache;

import android.net.wifi.ScanResult;
import android.telephony.CellIdentity;

import java.util.List;

/**
 * The latest cells and Wi-Fi access points a scan found, shared by the app.
 */
public final class LocationCache {
    private static final LocationCache INSTANCE = new LocationCache();

    public List<CellIdentity> cells;
    public List<ScanResult> wifi;

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    public void update(List<CellIdentity> cells) {
        this.cells = cells;
    }

    public void updateWifi(List<ScanResult> wifi) {
        this.wifi = wifi;
    }
}
