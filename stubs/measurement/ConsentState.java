// Stands in for Firebase Analytics' consent state (renamed measurement): offline nothing is
// granted.
package measurement;

public class ConsentState {
    public static final class InstanceId {
        private final String value;

        public InstanceId(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public final int policy;

    public ConsentState(int policy) {
        this.policy = policy;
    }

    public static ConsentState fromPolicy(int policy, Object settings) {
        return new ConsentState(policy);
    }

    public boolean isGranted(ConsentType type) {
        return false;
    }

    public boolean isGranted(CompositionResult type) {
        return false;
    }
}
