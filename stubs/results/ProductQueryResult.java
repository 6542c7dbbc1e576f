// Stands in for Play Billing's QueryProductDetailsResult (renamed results.ProductQueryResult): the products
// found and the ids the store could not return.
package results;

import billingclient.ProductDetails;
import billingclient.UnfetchedProduct;
import java.util.List;

public class ProductQueryResult {
    private final List<ProductDetails> productDetailsList;
    private final List<UnfetchedProduct> unfetchedProductList;

    public ProductQueryResult(List<ProductDetails> productDetailsList, List<UnfetchedProduct> unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }

    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
    public List<UnfetchedProduct> getUnfetchedProductList() { return unfetchedProductList; }
}
