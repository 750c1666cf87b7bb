// Stand-in for Google Play Billing's purchase (com.android.billingclient:billing is not served
// here). A new purchase is purchased and not yet acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
