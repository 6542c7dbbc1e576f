/*
 * Immutable holder for one name string, set at construction.
 */
package app.measurement;

public final class ServiceTag {
    public final String name;

    public ServiceTag(String name) {
        this.name = name;
    }
}
