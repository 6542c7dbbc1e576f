// Stands in for a renamed sampling context (Firebase performance sampling).
package sampling;

public class SamplingContext {
    public Object transactionContext;
}
