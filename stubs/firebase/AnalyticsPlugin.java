// Stands in for FlutterFire's analytics plugin (renamed firebase.AnalyticsPlugin): its FirebaseAnalytics, whose measurement client (a) takes the session timeout (zzt).
package firebase;

public class AnalyticsPlugin {
    public final Analytics analytics = new Analytics();

    public static final class Analytics {
        public final Measurement a = new Measurement();
    }

    public static final class Measurement {
        public long sessionTimeoutMs = 1800000L;

        public void zzt(long ms) {
            sessionTimeoutMs = ms;
        }
    }
}
