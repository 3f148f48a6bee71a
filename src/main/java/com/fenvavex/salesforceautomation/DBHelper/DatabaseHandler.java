/*
 * Keeps a shopping cart and per-customer saved-item lists in a local SQLite database, with item
 * objects stored as Gson JSON text. Cart rows hold an item id, the item JSON and a quantity.
 * Adding an id that is already present adds to that row's quantity through updateCart instead of
 * inserting a second row. Saved rows are keyed by customer id and hold a whole SavedItemModel as
 * JSON, so adding to a customer means decoding, changing and re-encoding that one document.
 * Readers take columns by position (0 id, 1 JSON, 2 quantity), so the column order in onCreate
 * must not change.
 */
package com.fenvavex.salesforceautomation.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.SavedItemModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "ASDB";

    // Tables name
    private static final String TABLE_CART = "cartItems";
    private static final String TABLE_SAVED_ITEMS = "savedItems";

    /**
     * KEY_ITEM and KEY_ITEM_SAVED both name the column "item"; one is used in the cart table and
     * the other in the saved table.
     */
    private static final String KEY_ITEM = "item";
    private static final String KEY_ITEM_SAVED = "item";
    private static final String KEY_QUENTITY = "quentity";
    /**
     * In the cart table this column holds an item id; in the saved table it holds a customer id.
     */
    private static final String KEY_ID = "id";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The readers below use positions 0, 1 and 2 for id, JSON and quantity, so reordering
        // these columns would break every getter.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_CART + "("
                + KEY_ID + " TEXT," +
                KEY_ITEM + " TEXT," +
                KEY_QUENTITY + " " + "DOUBLE" + ")";
        db.execSQL(CREATE_TABLE);

        // There is no quantity column here; each saved item's quantity lives inside the JSON list.
        String CREATE_TABLE_SAVED_ITEMS = "CREATE TABLE " + TABLE_SAVED_ITEMS + "("
                + KEY_ID + " TEXT," +
                KEY_ITEM_SAVED + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_SAVED_ITEMS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated: both tables are discarded and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVED_ITEMS);
        onCreate(db);
    }

    /**
     * Copies id, name and mrp (as price) into an ItemsModel and wraps it with the quantity, so
     * both overloads share one storage path.
     */
    public boolean addItem(CartModel item) {
        ItemsModel itemsModel = new ItemsModel();
        itemsModel.id = item.id;
        itemsModel.name = item.name;
        itemsModel.price = item.mrp;
        return addItem(new CartItemModel(item.id, itemsModel, item.quentity));
    }

    public boolean addItem(CartItemModel item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Looks for an existing cart row with the same item id to decide between merging and
        // inserting.
        Cursor c = db.rawQuery("SELECT  * FROM " + TABLE_CART + " WHERE " + KEY_ID + " = ?", new String[]{String.valueOf(item.id)});

        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                // Column 2 is the stored quantity; e.g. a row holding 2.0 plus an incoming
                // quantity of 3 is rewritten as 5.0. The stored item JSON is kept from the first
                // add.
                updateCart(item.id, c.getDouble(2) + item.quentity);
            }
        } else {
            ContentValues values = new ContentValues();
            Gson gson = new Gson();
            // Only the inner item is serialised; the id and quantity go in their own columns.
            String json = gson.toJson(item.item);
            values.put(KEY_ID, item.id);
            values.put(KEY_ITEM, json);
            values.put(KEY_QUENTITY, item.quentity);
            db.insert(TABLE_CART, null, values);
        }
        c.close();
        db.close();
        return true;
    }

    public boolean addSaveForLaterItem(CartItemModel item, String customerId, String customerName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Looks up the single row for this customer; every item saved for that customer sits
        // inside it.
        Cursor c = db.rawQuery("SELECT  * FROM " + TABLE_SAVED_ITEMS + " WHERE " + KEY_ID + " = ?", new String[]{String.valueOf(customerId)});

        if (c.getCount() > 0) {
            boolean isAvailable = false;
            if (c.moveToFirst()) {
                String json = c.getString(1);
                Gson gson = new Gson();
                SavedItemModel savedItemModel = gson.fromJson(json, SavedItemModel.class);
                // Matches on item id; the first match gets the new quantity added, e.g. a saved
                // "A" with 2 plus 1 becomes 3. An id not in the list is appended instead.
                for (int i = 0; i < savedItemModel.items.size(); i++) {
                    if (savedItemModel.items.get(i).id.equals(item.id)) {
                        savedItemModel.items.get(i).quentity += item.quentity;
                        isAvailable = true;
                        break;
                    }
                }
                if (isAvailable) {
                    // Both branches rewrite the full JSON document for the customer, not a single
                    // item.
                    updateSavedItemCart(customerId, savedItemModel);
                } else {
                    savedItemModel.items.add(item);
                    updateSavedItemCart(customerId, savedItemModel);
                }
            }
        } else {
            ContentValues values = new ContentValues();
            Gson gson = new Gson();
            ArrayList<CartItemModel> listCartItemModels = new ArrayList<>();
            listCartItemModels.add(item);
            // The customer name is only written when the customer's row is first created; later
            // adds keep the name already stored.
            SavedItemModel savedItemModel = new SavedItemModel(customerId, customerName, listCartItemModels);
            String json = gson.toJson(savedItemModel);
            values.put(KEY_ID, customerId);
            values.put(KEY_ITEM_SAVED, json);
            db.insert(TABLE_SAVED_ITEMS, null, values);
        }
        c.close();
        db.close();
        return true;
    }

    /**
     * Returns one SavedItemModel per customer row, or an empty list when nothing is saved.
     */
    public ArrayList<SavedItemModel> getSavedItemsList() {
        ArrayList<SavedItemModel> cartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_SAVED_ITEMS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String json = cursor.getString(1);
                Gson gson = new Gson();
                SavedItemModel savedModel = gson.fromJson(json, SavedItemModel.class);
                cartItems.add(savedModel);
            } while (cursor.moveToNext());
        }
        Log.e("Saved Items = ", "" + cursor.getCount());
        cursor.close();
        return cartItems;
    }


    /**
     * Flattens each cart row into a CartModel, taking name and price from the stored JSON.
     */
    public ArrayList<CartModel> getCartItems() {
        ArrayList<CartModel> listCartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CART;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            CartModel item;
            do {
                item = new CartModel();
                item.id = cursor.getString(0);
                // Column 1 holds the item as JSON; its name and price are what addItem stored.
                ItemsModel stored = new Gson().fromJson(cursor.getString(1), ItemsModel.class);
                item.name = stored.name;
                // getInt reads the DOUBLE quantity as a whole number, so a stored 2.5 comes back
                // as 2.
                item.quentity = cursor.getInt(2);
                item.mrp = (int) stored.price;
                listCartItems.add(item);
            } while (cursor.moveToNext());
        }
        Log.e("Cart Items = ", "" + cursor.getCount());
        cursor.close();
        return listCartItems;
    }

    /**
     * Unlike getCartItems, keeps the full decoded ItemsModel and reads the quantity as a double.
     */
    public ArrayList<CartItemModel> getCartItemsList() {
        ArrayList<CartItemModel> listCartItems = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CART;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            CartItemModel item;
            do {
                item = new CartItemModel();
                item.id = cursor.getString(0);
                String json = cursor.getString(1);
                Gson gson = new Gson();
                item.item = gson.fromJson(json, ItemsModel.class);
                item.quentity = cursor.getDouble(2);
                listCartItems.add(item);
            } while (cursor.moveToNext());
        }
        Log.e("Cart Items = ", "" + cursor.getCount());
        cursor.close();
        return listCartItems;
    }

    /**
     * Replaces the whole JSON document for the customer; returns the number of rows changed, 0
     * when the customer has no row.
     */
    public int updateSavedItemCart(String customerId, SavedItemModel savedItemModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Gson gson = new Gson();
        String json = gson.toJson(savedItemModel);
        values.put(KEY_ITEM_SAVED, json);
        return db.update(TABLE_SAVED_ITEMS, values, KEY_ID + " = ?", new String[]{customerId});
    }

    /**
     * Sets the quantity outright rather than adding to it; addItem does the addition before
     * calling this.
     */
    public int updateCart(String id, double quentity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUENTITY, quentity);
        return db.update(TABLE_CART, values, KEY_ID + " = ?", new String[]{id});
    }

    /**
     * Removes every cart row with this item id.
     */
    public void deleteItem(String did) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CART, KEY_ID + " = ?", new String[]{String.valueOf(did)});
        db.close();
    }

    /**
     * Removes the saved row for this customer id, and with it all that customer's saved items.
     */
    public void deleteSavedItem(String did) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SAVED_ITEMS, KEY_ID + " = ?", new String[]{String.valueOf(did)});
        db.close();
    }


    /**
     * Counts cart rows by fetching them all and reading the cursor's row count.
     */
    public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CART;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public int clearCart() {
        String query = "DELETE FROM " + TABLE_CART;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    public int clearSavedCart() {
        String query = "DELETE FROM " + TABLE_SAVED_ITEMS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
}
