package location;

import android.content.Context;

/**
 * The caller's listener for a location scan.
 */
public interface LocationScanListener {
    /**
     * The context whose system services the scan uses.
     */
    Context getContext();
}
