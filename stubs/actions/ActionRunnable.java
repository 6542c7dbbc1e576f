// Stand-in for gms' flag value supplier interface (renamed).
package actions;

public interface ActionRunnable {
    Object computeValue();
}
