// Stand-in for a renamed library configuration object passed to Market.onConfigure.
package market;

public class ScheduledPool {
}
