/*
 * Bare mutable fields; callers set up the box and move the indices.
 */
package app.dispatch2;

/** RC4 cipher state: the 256-entry permutation box and the two stream indices. */
public final class Rc4State {
    public Object box;
    public int i;
    public int j;
}
