// Stand-in for an R8-merged Play Billing class: holds the bound billing service.
package billing;

public class ActivateAction {
    public Object service;
}
