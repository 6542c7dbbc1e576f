/*
 * Abstract BaseHandler subclass whose constructor always passes null to the superclass.
 */
package app.device;

public abstract class ConnectBase extends BaseHandler {
     protected ConnectBase() {
    	super(null);
    }
}
