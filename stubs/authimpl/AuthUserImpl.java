// Stand-in for Firebase Auth's zzac (the user implementation): the app it belongs to.
package authimpl;

public class AuthUserImpl {
    public final String appName;

    public AuthUserImpl(String appName) {
        this.appName = appName;
    }
}
