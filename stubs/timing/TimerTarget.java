// Stand-in for a shrunk timer callback interface: what a timer tick runs.
package timing;

public interface TimerTarget {
    void onTimer();
}
