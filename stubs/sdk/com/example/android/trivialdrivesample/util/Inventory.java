// Stand-in for the in-app billing helper's Inventory
// (com.example.android.trivialdrivesample.util.Inventory), with MainActivity's obfuscated names.
// It owns nothing.
package com.example.android.trivialdrivesample.util;

public class Inventory {

    // hasPurchase
    public boolean a_4(String sku) {
        return false;
    }

    // getPurchase
    public Purchase a(String sku) {
        return null;
    }
}
