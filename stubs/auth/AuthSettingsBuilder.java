// Stand-in for Firebase Auth's request-settings builder.
package auth;

public class AuthSettingsBuilder {}
