// Stand-in for a renamed Kotlin type (kotlin.coroutines.Continuation).
package coroutine;

public interface SuspendHandle extends kotlin.coroutines.Continuation<Object> {}
