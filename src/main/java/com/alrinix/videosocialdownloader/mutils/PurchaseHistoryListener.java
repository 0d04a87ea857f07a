/*
 * Single callback reporting whether a purchase-history lookup found the requested item.
 */
package com.alrinix.videosocialdownloader.mutils;

public interface PurchaseHistoryListener {
    void onQueryHistory(boolean success);
}
