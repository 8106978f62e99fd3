/*
 * Platform services the game reaches through the implementation passed to BurgerGame's
 * constructor: analytics events, rating, full-screen and positioned ads, purchases, and platform
 * checks.
 */
package com.doodlemobile.burger;

/**
 * What the game asks of its host (MainActivity): analytics, rating, ads and purchases.
 */
public interface DoodleHelper {
    void logEvent(String eventLabel);

    void rate();

    void moreGames();

    void showFullScreenAds(boolean delayed);

    void showAd(int pos);

    void hideAd(int pos);

    boolean isApiLevel18();

    boolean isAdFree();

    /**
     * id indexes the host's six coin SKUs, 0 to 5.
     */
    void purchase(int id);
}
