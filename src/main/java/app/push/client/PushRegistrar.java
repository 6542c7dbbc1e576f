/*
 * register only sets the registered flag to false, so no registrar becomes registered through this
 * code.
 */
package app.push.client;

/**
 * Registers the app with the push service; offline there is no push service, so no token comes.
 */
public final class PushRegistrar {
    public boolean registered;

    public static void register(PushRegistrar registrar) throws Exception {
        registrar.registered = false;
    }
}
