// Stands in for a renamed holder of a job service.
package service;

public class ServiceHolder {
    public Object service;
}
