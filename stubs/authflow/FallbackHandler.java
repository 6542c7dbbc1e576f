// Stands in for Firebase Auth's verification fallback handler (renamed authflow).
package authflow;

public class FallbackHandler {
}
