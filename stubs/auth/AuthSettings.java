// Stand-in for Firebase Auth's request settings (the tenant id).
package auth;

public class AuthSettings {
    public String tenantId;

    public AuthSettings(AuthSettingsBuilder builder) {}
}
