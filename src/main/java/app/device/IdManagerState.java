/*
 * A global mutable static, 0 by default and unsynchronized, so readers see whatever the last
 * writer set.
 */
package app.device;

/** Which vendor id provider the id manager picked (0 none, 1 MIUI, 2 Huawei, 3 MSA, 4 OPPO, 5 vivo). */
public final class IdManagerState {
    public static int providerType = 0;

    private IdManagerState() {}
}
