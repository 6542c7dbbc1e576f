package app.auth;

import com.xiaomi.push.service.J_2;

/** The device's cached open ids (oaid, vaid, aaid, udid), each with the time it was read. */
public final class AuthUserState {
    private static AuthUserState instance;

    public Object oaid = new J_2();
    public Object vaid = new J_2();
    public Object aaid = new J_2();
    public Object udid = new J_2();

    public static synchronized AuthUserState getInstance() {
        if (instance == null) {
            instance = new AuthUserState();
        }
        return instance;
    }
}
