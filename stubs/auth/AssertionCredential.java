// Stands in for Firebase Auth's assertion credential (renamed auth).
package auth;

public final class AssertionCredential {
    public final Object request;

    private AssertionCredential(Object request) {
        this.request = request;
    }

    public static AssertionCredential of(Object request) {
        return new AssertionCredential(request);
    }
}
