// Stands in for Play Billing's UnfetchedProduct (renamed billingclient.UnfetchedProduct): a product id the
// store could not return.
package billingclient;

public class UnfetchedProduct {
    private final String productId;

    public UnfetchedProduct(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
