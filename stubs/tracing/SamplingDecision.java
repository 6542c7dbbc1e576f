// Stands in for Sentry's TracesSamplingDecision (renamed tracing.SamplingDecision): sampled, rate, profile sampled, profile rate.
package tracing;

public class SamplingDecision {
    public final Boolean sampled;
    public final Double sampleRate;
    public final Boolean profileSampled;
    public final Double profileSampleRate;

    public SamplingDecision(Boolean sampled, Double sampleRate, Boolean profileSampled, Double profileSampleRate) {
        this.sampled = sampled;
        this.sampleRate = sampleRate;
        this.profileSampled = profileSampled;
        this.profileSampleRate = profileSampleRate;
    }
}
