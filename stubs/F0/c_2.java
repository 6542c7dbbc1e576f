package F0;

/** Stands in for a shortened androidx.activity.result class: an activity result holder (field a = the result). */
public final class c_2<T> {
    public final T a;

    public c_2(T a) {
        this.a = a;
    }
}
