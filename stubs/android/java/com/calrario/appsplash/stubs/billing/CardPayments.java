/*
 * Stand-in for the card billing service that takes "Card online" payments. No payment provider is
 * reachable here, so every payment is answered as unpaid. Only test code may set `paid`, to walk
 * the paid path.
 */
package com.calrario.appsplash.stubs.billing;

import com.calrario.appsplash.model.ecommerce.Order;

public class CardPayments {

    /**
     * The answer to every payment; false (unpaid) unless a test sets it.
     */
    static boolean paid = false;

    /**
     * Charges the order's total to the user's card; true when it was paid.
     */
    public static boolean pay(Order order) {
        return paid;
    }
}
