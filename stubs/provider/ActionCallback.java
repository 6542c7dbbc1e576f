// Stands in for androidx's MenuProvider (renamed provider.ActionCallback).
package provider;

public interface ActionCallback {
}
