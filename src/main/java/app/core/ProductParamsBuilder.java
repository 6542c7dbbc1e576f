/*
 * Both fields stay null until set; ProductParams copies them.
 */
package app.core;

/** Builder of a product query entry (Play billing QueryProductDetailsParams.Product.Builder). */
public final class ProductParamsBuilder {
    public String productId;
    public String productType;
}
