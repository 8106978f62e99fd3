// Stand-in for the in-app billing helper's Purchase
// (com.example.android.trivialdrivesample.util.Purchase), with MainActivity's obfuscated names.
package com.example.android.trivialdrivesample.util;

public class Purchase {

    private final String sku;

    /**
     * This is built from a SKU alone, while the sample's Purchase parses the purchase JSON and its
     * signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    // getSku
    public String a() {
        return sku;
    }
}
