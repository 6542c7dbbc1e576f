// Stands in for PictureSelector's preview host (renamed host.HostFragment): the relay that animates its toolbar.
package host;

import app.bridge3.EventRelay;

public class HostFragment {
    public EventRelay relay;
}
