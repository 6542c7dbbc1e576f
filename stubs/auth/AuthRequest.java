// Stand-in for the firebase_auth pigeon message AuthPigeonFirebaseApp (appName, tenantId).
package auth;

import java.util.ArrayList;
import java.util.List;

public class AuthRequest {
    public String appName;
    public String tenantId;

    public AuthRequest(String appName, String tenantId) {
        this.appName = appName;
        this.tenantId = tenantId;
    }

    public static AuthRequest fromList(List<Object> list) {
        return new AuthRequest((String) list.get(0), (String) list.get(1));
    }

    public List<Object> toList() {
        List<Object> list = new ArrayList<>(3);
        list.add(appName);
        list.add(tenantId);
        list.add(null);
        return list;
    }
}
