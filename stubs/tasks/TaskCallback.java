// Stand-in for a renamed interface: applies a permutation.
package tasks;

public interface TaskCallback {
    void applyIndices(Object permutatedIndices);
}
