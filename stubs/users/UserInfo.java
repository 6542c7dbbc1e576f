// Stand-in for Firebase Auth's FirebaseUser (the signed-in user).
package users;

public class UserInfo {
    public final String uid;

    public UserInfo(String uid) {
        this.uid = uid;
    }
}
