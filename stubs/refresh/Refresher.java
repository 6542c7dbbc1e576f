// Stands in for a renamed refresher.
package refresh;

public class Refresher {
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
