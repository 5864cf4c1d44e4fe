/*
 * A static showOffers entry point whose body is empty, so calls to it have no effect.
 */
package com.game.pop;

public class TapjoyHelper {

    public static void showOffers() {
    }
}
