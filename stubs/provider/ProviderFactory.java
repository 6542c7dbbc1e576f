// Stand-in for a renamed interface: makes a DataProvider for a registry.
package provider;

public interface ProviderFactory {
    DataProvider create(ProviderRegistry registry);
}
