/*
 * Callback through which code is told that an order has been updated.
 */
package com.fenvavex.salesforceautomation.Activites;

public interface PaymentUpdater {
	void orderUpdated();
	
}
