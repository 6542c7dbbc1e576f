// Stands in for a pigeon host API's Result<T> (renamed pigeon.PluginResult): answers one call with a value
// or an error.
package pigeon;

public interface PluginResult {
    void success(Object result);

    void error(Throwable error);
}
