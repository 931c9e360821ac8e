// Stand-in for the maker's library, which cannot be had: only the members this project calls.
package com.mobitv.client.vending;

import rx.Completable;

/**
 * Billing stand-in: a refresh finds no purchases (unpaid) and completes.
 */
public final class VendingManager {

    private static final VendingManager INSTANCE = new VendingManager();

    public static VendingManager getInstance() {
        return INSTANCE;
    }

    public Completable refresh() {
        return Completable.complete();
    }
}
