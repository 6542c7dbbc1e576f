// Stand-in for a renamed interface: opens a DataSource by name.
package storage;

public interface DataSourceFactory {
    DataSource openInput(String name) throws OpenException;
}
