/*
 * Holds one static, insertion-ordered map that any class can reach without creating an instance.
 */
package nativebridge;

import java.util.LinkedHashMap;

public abstract class CacheStore {
    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
