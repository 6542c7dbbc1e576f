// Stands in for Google Sign-In's loader connection holder (renamed signin).
package signin;

public class ConnectionHolder {
    public Object activity;
}
