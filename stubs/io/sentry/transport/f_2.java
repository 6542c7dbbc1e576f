// Stands in for Sentry's transport time source (shortened name io.sentry.transport.f): the current time in milliseconds.
package io.sentry.transport;

public interface f_2 {
    long e();
}
