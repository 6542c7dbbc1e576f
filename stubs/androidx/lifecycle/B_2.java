// Stands in for a shortened androidx.lifecycle Observer (onChanged renamed r).
package androidx.lifecycle;

public interface B_2<T> {
    void r(T data);
}
