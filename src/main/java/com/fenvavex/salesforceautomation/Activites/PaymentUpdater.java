package com.fenvavex.salesforceautomation.Activites;

/**
 * Callback for a listener to be told an order was updated.
 */
interface PaymentUpdater {
	void orderUpdated();
	
}
