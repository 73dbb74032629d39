/*
 * Checks on Robolectric how the config value geo_position_type chooses the object n_2 builds from
 * a listener, and what a Wi-Fi and cell scan leaves in LocationCache. ConfigStore.INSTANCE and
 * LocationCache are shared singletons, so each test sets the config right before building. Scan
 * results come from the shadow TelephonyManager and WifiManager, filled in beforehand. scan() runs
 * the scanner's own looper until idle, so the work the scan queued there is done before the
 * asserts read the cache.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.media.session.n_2;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowScanResult;

import config.ConfigStore;
import locationcache.LocationCache;
import scantask.LocationScanTask;
import wificell.WifiCellScanner;

@RunWith(RobolectricTestRunner.class)
public class LocationScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The listener only supplies the application context.
     */
    private final LocationScanListener listener = () -> context;

    @Test
    public void configPicksTheScanTask() {
        // A missing, non-numeric or zero value must each give a WifiCellScanner with both Wi-Fi
        // and cell scanning on, whose handler runs on a thread with the expected name.
        for (String value : new String[] {null, "abc", "0"}) {
            ConfigStore.INSTANCE.setValue("geo_position_type", value);
            WifiCellScanner scanner = (WifiCellScanner) new n_2(listener).target;
            assertTrue(scanner.wifiEnabled && scanner.cellEnabled);
            assertEquals("FullSDK-onlineLocation-scan", scanner.handler.getLooper().getThread().getName());
        }
        // 1 gives a LocationScanTask of type 1, 2 gives type 0, and 5 gives an IdleScanTask.
        ConfigStore.INSTANCE.setValue("geo_position_type", "1");
        assertEquals(1, ((LocationScanTask) new n_2(listener).target).type);
        ConfigStore.INSTANCE.setValue("geo_position_type", "2");
        assertEquals(0, ((LocationScanTask) new n_2(listener).target).type);
        ConfigStore.INSTANCE.setValue("geo_position_type", "5");
        assertTrue(new n_2(listener).target instanceof com.google.gson.internal.IdleScanTask);
    }

    @Test
    public void scanCachesCellsAndWifi() {
        // Two LTE cells with different cell ids, so the order of the cached identities can be
        // checked.
        List<CellInfo> cells = Arrays.asList(cell(1), cell(2));
        List<ScanResult> wifi = Arrays.asList(
                ShadowScanResult.newInstance("a", "00:00:00:00:00:01", "", -50, 2412),
                ShadowScanResult.newInstance("b", "00:00:00:00:00:02", "", -60, 2437));
        shadowOf(context.getSystemService(TelephonyManager.class)).setAllCellInfo(cells);
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(wifi);

        WifiCellScanner scanner = scan();

        // The cache holds cell identities, not CellInfo, in the order the shadow returned them.
        // The Wi-Fi list is kept as given.
        assertEquals(Arrays.asList(cells.get(0).getCellIdentity(), cells.get(1).getCellIdentity()),
                LocationCache.getInstance().cells);
        assertEquals(wifi, LocationCache.getInstance().wifi);
        // After a non-empty cell result the scanner clears cellScanning.
        assertFalse(scanner.cellScanning);
    }

    @Test
    public void emptyCellListLeavesCellScanningSet() {
        List<ScanResult> wifi = Collections.emptyList();
        shadowOf(context.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.emptyList());
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(wifi);
        // Captured before the scan. Because LocationCache is a singleton, this may hold cells left
        // by an earlier test.
        Object cached = LocationCache.getInstance().cells;

        WifiCellScanner scanner = scan();

        // The scan ran (its Wi-Fi part was cached) but left the cells as they were.
        assertSame(wifi, LocationCache.getInstance().wifi);
        assertSame(cached, LocationCache.getInstance().cells);
        // With no cells the flag stays set, the opposite of the case with cells.
        assertTrue(scanner.cellScanning);
    }

    private WifiCellScanner scan() {
        // A null value selects WifiCellScanner, which the cast below needs.
        ConfigStore.INSTANCE.setValue("geo_position_type", null);
        WifiCellScanner scanner = (WifiCellScanner) new n_2(listener).target;
        scanner.scan();
        // Idling the scanner's looper lets the work scan posted there finish before the caller
        // reads the cache.
        shadowOf(scanner.handler.getLooper()).idle();
        return scanner;
    }

    private static CellInfo cell(int ci) {
        return CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(ci).build())
                .build();
    }
}
