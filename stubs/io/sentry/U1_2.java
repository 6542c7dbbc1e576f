// Stands in for Sentry's TransactionContext (shrunk name io.sentry.U1): its preset decision (d) and its parent's (m).
package io.sentry;

import tracing.SamplingDecision;

public class U1_2 {
    public SamplingDecision d;
    public SamplingDecision m;
}
