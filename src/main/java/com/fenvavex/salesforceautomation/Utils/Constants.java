package com.fenvavex.salesforceautomation.Utils;

/**
 * Segment positions of the order tabs. Fragments/Orders: placed, shipped, backorders.
 * Fragments/OrdersHistory: shippedHistory, backordersHistory. Both start on position 0.
 */
public class Constants {

    public static final int placed = 0;
    public static final int shipped = 1;
    public static final int backorders = 2;

    public static final int shippedHistory = 0;
    public static final int backordersHistory = 1;
}
