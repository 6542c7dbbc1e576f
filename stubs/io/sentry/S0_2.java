// Stands in for a shrunk Sentry entry type (S0_2, a session an envelope item carries).
package io.sentry;

public class S0_2 {
}
