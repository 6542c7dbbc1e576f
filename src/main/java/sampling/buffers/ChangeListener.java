/*
 * One-method interface, so a Java lambda or method reference can implement it.
 */
package sampling.buffers;

/** Told when a SampleRequest's result file changes. */
public interface ChangeListener {
    void onChanged(SampleRequest request);
}
