// Stands in for Glide's Key (renamed keys.DataKey): a cache key.
package keys;

public interface DataKey {
}
