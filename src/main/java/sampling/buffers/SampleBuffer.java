/*
 * Holds int samples and a float array sized by ArrayLengths.lengthOf applied to those samples.
 */
package sampling.buffers;

public final class SampleBuffer {
    public float[] buffer;
    public int[] data;
    public int length;

    public SampleBuffer(int[] values) {
        this.data = values;
        int lengthOf = ArrayLengths.lengthOf(values);
        this.length = lengthOf;
        this.buffer = new float[lengthOf];
    }
}
