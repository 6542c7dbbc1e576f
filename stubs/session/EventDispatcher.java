// Stand-in for a renamed media3 type (DrmSessionEventListener.EventDispatcher).
package session;

public class EventDispatcher {}
