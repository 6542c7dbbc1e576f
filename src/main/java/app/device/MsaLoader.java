/*
 * A process-wide flag that starts false; the private constructor allows no instances.
 */
package app.device;

/** Whether the MSA (mdid) library entry point has been invoked in this process. */
public final class MsaLoader {
    public static boolean initialized = false;

    private MsaLoader() {}
}
