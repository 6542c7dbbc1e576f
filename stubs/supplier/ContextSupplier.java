// Stand-in for a renamed interface (Provider<Context> role).
package supplier;

public interface ContextSupplier {
    Object get();
}
