/*
 * Wraps Google Play Billing for in-app products. init connects the BillingClient and, once
 * connected, fetches SkuDetails for the products in sku_list. purchaseItem needs both the
 * connection and those details; it stores the item and listener, then launches the billing flow.
 * The result comes back through onPurchasesUpdated and handlePurchase to that stored listener.
 * restorePurchasedItem searches purchase history for an item, and getPrice reads the fetched
 * details.
 */
package com.alrinix.videosocialdownloader.mutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.alrinix.videosocialdownloader.Constants;
import com.alrinix.videosocialdownloader.MainActivity;

import java.util.Arrays;
import java.util.List;

public class PurchaseUtils implements PurchasesUpdatedListener {
    private static PurchaseUtils sharedInstance = null;
    private BillingClient billingClient;
    /**
     * Becomes true only after a successful billing setup and is not reset on disconnect.
     */
    private boolean canPurchase = false;
    private List<SkuDetails> skuDetailsList;
    private PurchaseListener purchaseListener;
    /**
     * Details are fetched only for products listed here, so purchaseItem and getPrice treat any
     * other id as unknown.
     */
    private List<String> sku_list = Arrays.asList("premium");  //Define sku here
    /**
     * Item of the most recently launched purchase; results from onPurchasesUpdated are reported
     * under this name, not under the purchase's own SKU.
     */
    private String currentItem;
    public static PurchaseUtils getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PurchaseUtils();
        }
        return sharedInstance;
    }

    public PurchaseUtils() {
    }

    /**
     * Returns the formatted price from the fetched details. It returns the fallback text
     * "Purchase" when details have not arrived (e.g. before billing connects) or when the item is
     * not among them.
     */
    public String getPrice(String item) {
        String price = "Purchase";
        if (skuDetailsList == null || skuDetailsList.size() == 0) {
            return price;
        }

        for (SkuDetails skuDetails: skuDetailsList) {
            if (item.equals(skuDetails.getSku())) {
                return skuDetails.getPrice();
            }
        }

        return price;

    }

    /**
     * If billing is not connected or details are missing, this returns without calling the
     * listener. Otherwise it queries in-app purchase history and reports true if any record lists
     * the item, and false on an error, a null list or no match.
     */
    public void restorePurchasedItem(String item, PurchaseHistoryListener listener) {
        if (!canPurchase || skuDetailsList == null) {
            return;
        }
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                // Response code 0 is BillingResponseCode.OK.
                if (billingResult.getResponseCode() == 0 && list != null) {
                    for (PurchaseHistoryRecord pur: list) {
                        if (pur.getSkus().contains(item)) {
                            if (listener != null) {
                                listener.onQueryHistory(true);
                            }
                            return;
                        }
                    }
                }
                if (listener != null) {
                    listener.onQueryHistory(false);
                }
            }
        });
    }


    /**
     * Builds the client with this object as the purchase-update listener and connects; only a
     * successful setup enables purchases and triggers the product-details query.
     */
    public void init(Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    canPurchase = true;
                    Log.d(Constants.log_tag, "Billing connected");
                    queryPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged: canPurchase stays true and no reconnection is
                // started here.
                Log.d(Constants.log_tag, "Billing Disconnected");
            }
        });
    }

    /**
     * Runs asynchronously: skuDetailsList stays null until this callback succeeds, and purchases
     * fail until then; a failed query is logged and not retried.
     */
    private void queryPurchase() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(sku_list).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                skuDetailsList = list;
            } else {
                Log.d(Constants.log_tag, "purchase failed to query");
            }
        });
    }

    /**
     * OK results pass each purchase to handlePurchase, cancellation maps to purchaseCancel, and
     * any other outcome maps to purchaseFailed, including OK with a null list. All are reported
     * with currentItem to the listener stored by the last purchaseItem call.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(Constants.log_tag, "purchase cancel");
            if (purchaseListener != null) {
                purchaseListener.purchaseCancel(currentItem);
            }
        } else {
            Log.d(Constants.log_tag, "purchase others error");
            if (purchaseListener != null) {
                purchaseListener.purchaseFailed(currentItem);
            }
        }
    }

    /**
     * When MainActivity.DEBUG is set, this reports success without billing. Otherwise it fails at
     * once if billing or details are not ready or the item has no details; for a known item it
     * launches the billing flow, and the outcome arrives later through onPurchasesUpdated.
     */
    public void purchaseItem(Activity activity, String item, PurchaseListener listener) {
        if (MainActivity.DEBUG) {
            if (listener != null) {
                listener.purchaseSuccess(item);
            }
            return;
        }

        if (!canPurchase || skuDetailsList == null) {
            if (listener != null) {
                listener.purchaseFailed(item);
            }
            return;
        }

        for (SkuDetails skuDetails: skuDetailsList) {
            if (item.equals(skuDetails.getSku())) {
                // Saved before the flow launches so that the asynchronous result can be attributed
                // and delivered.
                currentItem = item;
                purchaseListener = listener;
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(activity, purchaseParams);
                Log.d(Constants.log_tag, "purchase show dialog");
                return;
            }
        }

        if (listener != null) {
            listener.purchaseFailed(item);
        }
    }

    /**
     * A PURCHASED purchase is reported as success before it is consumed; any other state, such as
     * pending, is reported as failure. The consume result is only logged.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchaseListener != null) {
                purchaseListener.purchaseSuccess(currentItem);
            }
            Log.d(Constants.log_tag, "purchase successful");
            // Consuming by purchase token lets the same in-app product be bought again.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = (billingResult, s) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(Constants.log_tag, "consume OK");
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        } else {
            if (purchaseListener != null) {
                purchaseListener.purchaseFailed(currentItem);
            }
        }
    }
}
