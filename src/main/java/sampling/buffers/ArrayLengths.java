/*
 * Multiplies in int arithmetic: no dimensions give 1, any zero dimension gives 0, and products
 * past Integer.MAX_VALUE wrap without error.
 */
package sampling.buffers;

/** Element counts of shaped arrays. */
public final class ArrayLengths {
    private ArrayLengths() {
    }

    /** The number of elements a tensor of shape {@code dims} holds: the product of its dimensions (1 for no dimensions). */
    public static int lengthOf(int[] dims) {
        int length = 1;
        for (int dim : dims) {
            length *= dim;
        }
        return length;
    }
}
