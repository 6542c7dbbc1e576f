// Stand-in for a renamed interface: an opened source of bytes.
package storage;

public interface DataSource {}
