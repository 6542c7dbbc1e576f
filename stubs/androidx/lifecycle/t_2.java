// Stand-in for an R8-shortened androidx.lifecycle type (LifecycleOwner).
package androidx.lifecycle;

public interface t_2 {}
