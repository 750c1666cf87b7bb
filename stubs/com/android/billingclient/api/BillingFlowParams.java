// Stand-in for Google Play Billing's purchase flow parameters (com.android.billingclient:billing is
// not served here). The stand-in sells one product a flow.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final ProductDetails productDetails;

    private BillingFlowParams(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> list;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = list;
            return this;
        }

        public BillingFlowParams build() {
            // Only the first entry's product is kept, whereas the real flow takes the whole list.
            return new BillingFlowParams(list.get(0).productDetails);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
