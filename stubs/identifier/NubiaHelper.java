// Stand-in for a vendor device-identifier SDK's id client (its settings observer calls notifyChanged):
// offline, no identifiers are held, so a change has nothing to refresh.
package identifier;

public class NubiaHelper {
    public static void notifyChanged(int type) {
    }
}
