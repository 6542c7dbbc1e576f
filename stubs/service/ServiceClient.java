// Stand-in for a renamed play-services class (a client holding its bound service).
package service;

public class ServiceClient {
    public Object service;
}
