// Stand-in for an R8-shortened Sentry class (a transport gate).
package io.sentry.transport;

public class n_2 {}
