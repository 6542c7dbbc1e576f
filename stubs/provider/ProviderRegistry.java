// Stand-in for a renamed interface: where providers are looked up.
package provider;

public interface ProviderRegistry {}
