package scantask;

/**
 * What every scan task is.
 */
public interface ScanTask {
}
