// Stands in for a renamed release callback (action.ActionListener).
package action;

public interface ActionListener {
    void releaseView();
}
