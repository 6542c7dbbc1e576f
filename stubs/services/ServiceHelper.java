// Stand-in for the measurement service helper: holds the service it acts for.
package services;

public class ServiceHelper {
    public final Object service;

    public ServiceHelper(Object service) {
        this.service = service;
    }
}
