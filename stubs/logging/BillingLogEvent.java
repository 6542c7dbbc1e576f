// Stands in for Play Billing's log event wrapper (renamed into logging).
package logging;

import com.google.android.gms.internal.play_billing.zzji;

/**
 * One billing log entry handed to the log transport.
 */
public final class BillingLogEvent {
    public final zzji entry;
    public final Object extra;

    public BillingLogEvent(zzji entry, Object extra) {
        this.entry = entry;
        this.extra = extra;
    }
}
