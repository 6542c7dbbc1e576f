// Stands in for androidx activity's OnBackPressedCallback as the dispatcher registers it (renamed).
package activity;

public interface DispatchCallback {
}
