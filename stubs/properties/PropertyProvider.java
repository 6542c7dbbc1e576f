// Stands in for the property-provider interface PropertyCache implements (renamed properties.PropertyProvider).
package properties;

import instance.cache.PropertyReader;

public interface PropertyProvider extends PropertyReader {
}
