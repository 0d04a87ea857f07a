/*
 * Callbacks reporting the success, failure or cancellation of a purchase, each naming the item.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface PurchaseListener {
    void purchaseSuccess(String item);
    void purchaseFailed(String item);
    void purchaseCancel(String item);
}
