/*
 * Callback handed the raw list of cells one scan found.
 */
package cell;

import java.util.List;

/**
 * Receives the cells a scan found.
 */
public interface CellScanListener {
    void onCellScanResult(List list);
}
