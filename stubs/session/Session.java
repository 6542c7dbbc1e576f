// Stands in for a renamed library session by name (FirebaseApp-like): getInstance(name) and delete().
package session;

import java.util.HashMap;
import java.util.Map;

public class Session {
    private static final Map<String, Session> sessions = new HashMap<>();

    public final String name;
    public boolean deleted;

    private Session(String name) {
        this.name = name;
    }

    public static synchronized Session getInstance(String name) {
        Session session = sessions.get(name);
        if (session == null) {
            session = new Session(name);
            sessions.put(name, session);
        }
        return session;
    }

    public void delete() {
        if (deleted) throw new IllegalStateException("Session " + name + " was deleted");
        deleted = true;
        synchronized (Session.class) {
            sessions.remove(name);
        }
    }
}
