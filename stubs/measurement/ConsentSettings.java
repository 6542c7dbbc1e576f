// Stands in for Firebase Analytics' consent settings (renamed measurement): offline no consent.
package measurement;

public class ConsentSettings {
    public static class Pref {
        public String value;

        public void store(String value) {
            this.value = value;
        }
    }

    public final Pref appInstanceIdPref = new Pref();
    public ConsentState consent = new ConsentState(100);

    public ConsentState getConsent() {
        return consent;
    }
}
