/*
 * Robolectric tests of DatabaseHandler's cart and saved-for-later storage, each on a new handler
 * for the test application. Adding an item id that is already stored adds to its quantity instead
 * of making a new row. Cart rows can be written as CartItemModel or CartModel and read back in
 * either shape. Saved items form one list per customer, and a whole list is deleted by the
 * customer id.
 */
package com.fenvavex.salesforceautomation.DBHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.SavedItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private DatabaseHandler db;

    @Before
    public void setUp() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a cart line whose item is named "Item " plus the id and priced at 10.
     */
    private CartItemModel item(String id, double quantity) {
        ItemsModel model = new ItemsModel();
        model.id = id;
        model.name = "Item " + id;
        model.price = 10;
        return new CartItemModel(id, model, quantity);
    }

    @Test
    public void cartMergesQuantitiesByItemAndKeepsUpdatesAndDeletes() {
        // Item 7 gets 2 + 3 = 5 and item 8 gets 1.5 + 0.5 = 2, leaving two rows that are read back
        // in the order they were first added.
        db.addItem(item("7", 2));
        db.addItem(item("7", 3));
        db.addItem(item("8", 1.5));
        db.addItem(item("8", 0.5));
        assertEquals(2, db.getCount());
        ArrayList<CartItemModel> cart = db.getCartItemsList();
        assertEquals(5.0, cart.get(0).quentity, 0);
        assertEquals(2.0, cart.get(1).quentity, 0);
        assertEquals("Item 7", cart.get(0).item.name);

        // updateCart sets item 8 to 4 rather than adding to its 2; deleting item 7 leaves one row.
        db.updateCart("8", 4);
        db.deleteItem("7");
        cart = db.getCartItemsList();
        assertEquals(1, cart.size());
        assertEquals(4.0, cart.get(0).quentity, 0);
        db.clearCart();
        assertEquals(0, db.getCount());
    }

    @Test
    public void orderSummaryItemsGoIntoTheCart() {
        // 3 + 2 = 5 of item 21; the row reads back both as a CartItemModel priced at 40 and as a
        // CartModel whose quentity and mrp are whole numbers.
        db.addItem(new CartModel("21", "Soap", 3, 40));
        db.addItem(new CartModel("21", "Soap", 2, 40));
        CartItemModel line = db.getCartItemsList().get(0);
        assertEquals("Soap", line.item.name);
        assertEquals(40.0, line.item.price, 0);
        assertEquals(5.0, line.quentity, 0);

        CartModel read = db.getCartItems().get(0);
        assertEquals("Soap", read.name);
        assertEquals(5, read.quentity);
        assertEquals(40, read.mrp);
    }

    @Test
    public void savedItemsAreOneListPerCustomerMergedByItem() {
        // R1 ends with two items, item 7 at 1 + 2 = 3 and item 9; R2 keeps its own separate list.
        db.addSaveForLaterItem(item("7", 1), "R1", "Retailer One");
        db.addSaveForLaterItem(item("7", 2), "R1", "Retailer One");
        db.addSaveForLaterItem(item("9", 1), "R1", "Retailer One");
        db.addSaveForLaterItem(item("7", 1), "R2", "Retailer Two");
        ArrayList<SavedItemModel> saved = db.getSavedItemsList();
        assertEquals(2, saved.size());
        assertEquals("Retailer One", saved.get(0).name);
        assertEquals(2, saved.get(0).items.size());
        assertEquals(3.0, saved.get(0).items.get(0).quentity, 0);

        // Deleting by customer id removes all of R1's items at once, leaving only R2.
        db.deleteSavedItem("R1");
        saved = db.getSavedItemsList();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).id.equals("R2"));
    }
}
