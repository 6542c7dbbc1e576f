// Stands in for a shortened library callback (X3.d): the work to run once the first draw is done.
package X3;

public interface d_2 extends Runnable {
}
