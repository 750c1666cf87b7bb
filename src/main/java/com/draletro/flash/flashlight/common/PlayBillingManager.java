/*
 * Sells one in-app product through the Play Billing client. The constructor connects; a successful
 * connection queries the product's details, and launchPurchaseFlow opens the purchase sheet with
 * them. Results come back to onPurchasesUpdated, which acknowledges new purchases of that product
 * and then runs the screen's callback. blockedMessage holds the latest reason a purchase cannot
 * start; the connection and query callbacks write it, and getPurchaseBlockedUserMessage reads it.
 */
package com.draletro.flash.flashlight.common;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The remove-ads purchase through Google Play Billing. AppClass creates it once; screens set the
 * callback that runs when a purchase completes.
 */
public class PlayBillingManager implements PurchasesUpdatedListener {

    public static final String PRODUCT_REMOVE_ADS = "com.examplestudio.flashlighthd.remove_ads";

    private static PlayBillingManager instance;

    private final BillingClient billingClient;
    private ProductDetails productDetails;
    private Runnable purchaseUiCallback;
    /**
     * Only failures overwrite this text; a successful setup and query leave the starting message
     * in place.
     */
    private String blockedMessage = "Billing is connecting, please try again.";

    private PlayBillingManager(Context context) {
        // Registering this object as the listener routes every purchase result, including those
        // from launchPurchaseFlow, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProduct();
                } else {
                    blockedMessage = "Billing unavailable: " + billingResult.getDebugMessage();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                blockedMessage = "Billing service disconnected.";
            }
        });
    }

    public static void init(Context context) {
        // Each call replaces the instance and opens a new connection. The application context
        // keeps no activity alive for as long as the client lives.
        instance = new PlayBillingManager(context.getApplicationContext());
    }

    /**
     * Null before init.
     */
    public static PlayBillingManager get() {
        return instance;
    }

    /**
     * Runs when a purchase completes. Null clears it.
     */
    public void setPurchaseUiCallback(Runnable callback) {
        purchaseUiCallback = callback;
    }

    public boolean isReady() {
        // Both conditions hold only after setup returned OK and the query found the product;
        // launchPurchaseFlow needs productDetails, so callers check this first.
        return billingClient.isReady() && productDetails != null;
    }

    /**
     * Why a purchase cannot start now.
     */
    public String getPurchaseBlockedUserMessage() {
        return blockedMessage;
    }

    public void launchPurchaseFlow(Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    private void queryProduct() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_REMOVE_ADS)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // The query asks for one product, so the first entry is the only one expected.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                productDetails = productDetailsList.get(0);
            } else {
                blockedMessage = "The remove-ads product is not available.";
            }
        });
    }

    /**
     * A completed purchase is acknowledged first, as Play requires, then the callback runs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, ends here with no callback.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases not yet in the PURCHASED state, and purchases of other products, are
            // skipped.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !purchase.getProducts().contains(PRODUCT_REMOVE_ADS)) {
                continue;
            }
            // An already acknowledged purchase runs the callback at once. Otherwise the callback
            // waits for a successful acknowledgement, and a failed acknowledgement runs nothing.
            if (purchase.isAcknowledged()) {
                onPurchased();
            } else {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        onPurchased();
                    }
                });
            }
        }
    }

    private void onPurchased() {
        // With no callback set, a completed purchase is still acknowledged but nothing else
        // happens.
        if (purchaseUiCallback != null) {
            purchaseUiCallback.run();
        }
    }
}
