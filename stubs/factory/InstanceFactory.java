// Stand-in for a renamed component-factory interface (shortened package "factory", a marker role).
package factory;

public interface InstanceFactory {}
