// Stands in for Play Billing's launch-flow parameters (renamed into params).
package params;

public final class LaunchParams {
}
