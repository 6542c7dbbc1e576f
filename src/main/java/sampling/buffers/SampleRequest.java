/*
 * Carries a final tag, key, label, count and weights, plus callback, file and listener fields that
 * the constructor leaves null.
 */
package sampling.buffers;

import java.io.File;

public final class SampleRequest {
    public final String key;
    public final int count;
    public final String label;
    public final String tag;
    public final float[] weights;
    public Runnable callback;
    public File file;
    public ChangeListener listener;

    /**
     * The argument order differs from the field order, because tag comes first, before key.
     */
    public SampleRequest(String tag, String key, String label, int count, float[] weights) {
        this.key = key;
        this.tag = tag;
        this.label = label;
        this.count = count;
        this.weights = weights;
    }
}
