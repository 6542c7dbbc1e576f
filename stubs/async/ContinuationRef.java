// Stand-in for a renamed Kotlin type (kotlin.coroutines.Continuation).
package async;

public interface ContinuationRef extends kotlin.coroutines.Continuation<Object> {}
