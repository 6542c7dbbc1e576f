/*
 * Holds a request's config and records which session a request went out on. resolveSession returns
 * the session it is given, whatever center, url and retry are, and sendRequest only stores that
 * session in sentOn and sets sent.
 */
package app.network;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.util.HttpUrl;

/** A network request in flight: picks a session and sends the request over it (offline: nothing is sent). */
public class RequestTask {
    public static final class Config {
        public Object request;
    }

    public static final class Context {
        public final Config config = new Config();
    }

    public final Context context = new Context();
    public Session sentOn;
    public boolean sent;

    public Session resolveSession(Session session, SessionCenter center, HttpUrl url, boolean retry) {
        return session;
    }

    public void sendRequest(Session session, Object request) {
        sentOn = session;
        sent = true;
    }
}
