/*
 * A single app-wide map from string keys to string values, held in memory only and reached as
 * ConfigStore.INSTANCE.
 */
package config;

import java.util.HashMap;
import java.util.Map;

/**
 * The values the app has stored, by key.
 */
public enum ConfigStore {
    INSTANCE;

    private final Map<String, String> values = new HashMap<>();

    /**
     * Returns the value stored under key, or null if there is none.
     */
    public String getValue(String key) {
        return values.get(key);
    }

    /**
     * A null value removes the key.
     */
    public void setValue(String key, String value) {
        // Because null means removal, getValue returning null can't tell a key that was cleared
        // from one that was never set.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
