/*
 * Builds the home screen from the menu list that Comman returns, showing a header with the
 * organisation logo and user name, then one card per menu with its subgroups laid out as tiles in
 * rows of three. Each tile's click listener looks up the subgroup's name and starts the matching
 * screen, usually passing that subgroup's privilege list along. A menu whose name is SETTING gets
 * no card; it is kept in a field and reached instead through the settings item of the header popup
 * menu. The popup reads the isSettingsAvailble and settings fields that the onCreate loop fills
 * in, so it relies on that loop having finished first.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SubMenuModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

/**
 * Activity that owns the home menu grid and the header popup; all of its screen content is built
 * once, in onCreate.
 */
public class Home extends AppCompatActivity {
    /**
     * Shared helper used for stored session values (logo, name, privileges, user type), toasts,
     * order type constants and clearing preferences on logout.
     */
    Comman cmn;
    TextView name;
    ImageView orgLogo;
    /**
     * Set to true only when onCreate meets a menu named SETTING; the popup reads it to decide
     * whether to show its settings item.
     */
    boolean isSettingsAvailble = false;
    /**
     * Starts as an empty MenuModel and is replaced by the SETTING menu when one is found; the
     * popup reads it only while isSettingsAvailble is true, so the empty default is never used to
     * open the settings screen.
     */
    MenuModel settings = new MenuModel();

    /**
     * Fills the header, builds one card per menu returned by getPrivileges, wires each tile to its
     * target screen, and then wires the popup menu button; everything is built here, so the grid
     * reflects the privileges stored when the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        cmn = new Comman(Home.this);
        name = (TextView) findViewById(R.id.name);
        orgLogo = findViewById(R.id.orgLogo);

        // Passes the stored logo value through getDecodedImage on a second Comman instance and
        // shows the resulting bitmap in the header.
        orgLogo.setImageBitmap(new Comman(Home.this).getDecodedImage(cmn.getLogo()));
        name.setText(cmn.getName());
        LinearLayout mainLayout = findViewById(R.id.layMenus);
        // Each entry is one top-level menu; its subGroups list becomes that menu's tiles, and its
        // name and displayName steer the special cases below.
        ArrayList<MenuModel> Menus = cmn.getPrivileges();

        for (int i = 0; i < Menus.size(); i++) {
            // Logs every menu name at error level while the screen is built.
            Log.e("previlage name ", "" + Menus.get(i).name);
            final MenuModel mod = Menus.get(i);
            final LayoutInflater inflater = LayoutInflater.from(Home.this);
            // Inflated with a null parent, so layout params on the root of menu_layout are not
            // applied; the card is attached to mainLayout only near the end of the iteration.
            View menuView = inflater.inflate(R.layout.menu_layout, null);
            TextView menuTitle = (TextView) menuView.findViewById(R.id.menuTitle);
            menuTitle.setText(mod.displayName);

            // The match is on displayName and ignores case, so "Orders" or "ORDERS" also gets the
            // extra tile.
            if (mod.displayName.equalsIgnoreCase("orders")) {

                ArrayList<PrivilagesModel> priv = new ArrayList<>();
                // Appends a Saved Items tile with an empty privilege list; this must happen before
                // rows and extraView are computed so the extra tile is counted in the grid. The
                // list is modified in place, so the tile is appended again each time onCreate runs
                // on the same model objects.
                mod.subGroups.add(new SubMenuModel("", "Saved Items", "Saved Items", priv, 0));
            }
            LinearLayout placeHolder = (LinearLayout) menuView.findViewById(R.id.placeHolder);
            // Integer division gives the number of complete rows of three, and the remainder gives
            // the size of a shorter final row. For example, 8 subgroups give rows = 2 and
            // extraView = 2; 6 give rows = 2 and extraView = 0, so no final row is built.
            final int rows = mod.subGroups.size() / 3;
            final int extraView = mod.subGroups.size() % 3;

            // Checked on name, not displayName, and after the Orders tile is added. The SETTING
            // menu keeps no card on the screen, because the addView call below sits only in the
            // else branch.
            if (mod.name.equalsIgnoreCase("SETTING")) {
                isSettingsAvailble = true;
                settings = mod;
            } else {

                for (int j = 0; j < rows; j++) {
                    LinearLayout ll = new LinearLayout(Home.this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    // Each row spans the card's width and is only as tall as its tiles.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A weight sum of 3 makes each tile of weight 1 take one third of the row,
                    // even when a row has fewer than three children.
                    ll.setWeightSum(3);
                    ll.setLayoutParams(params);

                    for (int k = 0; k < 3; k++) {
                        View view = null;
                        // Subgroups are read in order, row by row: row j, column k maps to index j
                        // * 3 + k, so j = 1, k = 2 is index 5. A subgroup whose displayName is
                        // "roles" (any case) gets no tile, and its cell in the row stays empty
                        // instead of the next item moving into it.
                        if (!mod.subGroups.get(j * 3 + k).displayName.equalsIgnoreCase("roles")) {
                            view = inflater.inflate(R.layout.submenulayout, null);
                            // Width 0 together with weight 1 lets the row share its width out by
                            // weight; the height of 300 is in pixels, because LayoutParams takes
                            // raw pixel values.
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                                    300);
                            params1.weight = 1.0f;
                            TextView mName = (TextView) view.findViewById(R.id.menuName);
                            mName.setText(mod.subGroups.get(j * 3 + k).displayName);
                            ImageView mImageView = (ImageView) view.findViewById(R.id.menuImage);
                            // Every tile loads the same remote image, showing the placeholder
                            // drawable while the image loads.
                            Glide.with(Home.this).load("http://iconutopia.com/wp-content/uploads/2016/06/space-dog-laika1.png").placeholder(R.drawable.placeholder).into(mImageView);
                            // Copied into final locals so the anonymous listener keeps this tile's
                            // name and privilege list; the switch matches on name, while the text
                            // on the tile comes from displayName.
                            final String menuName = mod.subGroups.get(j * 3 + k).name;

                            final ArrayList<PrivilagesModel> priviliges = mod.subGroups.get(j * 3 + k).privilege;

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // A String switch matches exactly and is case-sensitive; a
                                    // name that matches no case leaves the click with no effect.
                                    switch (menuName) {
                                        case "DEFAULT":
                                            Log.e("Click event : ", "Dashboard Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;
                                        case "REGION":
                                            // Passes the subgroup's privileges under the key
                                            // "priviliges" together with showStatus 1; the target
                                            // screens read these extras by those exact keys.
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Regions.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "AREA":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Areas.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "LOCALITY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Localities.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "CITY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Cities.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "CATEGORY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Categories.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "SUB_CATEGORY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.SubCategories.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "PRODUCT":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Product.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "RETAILERS":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Retailers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "WAREHOUSE":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Warehouses.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "DISTRIBUTORS":
                                            // The same subgroup name opens Distributers with a
                                            // different status flag depending on the parent menu:
                                            // showStatus 1 under a menu displayed as "Channel
                                            // Management", and 0 under any other.
                                            if (mod.displayName.equalsIgnoreCase("Channel Management")) {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                break;
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                break;
                                            }

                                        case "ROLE":
                                            Log.e("Click event : ", "ROLE Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;
                                        case "USER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Users.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "MY_ORDER":
                                            // The three order tiles all open Orders and differ
                                            // only in the type constant taken from cmn; no
                                            // privilege list is passed.
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typMyorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "PLACED_ORDER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typPlacedorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "RECEIVED_ORDER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typRecievedorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "NEW_TO_DISTRIBUTOR":
                                            // Opens the same screen as DISTRIBUTORS outside
                                            // Channel Management, with showStatus 0 and no isBrand
                                            // extra.
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        // Both names fall through to one branch, which adds
                                        // isBrand true to the Distributers launch.
                                        case "NEW_FROM_DISTRIBUTOR":
                                        case "NEW_FROM_BRAND":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0).putExtra("isBrand", true));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "NEW_FROM_RETAILER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Retailers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "APPROVALS":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ReatailerApprovel.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "NEW_TO_BRAND":
                                            // The fromid extra depends on the logged-in user's
                                            // type: RETAILER_TO_BRAND for a retailer,
                                            // DISTRIBUTOR_TO_BRAND for anyone else, while fromName
                                            // is DISTRIBUTOR_TO_BRAND in both cases; unlike the
                                            // other branches, no fade transition is applied.
                                            if (cmn.getUserType().equalsIgnoreCase(cmn.userRetailer)) {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ItemsView.class).putExtra("fromid", "RETAILER_TO_BRAND").putExtra("priviliges", priviliges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));

                                                break;
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ItemsView.class).putExtra("fromid", "DISTRIBUTOR_TO_BRAND").putExtra("priviliges", priviliges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));

                                                break;
                                            }
                                        // Reached by the tile appended to the Orders menu;
                                        // SavedItems is started with no extras.
                                        case "Saved Items":

                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.SavedItems.class));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                    }
                                }
                            });
                            // The weighted params are set before the tile joins the row, so the
                            // row can divide its width among its tiles.
                            view.setLayoutParams(params1);
                            ll.addView(view);
                        }
                    }
                    // The row is added even when every item in it was a "roles" entry, leaving an
                    // empty row in the card.
                    placeHolder.addView(ll);
                }

                // Last row holds the items that don't fill a full row of three
                if (extraView > 0) {
                    LinearLayout ll = new LinearLayout(Home.this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setWeightSum(3);
                    ll.setLayoutParams(params);

                    // Runs extraView times, counting back from the end of the list: with 8
                    // subgroups, k = 0 reads index 7 and k = 1 reads index 6, so the final row
                    // shows the leftover items in reverse order.
                    for (int k = 0; k < extraView; k++) {
                        View view = null;
                        // Uses the same "roles" exclusion as the full rows, so a skipped item
                        // leaves a gap here too.
                        if (!mod.subGroups.get(mod.subGroups.size() - (k + 1)).displayName.equalsIgnoreCase("roles")) {
                            view = inflater.inflate(R.layout.submenulayout, null);

                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                                    300);
                            params1.weight = 1.0f;
                            TextView mName = (TextView) view.findViewById(R.id.menuName);
                            mName.setText(mod.subGroups.get(mod.subGroups.size() - (k + 1)).displayName);
                            ImageView mImageView = (ImageView) view.findViewById(R.id.menuImage);
                            String imageUrl = "http://iconutopia.com/wp-content/uploads/2016/06/space-dog-laika1.png";
                            Glide.with(Home.this).load(imageUrl).placeholder(R.drawable.placeholder).into(mImageView);
                            final String menuName = mod.subGroups.get(mod.subGroups.size() - (k + 1)).name;
                            final ArrayList<PrivilagesModel> priviliges = mod.subGroups.get(mod.subGroups.size() - (k + 1)).privilege;

                            // Maps names to screens the same way as the full-row listener, except
                            // that REGION here passes only the privilege list with no showStatus
                            // extra; since a tile lands in a full row or in the final row
                            // depending only on its position, the two switches decide what the
                            // same name does in each place.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (menuName) {
                                        case "DEFAULT":
                                            Log.e("Click event : ", "Dashboard Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;
                                        case "REGION":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Regions.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "AREA":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Areas.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "LOCALITY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Localities.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "CITY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Cities.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "CATEGORY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Categories.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "SUB_CATEGORY":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.SubCategories.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "PRODUCT":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Product.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "RETAILERS":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Retailers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "WAREHOUSE":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Warehouses.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "DISTRIBUTORS":
                                            // This check reads the parent menu captured as mod, so
                                            // it gives the same result for every tile of one card.
                                            if (mod.displayName.equalsIgnoreCase("Channel Management")) {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 1));
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                break;
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                                break;
                                            }
                                        case "ROLE":
                                            Log.e("Click event : ", "ROLE Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;

                                        case "USER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Users.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "MY_ORDER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typMyorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "PLACED_ORDER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typPlacedorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "RECEIVED_ORDER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Orders.class).putExtra("type", cmn.typRecievedorders));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "NEW_TO_DISTRIBUTOR":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                        case "NEW_FROM_RETAILER":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Retailers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "NEW_FROM_DISTRIBUTOR":
                                        case "NEW_FROM_BRAND":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.Distributers.class).putExtra("priviliges", priviliges).putExtra("showStatus", 0).putExtra("isBrand", true));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "APPROVALS":
                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ReatailerApprovel.class).putExtra("priviliges", priviliges));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;

                                        case "NEW_TO_BRAND":
                                            // Reads the user type at click time rather than when
                                            // the tile is built, so the value comes from whatever
                                            // Comman holds at that moment.
                                            if (cmn.getUserType().equalsIgnoreCase(cmn.userRetailer)) {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ItemsView.class).putExtra("fromid", "RETAILER_TO_BRAND").putExtra("priviliges", priviliges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));

                                                break;
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ItemsView.class).putExtra("fromid", "DISTRIBUTOR_TO_BRAND").putExtra("priviliges", priviliges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));

                                                break;
                                            }
                                        case "Saved Items":

                                            startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.SavedItems.class));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            break;
                                    }
                                }
                            });
                            // Applies the same one-third-width, 300-pixel-high params used for
                            // tiles in full rows.
                            view.setLayoutParams(params1);
                            ll.addView(view);
                        }
                    }
                    // Added after the full rows, so the shorter row always sits at the bottom of
                    // the card.
                    placeHolder.addView(ll);
                }
                // Only menus other than SETTING reach this call, so cards appear in the order
                // getPrivileges returned them, minus the settings menu.
                mainLayout.addView(menuView);
            }
        }

        TextView textView = (TextView) findViewById(R.id.marqueeText);
        // A marquee TextView scrolls only while selected or focused, so selecting it starts the
        // scrolling text without needing focus.
        textView.setSelected(true);

        findViewById(R.id.menuBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Wraps the activity context in popupMenuStyle so the popup takes that style
                // instead of the activity theme.
                ContextThemeWrapper ctw = new ContextThemeWrapper(Home.this, R.style.popupMenuStyle);

                // Anchored to the tapped button; a new popup is built and inflated on each tap, so
                // the settings item is rechecked every time.
                PopupMenu popup = new PopupMenu(
                        ctw, view
                );
                popup.getMenuInflater()
                        .inflate(R.menu.menu_main, popup.getMenu());
                // Shows the settings item only if the onCreate loop found a SETTING menu; this
                // keeps the settings click branch, which reads settings.subGroups, out of reach
                // when settings still holds its empty default.
                if (isSettingsAvailble) {
                    popup.getMenu().findItem(R.id.action_settings).setVisible(true);
                } else {
                    popup.getMenu().findItem(R.id.action_settings).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_logout:
                                // Preferences are cleared before LogIn starts; NEW_TASK together
                                // with CLEAR_TASK removes Home and the rest of the back stack, so
                                // Back cannot return to a logged-out home screen.
                                cmn.RemoveAllSharedPreference();
                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.LogIn.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;

                            case R.id.action_change_password:
                                startActivity(new Intent(getApplicationContext(), ResetPassword.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;

                            case R.id.action_profile:
                                startActivity(new Intent(getApplicationContext(), Profile.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;

                            case R.id.action_settings:
                                // Passes the privilege list of the SETTING menu's first subgroup
                                // only, so that menu needs at least one subgroup for this click to
                                // succeed.
                                startActivity(new Intent(getApplicationContext(), com.fenvavex.salesforceautomation.Activites.ApprovalSettings.class).putExtra("priviliges", settings.subGroups.get(0).privilege));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                break;
                        }
                        // Returns true for every item, marking the click as handled even when the
                        // item matches no case.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Only calls super, so the grid is not rebuilt on resume; changes to the stored privileges
     * show up only when the activity is created again.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    void setupChart() {

    }


}
