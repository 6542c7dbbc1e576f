// Stands in for Sentry's options as the replay view walk receives them (shrunk name y1_2); the walk only passes it on.
package io.sentry;

public class y1_2 {
}
