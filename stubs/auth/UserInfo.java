// Stands in for Firebase Auth's user info (renamed auth).
package auth;

public class UserInfo {
}
