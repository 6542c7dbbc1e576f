// Stand-in for a renamed interface: provides data.
package provider;

public interface DataProvider {}
