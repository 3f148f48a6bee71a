/*
 * Tests the Product list, the AddProduct form and the product endpoints under Robolectric on a
 * 400dp by 2400dp configuration, with Backend restarted before each test and drained after it.
 * Helpers shared with CategoriesTest and RegionsTest open screens from Home, wait for rows, use
 * row menus, save forms and send JSON requests. The local helpers read spinner selections, type
 * text, read a shown bitmap, answer the image picker and fetch an image with a bare GET. The tests
 * cover add, edit, detail and delete with an image; paging, filtering and voice search; a category
 * made on its own screens reaching the product form; and the form checks and the server's
 * validation, filters and paging.
 */
package com.fenvavex.salesforceautomation.Activites;

import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.awaitRow;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.call;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.confirmDelete;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.home;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.json;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.menu;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.nameRow;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.names;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.rows;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.started;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.text;
import static com.fenvavex.salesforceautomation.Activites.CategoriesTest.tile;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.save;
import static com.fenvavex.salesforceautomation.Activites.RegionsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.fenvavex.salesforceautomation.Backend;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.TouchImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** Products, with category and sub-category spinners, prices and an image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProductTest {

    @Before
    public void setUp() throws Exception {
        // Two of the tests each expect the next new product to get id 109, so each test relies on
        // starting from the same seeded data.
        Backend.restart();
    }

    @After
    public void finishRequests() {
        Backend.finishRequests();
    }

    private static String selected(Activity screen, int spinner) {
        // String.valueOf turns an empty selection into the text "null" rather than throwing, so
        // the await on the sub-category spinner keeps polling until the list has loaded.
        return String.valueOf(((Spinner) screen.findViewById(spinner)).getSelectedItem());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Bitmap shown(ImageView view) {
        // Returns null when no drawable is set. Any drawable that is not a BitmapDrawable makes
        // the cast throw.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps the form's image chooser and answers the picker with a 40 x 30 picture of one colour. */
    private static void pickImage(AddProduct form) throws Exception {
        // The 40 x 30 size lets later asserts tell width from height, so they can show that the
        // picture kept its shape wherever it is displayed.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(form.getCacheDir(), "lamp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red the image later shows comes from this picture, not from
            // the encoding.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.layChooseFile).performClick();
        // Robolectric only records the picker request instead of launching it, so the test answers
        // it itself.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        ArrayList<Image> images = new ArrayList<>(Arrays.asList(new Image("lamp.png", file.getAbsolutePath())));
        // The result carries one image named lamp.png, which the form then shows in tvImageName
        // and ivImage.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
    }

    /** GET HttpRequest.imageUrl + id as Picasso does it (no session): the content type and picture. */
    private static Object[] imageFromUrl(String id) throws Exception {
        // No Authorization header is set, so a 200 here shows that the image address answers
        // without a session.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpRequest.imageUrl + id).openConnection();
        // On any status but 200, index 0 holds the Integer code and index 1 is null, which is why
        // callers compare it with 404. Otherwise index 0 is the content type String.
        if (c.getResponseCode() != 200) {
            return new Object[]{c.getResponseCode(), null};
        }
        try (InputStream in = c.getInputStream()) {
            // decodeStream returns null when the body is not a decodable picture.
            return new Object[]{c.getContentType(), BitmapFactory.decodeStream(in)};
        }
    }

    @Test
    public void productsFromHomeAddWithImageEditViewAndDelete() throws Exception {
        Home home = home();
        ActivityController<Product> list = tile(home, "Products", Product.class);
        Product products = list.get();
        // The boolean chooses between waiting for the text to appear (true) and waiting for it to
        // vanish (false), as the delete step below shows.
        View row = awaitRow(products, "101-Brake Shoe", true);
        assertEquals("101-Brake Shoe\nFront brake shoe\nModel : \nBS-110\nPrice : 250.0\nCompany Price : 230.0\n", CategoriesTest.texts(row));
        assertEquals("0 - 8 of 8", text(products, R.id.headPages));
        // Each row's text holds "Company Price" once, so n rows split into n + 1 pieces: 8 rows
        // give 9, hence the minus one.
        assertEquals(8, rows(products).split("Company Price").length - 1);

        products.findViewById(R.id.addNew).performClick();
        AddProduct add = started(products, AddProduct.class).get();
        // With nothing chosen, save stops at the category check and the form stays open.
        assertEquals("Please Select Category !!", save(add));
        select(add.findViewById(R.id.spCategory), "Four Wheeler");
        select(add.findViewById(R.id.spSubCategory), "Lighting");
        type(add, R.id.etNAME, "Fog Lamp");
        type(add, R.id.etskuorpartcode, "FL-520");
        type(add, R.id.etDescription, "Amber LED fog lamp");
        type(add, R.id.etBasicPrice, "640");
        // Every field but the company price is filled, so the company price check is the one
        // reached.
        assertEquals("Please Enter Company Price !!", save(add));
        type(add, R.id.etCompanyPrice, "600.5");
        // The image is optional (another test saves without one). Choosing it here lets the list,
        // zoom, edit and image address be checked against it.
        pickImage(add);
        assertEquals("lamp.png", text(add, R.id.tvImageName));
        assertEquals(40, shown(add.findViewById(R.id.ivImage)).getWidth());
        assertEquals("Product Saved Successfully !!", save(add));
        assertTrue(add.isFinishing());
        // Pausing and resuming the list makes it reload and show the product just saved.
        list.pause().resume();
        row = awaitRow(products, "109-Fog Lamp", true);
        assertEquals("109-Fog Lamp\nAmber LED fog lamp\nModel : \nFL-520\nPrice : 640.0\nCompany Price : 600.5\n", CategoriesTest.texts(row));
        // A height of 30 shows that the stored picture kept the 40 x 30 shape that was picked.
        assertEquals(30, shown(row.findViewById(R.id.itemImage)).getHeight());

        row.findViewById(R.id.itemImage).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        TouchImageView big = zoom.findViewById(R.id.iv);
        assertEquals(40, shown(big).getWidth());
        zoom.findViewById(R.id.close).performClick();
        assertFalse(zoom.isShowing());
        // The server returns the upload as image/jpeg although a PNG was sent. Because JPEG is
        // lossy, the centre pixel (20, 15) is checked with a margin rather than for exact red.
        Object[] image = imageFromUrl("109");
        assertEquals("image/jpeg", image[0]);
        assertEquals(40, ((Bitmap) image[1]).getWidth());
        int pixel = ((Bitmap) image[1]).getPixel(20, 15);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);

        menu(row, "EDIT");
        AddProduct edit = started(products, AddProduct.class).get();
        assertEquals("Update Product", text(edit, R.id.titleLabel));
        // The sub-category list loads only after the category is set, so the test waits for
        // Lighting before checking the other fields.
        Backend.await(() -> selected(edit, R.id.spSubCategory).equals("Lighting"));
        assertEquals("Four Wheeler", selected(edit, R.id.spCategory));
        assertEquals("Fog Lamp", text(edit, R.id.etNAME));
        assertEquals("Amber LED fog lamp", text(edit, R.id.etDescription));
        // The price comes back as "640.0", the decimal form of the stored number, not the typed
        // "640".
        assertEquals("640.0", text(edit, R.id.etBasicPrice));
        assertEquals(40, shown(edit.findViewById(R.id.ivImage)).getWidth());
        type(edit, R.id.etBasicPrice, "655.25");
        assertEquals("Product Saved Successfully !!", save(edit));
        list.pause().resume();
        // The name is unchanged, so the row is found by its new price. An update without a new
        // picture still shows the 40-wide image.
        row = awaitRow(products, "Price : 655.25", true);
        assertEquals(40, shown(row.findViewById(R.id.itemImage)).getWidth());

        menu(row, "DETAIL");
        AddProduct detail = started(products, AddProduct.class).get();
        // The detail form fills after loading, so the test waits for the name before checking the
        // rest.
        Backend.await(() -> text(detail, R.id.etNAME).equals("Fog Lamp"));
        assertEquals("Product Details", text(detail, R.id.titleLabel));
        assertEquals("Amber LED fog lamp", text(detail, R.id.etDescription));
        assertEquals("Four Wheeler", selected(detail, R.id.spCategory));
        assertEquals("Lighting", selected(detail, R.id.spSubCategory));
        // In detail mode the inputs are disabled and the save button is gone.
        assertFalse(detail.findViewById(R.id.etBasicPrice).isEnabled());
        assertFalse(detail.findViewById(R.id.spSubCategory).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.btAdd).getVisibility());

        menu(row, "DELETE");
        // Answers the delete confirmation dialog shown after the menu entry.
        confirmDelete();
        awaitRow(products, "Fog Lamp", false);
        assertEquals("Deleted Successfully !!", ShadowToast.getTextOfLatestToast());
        // Deleting the product removes its image too: the address answers 404.
        assertEquals(404, imageFromUrl("109")[0]);
    }

    @Test
    public void productListSearchVoicePageSizeAndPrevNext() {
        Home home = home();
        // Three products are created through the API before the list opens, giving 11 in all. The
        // later rows show they take ids 109 to 111.
        for (int i = 1; i <= 3; i++) {
            assertNotNull(call("POST", "product", json("{id:null,name:'Bulb " + i + "',modelNumber:'BL-" + i + "',price:'10',companyPrice:'9',"
                    + "fileName:'',parentCategory:{id:'2'},category:{id:'22'},encodedString:null}")));
        }
        // Done before the Products screen is created, because its voice search button is used
        // further down.
        CategoriesTest.recognizer(home);
        Product products = tile(home, "Products", Product.class).get();
        awaitRow(products, "111-Bulb 3", true);
        // With 9 per page, the 11 products split into 0-9 and 9-11, so the tenth product, Bulb 2,
        // drops off the first page.
        select(products.findViewById(R.id.spNoOfPage), "9 Items");
        awaitRow(products, "110-Bulb 2", false);
        assertEquals("0 - 9 of 11", text(products, R.id.headPages));
        // Next shows the last two rows, 110 and 111, and the first page's Brake Shoe is gone.
        products.findViewById(R.id.btNext).performClick();
        awaitRow(products, "101-Brake Shoe", false);
        assertTrue(rows(products).startsWith("110-Bulb 2\n"));
        assertTrue(rows(products).contains("111-Bulb 3"));
        assertEquals("9 - 11 of 11", text(products, R.id.headPages));
        products.findViewById(R.id.btPrev).performClick();
        awaitRow(products, "101-Brake Shoe", true);
        assertEquals("0 - 9 of 11", text(products, R.id.headPages));

        // Name or SKU, from its start.
        type(products, R.id.etFilter, "eo");
        // Two of the rows match "eo".
        assertEquals(2, rows(products).split("Company Price").length - 1);
        assertTrue(rows(products).contains("107-Engine Oil 1L"));
        // Lower-case "oil" matches "Oil Filter", so matching ignores case, and only that one row
        // is listed.
        type(products, R.id.etFilter, "oil");
        assertTrue(rows(products).startsWith("105-Oil Filter\n"));
        assertEquals(1, rows(products).split("Company Price").length - 1);
        // The filter is cleared first so the spoken words alone decide the rows.
        products.findViewById(R.id.ivClear).performClick();
        products.findViewById(R.id.btVoiceSearch).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(products).getNextStartedActivityForResult();
        // The recognised words go into the filter, leaving only 106-Head Lamp.
        shadowOf(products).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("head lamp"))));
        assertTrue(rows(products).startsWith("106-Head Lamp\n"));
        assertEquals(1, rows(products).split("Company Price").length - 1);
    }

    @Test
    public void aCategoryAddedOnItsScreensIsOfferedByTheProductForm() {
        Home home = home();
        Categories categories = tile(home, "Categories", Categories.class).get();
        categories.findViewById(R.id.addNew).performClick();
        AddCategory addCategory = started(categories, AddCategory.class).get();
        // The first name row of the category form takes the new category's name.
        nameRow(addCategory, 0).setText("Tyres");
        assertEquals("Saved Successfully !!", save(addCategory));

        SubCategories subs = tile(home, "Sub Categories", SubCategories.class).get();
        subs.findViewById(R.id.addNew).performClick();
        AddSubCategory addSub = started(subs, AddSubCategory.class).get();
        // The category saved a moment ago is already offered by the sub-category form.
        select(addSub.findViewById(R.id.spCategory), "Tyres");
        nameRow(addSub, 0).setText("Tubeless");
        assertEquals("Saved Successfully !!", save(addSub));

        ActivityController<Product> list = tile(home, "Products", Product.class);
        list.get().findViewById(R.id.addNew).performClick();
        AddProduct add = started(list.get(), AddProduct.class).get();
        select(add.findViewById(R.id.spCategory), "Tyres");
        select(add.findViewById(R.id.spSubCategory), "Tubeless");
        // The Tyres sub-category list holds two entries, one of them Tubeless.
        assertEquals(2, ((Spinner) add.findViewById(R.id.spSubCategory)).getAdapter().getCount());
        type(add, R.id.etNAME, "Tube 17in");
        type(add, R.id.etskuorpartcode, "TB-17");
        type(add, R.id.etBasicPrice, "300");
        type(add, R.id.etCompanyPrice, "280");
        assertEquals("Product Saved Successfully !!", save(add));
        list.pause().resume();
        awaitRow(list.get(), "109-Tube 17in", true);
        // Read back through the API, the sub-category nests its parent category, and a product
        // saved without a picture has an empty encodedString.
        JSONObject saved = json(call("GET", "product/109", null));
        assertEquals("Tubeless", saved.optJSONObject("category").optString("name"));
        assertEquals("Tyres", saved.optJSONObject("category").optJSONObject("parent").optString("name"));
        assertEquals("", saved.optString("encodedString"));
    }

    @Test
    public void productFormChecksAndServerRules() throws Exception {
        Home home = home();
        Product products = tile(home, "Products", Product.class).get();
        products.findViewById(R.id.addNew).performClick();
        AddProduct add = started(products, AddProduct.class).get();
        select(add.findViewById(R.id.spCategory), "Two Wheeler");
        // The checks run in order: category, sub-category, name, SKU, basic price. Each save stops
        // at the first one that is missing.
        assertEquals("Please Select Sub Category !!", save(add));
        select(add.findViewById(R.id.spSubCategory), "Clutch");
        assertEquals("Please Enter Name !!", save(add));
        type(add, R.id.etNAME, "Clutch Cable");
        assertEquals("Please Enter SKU/Part Code !!", save(add));
        type(add, R.id.etskuorpartcode, "CC-320");
        assertEquals("Please Enter Basic Price !!", save(add));
        assertFalse(add.isFinishing());
        // Failed checks send nothing, so the server still counts the 8 seeded products.
        assertEquals(8, json(call("GET", "product?startPosition=0&maxResult=50", null)).optInt("totalRecord"));

        // Prices must be decimal numbers; the sub-category must be one, under the sent category.
        String body = "{id:null,name:'Cable',modelNumber:'C-1',price:'%s',companyPrice:'5',fileName:'',"
                + "parentCategory:{id:'%s'},category:{id:'%s'},encodedString:null}";
        // Refused requests come back null: a price of "abc", category 1 that is not a
        // sub-category, sub-category 12 under parent 2, and an empty name.
        assertNull(call("POST", "product", json(String.format(body, "abc", "1", "12"))));
        assertNull(call("POST", "product", json(String.format(body, "6", "1", "1"))));
        assertNull(call("POST", "product", json(String.format(body, "6", "2", "12"))));
        assertNull(call("POST", "product", json(String.format(body.replace("name:'Cable'", "name:''"), "6", "1", "12"))));
        // A valid request is accepted: the price is parsed to 6.5 and the unit defaults to "pcs".
        JSONObject made = json(call("POST", "product", json(String.format(body, "6.5", "1", "12"))));
        assertEquals(6.5, made.optDouble("price"), 0);
        assertEquals("pcs", made.optString("unit"));
        // An update without a new image keeps the stored one; an unknown id is refused.
        JSONObject brakeShoe = json(call("GET", "product/101", null));
        String update = "{id:'101',name:'Brake Shoe',modelNumber:'BS-111',price:'260',companyPrice:'240',fileName:'',"
                + "parentCategory:{id:'1'},category:{id:'11'},encodedString:null}";
        assertEquals("BS-111", json(call("PUT", "product", json(update))).optString("modelNumber"));
        assertEquals(brakeShoe.optString("encodedString"), json(call("GET", "product/101", null)).optString("encodedString"));
        assertNull(call("PUT", "product", json(update.replace("'101'", "'999'"))));

        // The catalogue lists of the ordering screens: availability drops the inactive product;
        // parentCategory and category filter; an empty value is no filter; any other field is a
        // "contains" search.
        String p = "product?find=byAvailability&distributorId=%s&startPosition=0&maxResult=5000";
        // Nine products now, the 8 seeded plus Cable. The availability lists hold 8 for both
        // distributorId values.
        assertEquals(9, json(call("GET", "product?startPosition=0&maxResult=5000", null)).optInt("totalRecord"));
        assertEquals(8, json(call("GET", String.format(p, "2"), null)).optInt("totalRecord"));
        assertEquals(8, json(call("GET", String.format(p, "DISTRIBUTOR_TO_BRAND"), null)).optInt("totalRecord"));
        // %5B and %5D are the URL encodings of [ and ], so the parameter reads
        // searchFields[1][field]=parentCategory.
        String f = "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D=";
        String g = "&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D=";
        // With an empty distributorId, the filter still lists the four products under parent 1,
        // Cable last.
        assertEquals("Brake Shoe,Disc Brake Pad,Clutch Plate,Cable", names(call("GET", String.format(p, "") + f + "1", null)));
        // Adding category 12 narrows that to the two products in it.
        assertEquals("Clutch Plate,Cable", names(call("GET", String.format(p, "2") + f + "1" + g + "12", null)));
        // Here g carries empty data, so only parentCategory 3 applies, and one product of it
        // remains.
        assertEquals("Engine Oil 1L", names(call("GET", String.format(p, "2") + f + "3" + g, null)));
        // Upper-case "OIL" finds all three names containing "Oil", so the search is a contains
        // match that ignores case.
        assertEquals("Oil Filter,Engine Oil 1L,Engine Oil 5L",
                names(call("GET", "product?startPosition=0&maxResult=5000&searchFields%5B1%5D%5Bfield%5D=name&searchFields%5B1%5D%5Bdata%5D=OIL", null)));
        // Starting at position 4, three products are returned, the fifth to the seventh, while
        // totalRecord still counts all 9.
        JSONObject page = json(call("GET", "product?startPosition=4&maxResult=3", null));
        assertEquals("Oil Filter,Head Lamp,Engine Oil 1L", names(page.toString()));
        assertEquals(9, page.optInt("totalRecord"));

        // The image address answers without a session: the seed's PNG; no image, 404.
        Object[] seeded = imageFromUrl("101");
        assertEquals("image/png", seeded[0]);
        // The seeded product 101 carries an 8-pixel-wide PNG. Product 102 has no image, so its
        // address answers 404.
        assertEquals(8, ((Bitmap) seeded[1]).getWidth());
        assertEquals(404, imageFromUrl("102")[0]);
    }
}
