// Stand-in for a renamed javax.inject-style Provider (shortened package "inject"): supplies one instance.
package inject;

public interface Provider {
    Object get();
}
