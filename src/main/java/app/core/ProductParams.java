/*
 * Copies productId and productType from the builder once, so later builder changes don't reach
 * this instance.
 */
package app.core;

/** One product of a product query (Play billing QueryProductDetailsParams.Product). */
public final class ProductParams {
    public final String productId;
    public final String productType;

    public ProductParams(ProductParamsBuilder builder) {
        this.productId = builder.productId;
        this.productType = builder.productType;
    }
}
