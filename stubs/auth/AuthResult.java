// Stands in for Firebase Auth's AuthResult (renamed auth.AuthResult): the signed-in user.
package auth;

public class AuthResult {
    public Object user;
}
