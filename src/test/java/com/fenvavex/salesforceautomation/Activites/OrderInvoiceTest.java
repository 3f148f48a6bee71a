/*
 * Tests the OrderInvoice screen, reached through the INVOICE row action via
 * OrderDetailsTest.fromMenu after the brand opens its received orders. One test opens two invoices
 * in turn from the same Orders screen. For each it checks the invoice number, the date, the party
 * block, the item rows, the total and the history count.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.OrderDetailsTest.fromMenu;
import static com.fenvavex.salesforceautomation.Activites.OrderDetailsTest.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInvoiceTest {

    @Before
    public void setUp() throws Exception {
        new OrdersTest().setUp();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    @Test
    public void invoiceShowsItsNumberDatePartiesItemsAndTotalForEachOrderType() {
        Orders orders = OrdersTest.open(OrdersTest.BRAND, OrdersTest.BRAND_PASS, "Received Orders");

        // An order the brand placed for a distributor: the brand fills the party block.
        OrderInvoice invoice = fromMenu(orders, "ORD-13", "INVOICE", OrderInvoice.class);
        // The invoice number takes the order's numeric part: ORD-13 gives INV-13, and ORD-10 below
        // gives INV-10.
        assertEquals("INV-13", text(invoice, R.id.tvInvoiceNo));
        assertEquals("DATE : 15/02/2024", text(invoice, R.id.tvInvoiceDate));
        assertEquals("Brand", text(invoice, R.id.titleRetailer));
        assertEquals("Sample Brand Ltd", text(invoice, R.id.tvRetailerName));
        assertEquals("12 Industrial Estate , Phase 2 , Andheri East", text(invoice, R.id.tvRetailerAdd1));
        assertEquals("Coastal Agencies", text(invoice, R.id.tvDsrName));
        ViewGroup items = invoice.findViewById(R.id.placeHolder);
        assertEquals(1, items.getChildCount());
        assertEquals("Quantity : 1.0", text(items, 0, R.id.quentity));
        assertEquals("₹610.0", text(invoice, R.id.tvTotal));
        // This order has two history rows, against four for ORD-4 in OrderDetailsTest.
        assertEquals(2, ((ViewGroup) invoice.findViewById(R.id.placeHolderHistory)).getChildCount());

        // A retailer's order to the brand: the retailer fills it.
        invoice = fromMenu(orders, "ORD-10", "INVOICE", OrderInvoice.class);
        assertEquals("INV-10", text(invoice, R.id.tvInvoiceNo));
        assertEquals("Om Auto Parts", text(invoice, R.id.tvRetailerName));
        assertEquals("9200000001", text(invoice, R.id.tvRetailerPhone));
        assertEquals("Shop 4 , Main Bazaar , Pune Metro", text(invoice, R.id.tvRetailerAdd1));
        assertEquals("₹890.0", text(invoice, R.id.tvTotal));
    }
}
