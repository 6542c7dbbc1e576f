// Stands in for Firebase Analytics' alarm scheduler (renamed scheduling).
package scheduling;

public class AlarmScheduler {
    public Object task;
    public long elapsedTime;

    public void update(long elapsedTime, boolean force, boolean background) {
        this.elapsedTime = elapsedTime;
    }
}
