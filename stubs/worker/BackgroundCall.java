// Stands in for a renamed background callable.
package worker;

public interface BackgroundCall {
    Object call() throws Exception;
}
