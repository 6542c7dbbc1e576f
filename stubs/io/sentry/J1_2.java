// Stands in for a shrunk Sentry entry type (J1_2, an event an envelope item carries).
package io.sentry;

public class J1_2 {
}
