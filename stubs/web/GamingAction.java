// Stands in for the Facebook SDK's gaming dialog actions (renamed): each with its raw value.
package web;

public enum GamingAction {
    CONTEXT_CREATE("context_create"), CONTEXT_SWITCH("context_switch"), CONTEXT_CHOOSE("context_choose"),
    JOIN_TOURNAMENT("join_tournament");

    public final String rawValue;

    GamingAction(String rawValue) {
        this.rawValue = rawValue;
    }
}
