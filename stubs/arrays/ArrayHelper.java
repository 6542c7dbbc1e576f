// Stand-in for a renamed class: an array reordered by a permutation.
package arrays;

public class ArrayHelper {
    public Object[] values;

    public ArrayHelper(Object[] values) {
        this.values = values;
    }

    /** values[i] becomes the old values[indices[i]]. */
    public static void applyPermutation(ArrayHelper helper, int[] indices) {
        Object[] permuted = new Object[indices.length];
        for (int i = 0; i < indices.length; i++) {
            permuted[i] = helper.values[indices[i]];
        }
        helper.values = permuted;
    }
}
