/*
 * Holder keeps no contract, unlike androidx's CallbackAndContract.
 */
package h;

/** Stands in for the shortened androidx.activity.result.ActivityResultCallback (f = onActivityResult). */
public interface c_2<O> {
    void f(O result);

    /** The registry's callback-and-contract holder (a = the callback). */
    final class Holder {
        public final c_2<?> a;

        public Holder(c_2<?> a) {
            this.a = a;
        }
    }
}
