/*
 * An empty class with only a public no-argument constructor.
 */
package compat;

/**
 * The settings of a Wi-Fi and cell scan; the scan uses none yet.
 */
public final class ScanConfig {
    public ScanConfig() {
    }
}
