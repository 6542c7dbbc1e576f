/*
 * A Runnable that stores one boolean into one of the manager's two switches and logs the change.
 */
package app.device;

import logging.Logger;

/** Applies a keep-alive change on the manager's thread: mode 0 super power mode, 1 the cloud switch. */
public final class HwKaTask implements Runnable {
    public final HwKaManager manager;
    public final boolean enabled;
    public final int mode;

    public HwKaTask(HwKaManager manager, boolean enabled, int mode) {
        this.manager = manager;
        this.enabled = enabled;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 0, such as 2, sets the cloud switch.
        if (mode == 0) {
            manager.superPowerMode.set(enabled);
            Logger.logWithTag("HwKaMgr", "super power mode applied:" + enabled);
        } else {
            manager.cloudEnabled.set(enabled);
            Logger.logWithTag("HwKaMgr", "cloud switch applied:" + enabled);
        }
    }
}
