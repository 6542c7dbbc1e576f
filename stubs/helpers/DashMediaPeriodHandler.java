// Stand-in for an R8-merged media3 class: the load callback of a UTC timing load.
package helpers;

import dash.DashMediaPeriod;

public class DashMediaPeriodHandler {
    public final DashMediaPeriod period;
    public final int kind;

    public DashMediaPeriodHandler(DashMediaPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }
}
