// Stands in for permission_handler's plugin: its binding holds the permission checker and the application.
package plugin;

public class PermissionHandler {
    public static final class Binding {
        public Object checker;
        public Object application;
    }

    public final Binding binding = new Binding();
}
