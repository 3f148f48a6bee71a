/*
 * Serves as the post-login home screen. It shows the user's identity, a line chart and an update
 * check, and builds a navigation drawer from the user's privilege groups. Below that it shows
 * either a grid of order shortcut tiles or, when the user has a new-order sub-group, a paged and
 * searchable product list with a cart. getDashboardMenus makes that choice by setting orderKey, so
 * setupDashboardMenues calls it before reading the key. On the product path,
 * getRetailerOrDistributor loads the counterparts and then calls getList, whose response handler
 * refills the page lists that the adapter, the search box and setFooter all share. Paging, page
 * size, category filters and the chosen counterpart live in fields, and changes to them reset the
 * offsets and call getList again.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.fenvavex.salesforceautomation.Adepters.ItemsAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Fragments.FilterItems;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SubMenuModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemFilter, so it receives filterClicked and resetClicked. onCreate hands this
 * activity to dialogFrag.
 */
public class Dashboard extends AppCompatActivity implements OnChartValueSelectedListener, FilterItems.ItemFilter {
    /**
     * Set by setupDrowerMenues when a privilege group named SETTING exists. That group's first
     * sub-group then supplies the privileges passed to Settings.
     */
    boolean isSettingsAvailble = false;
    MenuModel settings = new MenuModel();
    NavigationView navigationView;
    DrawerLayout drawer;
    Comman cmn;
    TextView name, userId;
    ImageView orgLogo;
    LinearLayout layMenues;
    RelativeLayout layItems;
    private LineChart mChart;
    EditText etFilter;
    ImageView btVoiceSearch, ivClear;
    Boolean isVoiceAvailable = false;
    /**
     * currentPageIndex is the start offset sent to the server, not a page number.
     * totalDisplayingRecords is the end of the shown range, for example 500 after the first page
     * of 500 and 1000 after the second.
     */
    int totalDisplayingRecords = 0, currentPageIndex = 0;
    /**
     * Total taken from the last product response's totalRecord field. Next stops advancing once
     * totalDisplayingRecords reaches it.
     */
    int totalRecords = 0;
    Spinner spNoOfPage;
    TextView headPages;
    FilterItems dialogFrag;
    RecyclerView recyclerView;
    private ItemsAdepter mAdapter;
    /**
     * Scratch index shared by both single-choice dialogs. The page-size dialog resets it to 0, the
     * counterpart dialog resets it to -1, and each item tap overwrites it.
     */
    int selection;
    /**
     * Links startVoiceRecognitionActivity to onActivityResult. Results for any other request code
     * go to super untouched.
     */
    private final int REQUEST_CODE_MASTER = 1234;
    /**
     * Swallows the first onItemSelected callback, which the spinner sends on its initial layout,
     * so setup doesn't reset paging and reload.
     */
    Boolean isFirstLoad = true;
    /**
     * Raw rows of the current page, as parsed from the last product response.
     */
    ArrayList<ItemsModel> dataList = new ArrayList<>();
    /**
     * One quantity string per row of dataListTemp, index for index. getList fills it with empty
     * strings.
     */
    ArrayList<String> quentityValues = new ArrayList<>();
    /**
     * Quantity strings for the rows of dataListFilter, kept the same length and order so the
     * adapter can pair each row with its quantity by position.
     */
    ArrayList<String> quentityValuesFilter = new ArrayList<>();
    /**
     * Copy of the whole current page, which the search box filters against.
     */
    ArrayList<ItemsModel> dataListTemp = new ArrayList<>();
    /**
     * The rows actually shown. This same list object goes to ItemsAdepter, so it is only ever
     * cleared and refilled in place, never reassigned.
     */
    ArrayList<ItemsModel> dataListFilter = new ArrayList<>();
    /**
     * Local cart and saved-items store. Inside getList, getCategories and
     * getRetailerOrDistributor, a local android Handler also named handler shadows this field.
     */
    DatabaseHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Lets the window lay out over the whole screen area, not just inside the decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Starts the Play Store update check before any view setup.
        updateChack();
        ImageView btDrawer = (ImageView) findViewById(R.id.btDrower);
        layMenues = (LinearLayout) findViewById(R.id.layMenues);
        layItems = (RelativeLayout) findViewById(R.id.layItems);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Settings gets the SETTING group's privileges only when setupDrowerMenues found that
        // group. setupDrowerMenues runs later in onCreate, before any tap can arrive. Reading
        // subGroups.get(0) requires that group to have at least one sub-group.
        navigationView.findViewById(R.id.gotoSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(navigationView);
                if (isSettingsAvailble) {
                    startActivity(new Intent(getApplicationContext(), Settings.class).putExtra("priviliges", settings.subGroups.get(0).privilege).putExtra("issettingsAvailable", isSettingsAvailble));
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                } else {
                    startActivity(new Intent(getApplicationContext(), Settings.class).putExtra("issettingsAvailable", isSettingsAvailble));
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            }
        });
        btDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles the drawer: it closes the drawer if open, otherwise opens it.
                if (drawer.isDrawerOpen(navigationView)) {
                    drawer.closeDrawer(navigationView);
                } else {
                    drawer.openDrawer(navigationView);
                }
            }
        });
        cmn = new Comman(this);
        name = (TextView) findViewById(R.id.name);
        orgLogo = (ImageView) findViewById(R.id.orgLogo);
        // The logo bitmap is decoded from the value returned by cmn.getLogo(), using a second
        // Comman instance.
        orgLogo.setImageBitmap(new Comman(this).getDecodedImage(cmn.getLogo()));
        name.setText(cmn.getName());
        userId = (TextView) findViewById(R.id.userId);
        userId.setText("User Id : " + cmn.getUserId());
        mChart = (LineChart) findViewById(R.id.linechart);
        // Registers this activity as the chart's selection listener.
        mChart.setOnChartValueSelectedListener(this);
        // Fills the chart from its fixed values. It depends on no other state set here.
        setData();
        // Must run before the filter sheet is set up. It decides through orderKey whether the
        // product list is shown, and on that path it starts the category request.
        setupDashboardMenues();
        setupDrowerMenues();
        dialogFrag = FilterItems.newInstance();
        dialogFrag.setParentFab((FloatingActionButton) findViewById(R.id.fab));
        // categories goes in as the same list object that getCategories later clears and refills
        // in place. It is still empty at this point, and on the tile-grid path it stays empty.
        dialogFrag.setData(categories,Dashboard.this,this);
        // The filter button opens the sheet. The user's choice comes back through filterClicked or
        // resetClicked.
        findViewById(R.id.btFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });
    }

    /**
     * Replaces the default back action with a YES/NO confirmation. super is never called, so the
     * back key alone never leaves this screen.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(Dashboard.this);
        // Sets the fade animation on the dialog window before its content is set.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setContentView(R.layout.successwithok);
        ((TextView) dialog.findViewById(R.id.Labeltitle)).setText("Do you Want to close the application !!");
        Button okBt = (Button) dialog.findViewById(R.id.btokk), cnclBt = (Button) dialog.findViewById(R.id.btcancel);
        cnclBt.setText("NO");
        cnclBt.setVisibility(View.VISIBLE);
        cnclBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBt.setText("YES");
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, which ends the app's visible stack.
                finishAffinity();
            }
        });
        dialog.show();
    }

    /**
     * Fills the drawer header from Comman's stored user data, then adds an expandable row per
     * privilege group. Only the Orders group actually gets a row. The SETTING group is kept for
     * the Settings button instead of being shown.
     */
    void setupDrowerMenues() {
        LinearLayout layParent = navigationView.findViewById(R.id.placeHolder);
        TextView name = (TextView) navigationView.findViewById(R.id.name), role = (TextView) navigationView.findViewById(R.id.userrole), id = (TextView) navigationView.findViewById(R.id.userId);
        name.setText(cmn.getName());
        // Underscores in the user type become spaces, so a two-part type displays as two words.
        role.setText("" + cmn.getUserType().replace("_", " "));
        // The view with id userId receives the contact number, not the user id.
        id.setText("" + cmn.getContactNo());
        ArrayList<MenuModel> ar = cmn.getPrivileges();
        for (int a = 0; a < ar.size(); a++) {
            Log.e("previlage name ", "" + ar.get(a).name);
            final MenuModel mod = ar.get(a);
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout toggleLayout;
            TextView tvExpend, menuTitle;
            ImageView menuImage;
            // Inflated with a null parent, so its width is set explicitly only for child rows
            // further down.
            View ll = inflater.inflate(R.layout.drower_parent_row, null);
            toggleLayout = (RelativeLayout) ll.findViewById(R.id.toggleLayout);
            tvExpend = (TextView) ll.findViewById(R.id.tvExpend);
            menuTitle = (TextView) ll.findViewById(R.id.menuTitle);
            menuImage = (ImageView) ll.findViewById(R.id.menuImage);
            menuTitle.setText(mod.displayName);
            // Icon is chosen by the group's display name. Names not listed keep the layout's
            // default image.
            switch (mod.displayName) {
                case "Dashboard":
                    menuImage.setImageResource(R.drawable.dashboarddrower);
                    break;
                case "User Management":
                    menuImage.setImageResource(R.drawable.usermanagement);
                    break;
                case "Channel Management":
                    menuImage.setImageResource(R.drawable.channelmanagement);
                    break;
                case "Product Management":
                    menuImage.setImageResource(R.drawable.productmanagement);
                    break;
                case "Orders":
                    menuImage.setImageResource(R.drawable.dashboarddrower);
                    break;
                default:
                    break;
            }
            final LinearLayout placeHolder = (LinearLayout) ll.findViewById(R.id.placeHolder);
            // Each parent row toggles only its own child container and switches its marker between
            // + and -.
            toggleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (placeHolder.getVisibility() == View.VISIBLE) {
                        placeHolder.setVisibility(View.GONE);
                        tvExpend.setText("+");
                    } else {
                        placeHolder.setVisibility(View.VISIBLE);
                        tvExpend.setText("-");
                    }

                }
            });
            // Sub-group count, read once before the branch that loops over it.
            final int size = mod.subGroups.size();
            // Matched case-insensitively. The group is saved for the Settings button and gets no
            // drawer row.
            if (mod.name.equalsIgnoreCase("SETTING")) {
                isSettingsAvailble = true;
                settings = mod;
            } else {
                // only the "Orders" group is shown in the drawer
                if (mod.displayName.equalsIgnoreCase("Orders")) {
                    for (int b = 0; b < size; b++) {
                        // Every sub-group gets its own vertical wrapper. The wrapper is added to
                        // placeHolder even when no row is placed inside it.
                        LinearLayout child = new LinearLayout(this);
                        child.setOrientation(LinearLayout.VERTICAL);
                        child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A sub-group whose display name is roles, in any letter case, gets no
                        // row.
                        if (mod.subGroups.get(b).displayName.equalsIgnoreCase("roles")) {
                        } else {
                            View childLay = inflater.inflate(R.layout.drower_child_row, null);
                            TextView menuName;
                            ImageView image;
                            // Inflated rows have no parent, so they are given match-parent width
                            // and wrap-content height here before being added.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            menuName = (TextView) childLay.findViewById(R.id.menuName);
                            menuName.setText(mod.subGroups.get(b).displayName);
                            image = (ImageView) childLay.findViewById(R.id.menuImage);
                            Log.e("menue found -", " " + mod.subGroups.get(b).name);
                            // Every child row loads the same remote image through Glide and shows
                            // the placeholder drawable while it loads.
                            Glide.with(this).load("http://iconutopia.com/wp-content/uploads/2016/06/space-dog-laika1.png").placeholder(R.drawable.placeholder).into(image);
                            // Copied into a final local so the click listener can switch on the
                            // sub-group's internal name.
                            final String menuName1 = mod.subGroups.get(b).name;
                            final ArrayList privileges;
                            privileges = mod.subGroups.get(b).privilege;
                            childLay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Switches on the sub-group's internal name. Each known name
                                    // closes the drawer first. Most open their screen with this
                                    // sub-group's privileges, DEFAULT and ROLE only show a toast,
                                    // and unknown names do nothing.
                                    switch (menuName1) {
                                        case "DEFAULT":
                                            drawer.closeDrawer(navigationView);
                                            Log.e("Click event : ", "Dashboard Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;
                                        case "USER":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Users.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "ROLE":
                                            drawer.closeDrawer(navigationView);
                                            Log.e("Click event : ", "ROLE Clicked");
                                            cmn.showToast("We are working on it !!");
                                            break;
                                        case "APPROVALS":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), ReatailerApprovel.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "RETAILERS":
                                            drawer.closeDrawer(navigationView);
                                            // RETAILERS opens Retailers with showStatus 1.
                                            // NEW_FROM_RETAILER, further down, opens the same
                                            // screen with showStatus 0.
                                            startActivity(new Intent(getApplicationContext(), Retailers.class).putExtra("priviliges", privileges).putExtra("showStatus",1));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "LOCALITY":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Localities.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "REGION":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Regions.class).putExtra("priviliges", privileges).putExtra("showStatus",1));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "WAREHOUSE":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Warehouses.class).putExtra("priviliges", privileges).putExtra("showStatus",1));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "DISTRIBUTORS":
                                            drawer.closeDrawer(navigationView);
                                            if (mod.displayName.equalsIgnoreCase("Channel Management")){
                                                startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",1));
                                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            }
                                            break;
                                        case "AREA":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Areas.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "CITY":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Cities.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "PRODUCT":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Product.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "SUB_CATEGORY":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), SubCategories.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "CATEGORY":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Categories.class).putExtra("priviliges", privileges));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "NEW_FROM_RETAILER":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Retailers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "NEW_TO_DISTRIBUTOR":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "NEW_FROM_DISTRIBUTOR":
                                        // Both names fall through to the same Distributers launch
                                        // with showStatus 0 and isBrand true.
                                        case "NEW_FROM_BRAND":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0).putExtra("isBrand",true));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "PLACED_ORDER":
                                            drawer.closeDrawer(navigationView);
                                            // The three order entries open the same Orders screen.
                                            // They differ only in the type constant read from
                                            // Comman.
                                            startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typPlacedorders));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "RECEIVED_ORDER":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typRecievedorders));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "MY_ORDER":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typMyorders));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "Saved Items":
                                            drawer.closeDrawer(navigationView);
                                            startActivity(new Intent(getApplicationContext(), SavedItems.class));
                                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                            break;
                                        case "NEW_TO_BRAND":
                                            drawer.closeDrawer(navigationView);
                                            // Tenant type decides fromid: RETAILER_TO_BRAND when
                                            // the tenant matches Comman's retailer type, otherwise
                                            // DISTRIBUTOR_TO_BRAND. fromName is
                                            // DISTRIBUTOR_TO_BRAND either way.
                                            if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)) {
                                                startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "RETAILER_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "DISTRIBUTOR_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            childLay.setLayoutParams(layoutParams);
                            child.addView(childLay);
                        }
                        placeHolder.addView(child);
                    }
                    // The parent row is added only after all its children are built.
                    layParent.addView(ll);
                }
            }
        }
    }

    /**
     * Picks one of two layouts. With no order key it builds a three-column tile grid from
     * getDashboardMenus. Otherwise it hides the grid, shows the product list and cart bar, and
     * starts loading items and categories.
     */
    void setupDashboardMenues() {
        // Must come first because this call sets orderKey, which the next line reads.
        final ArrayList<SubMenuModel> homeMenus = getDashboardMenus();
        if (orderKey.isEmpty()) {
            layMenues.setVisibility(View.VISIBLE);
            layItems.setVisibility(View.GONE);
            findViewById(R.id.cartLayout).setVisibility(View.GONE);
            LinearLayout layParent = (LinearLayout) findViewById(R.id.layMenus);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Splits the tiles into rows of three. For 8 menus, parts is 2 full rows covering
            // indices 0 to 5, and lastIndex is 2, whose tiles come from indices 7 and then 6.
            int parts = homeMenus.size() / 3, lastIndex = homeMenus.size() % 3;
            for (int a = 0; a < parts; a++) {
                LinearLayout layoutRedio = new LinearLayout(this);
                layoutRedio.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight sum 3, with each tile at weight 1 and width 0, gives each tile a third of
                // the row. A short last row therefore leaves empty space instead of stretching its
                // tiles.
                layoutRedio.setWeightSum(3);
                layoutRedio.setLayoutParams(layoutParams);
                for (int b = 0; b < 3; b++) {
                    // Flat index into homeMenus for row a and column b. For example, row 1 column
                    // 2 is index 5.
                    final int finalA = a * 3 + b;
                    // Tiles whose names contain one of the three new-order keys are labelled Place
                    // Order and get their own click handler. All other tiles show their display
                    // name.
                    if (!(homeMenus.get(finalA).name.contains("NEW_FROM_RETAILER") ||
                            homeMenus.get(finalA).name.contains("NEW_TO_DISTRIBUTOR") ||
                            homeMenus.get(finalA).name.contains("NEW_FROM_BRAND"))) {
                        View childLay = inflater.inflate(R.layout.submenulayout, null);
                        // Fixed tile height of 350 pixels, width taken from the weight.
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, 350);
                        layoutParams1.weight = 1.0f;
                        TextView menuName;
                        ImageView image;
                        menuName = (TextView) childLay.findViewById(R.id.menuName);
                        menuName.setText(homeMenus.get(finalA).displayName);
                        image = (ImageView) childLay.findViewById(R.id.menuImage);
                        image.setImageResource(homeMenus.get(finalA).icon);
                        final ArrayList privileges;
                        privileges = homeMenus.get(finalA).privilege;
                        childLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Looks up the name when tapped, through the captured index. In
                                // this branch only the order lists, Saved Items and NEW_TO_BRAND
                                // open anything.
                                switch (homeMenus.get(finalA).name) {
                                    case "MY_ORDER":
                                        startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typMyorders));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "RECEIVED_ORDER":
                                        startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typRecievedorders));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "PLACED_ORDER":
                                        startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typPlacedorders));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "Saved Items":
                                        startActivity(new Intent(getApplicationContext(), SavedItems.class));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "NEW_TO_BRAND":
                                        if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)) {
                                            startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "RETAILER_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                        } else {
                                            startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "DISTRIBUTOR_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        childLay.setLayoutParams(layoutParams1);
                        layoutRedio.addView(childLay);
                    } else {
                        View childLay = inflater.inflate(R.layout.submenulayout, null);
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, 350);
                        layoutParams1.weight = 1.0f;
                        TextView menuName;
                        ImageView image;
                        menuName = (TextView) childLay.findViewById(R.id.menuName);
                        menuName.setText("Place Order");
                        image = (ImageView) childLay.findViewById(R.id.menuImage);
                        image.setImageResource(homeMenus.get(finalA).icon);
                        final ArrayList privileges;
                        privileges = homeMenus.get(finalA).privilege;
                        childLay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each new-order key opens its list of counterparts with
                                // showStatus 0. NEW_FROM_BRAND also sets isBrand true.
                                switch (homeMenus.get(finalA).name) {
                                    case "NEW_FROM_BRAND":
                                        startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0).putExtra("isBrand",true));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "NEW_TO_DISTRIBUTOR":
                                        startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    case "NEW_FROM_RETAILER":
                                        startActivity(new Intent(getApplicationContext(), Retailers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        childLay.setLayoutParams(layoutParams1);
                        layoutRedio.addView(childLay);
                    }
                }
                layParent.addView(layoutRedio);
            }
            // Remainder tiles are taken from the end of the list backwards, so with 7 menus the
            // single extra tile is index 6. Their handler covers every name handled by both
            // branches above, and they always show their display names.
            if (lastIndex > 0) {
                LinearLayout layoutRedio = new LinearLayout(this);
                layoutRedio.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutRedio.setWeightSum(3);
                layoutRedio.setLayoutParams(layoutParams);
                for (int b = 0; b < lastIndex; b++) {
                    View childLay = inflater.inflate(R.layout.submenulayout, null);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, 350);
                    layoutParams1.weight = 1.0f;
                    TextView menuName;
                    ImageView image;
                    menuName = (TextView) childLay.findViewById(R.id.menuName);
                    menuName.setText(homeMenus.get(homeMenus.size() - (b + 1)).displayName);
                    image = (ImageView) childLay.findViewById(R.id.menuImage);
                    image.setImageResource(homeMenus.get(homeMenus.size() - (b + 1)).icon);
                    final String menuName1 = homeMenus.get(homeMenus.size() - (b + 1)).name;
                    final ArrayList privileges;
                    privileges = homeMenus.get(homeMenus.size() - (b + 1)).privilege;
                    childLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (menuName1) {
                                case "NEW_FROM_RETAILER":
                                    startActivity(new Intent(getApplicationContext(), Retailers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "NEW_TO_DISTRIBUTOR":
                                    startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "NEW_FROM_BRAND":
                                    startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", privileges).putExtra("showStatus",0).putExtra("isBrand",true));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "PLACED_ORDER":
                                    startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typPlacedorders));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "RECEIVED_ORDER":
                                    startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typRecievedorders));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "MY_ORDER":
                                    startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type",cmn.typMyorders));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "Saved Items":
                                    startActivity(new Intent(getApplicationContext(), SavedItems.class));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    break;
                                case "NEW_TO_BRAND":
                                    if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)) {
                                        startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "RETAILER_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), ItemsView.class).putExtra("fromid", "DISTRIBUTOR_TO_BRAND").putExtra("priviliges", privileges).putExtra("fromName", "DISTRIBUTOR_TO_BRAND"));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    childLay.setLayoutParams(layoutParams1);
                    layoutRedio.addView(childLay);
                }
                layParent.addView(layoutRedio);
            }
        } else {
            // Order path: the product list replaces the tile grid, and the cart bar becomes
            // visible.
            layMenues.setVisibility(View.GONE);
            layItems.setVisibility(View.VISIBLE);
            findViewById(R.id.cartLayout).setVisibility(View.VISIBLE);
            // Sets up the list, its controls and the cart. Its last step loads the counterparts,
            // and that response in turn loads the first page.
            setUpOrderItems();
            // Categories load separately, only for the filter sheet.
            getCategories();
        }
    }
    /**
     * Category choices for the filter sheet. Index 0 is a Select Category entry with an empty id,
     * followed by the server's categories in response order.
     */
    ArrayList<CommanModel> categories = new ArrayList<>();
    /**
     * Requests up to 500 categories. It rebuilds categories in place only when the response has a
     * non-empty grid array. A missing or empty grid, or a parse failure, leaves the earlier
     * contents as they were.
     */
    private void getCategories() {
        // A no-argument Handler binds to the looper of the thread that creates it, which is the
        // main thread here, so handleMessage can touch lists and views directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // The response text arrives in the message bundle under the key message. null
                // means no response was received.
                String res = message.getData().getString("message");
                Log.e("res", "" + res);
                if (res != null) {
                    Log.e("res", "" + res);
                    try {
                        JSONObject object = new JSONObject(res);
                        JSONArray array = object.optJSONArray("grid");
                        if (array != null && array.length() != 0) {
                            categories.clear();
                            categories.add(new CommanModel("","Select Category"));
                            for (int a = 0; a < array.length(); a++) {
                                categories.add(new CommanModel(array.optJSONObject(a).optString("id"),array.optJSONObject(a).optString("name")));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        JSONObject input = new JSONObject();
        new HttpRequest("category?categoryOnly=true&startPosition=0&maxResult=500", input, handler, this).getAPI(false);
    }

    /**
     * Collects home tiles from every group whose display name is orders in any case. For each such
     * group it adds a Saved Items entry, then each known sub-group with its icon set. The list is
     * returned reversed, so Saved Items ends up last. As a side effect it records which new-order
     * sub-group, if any, drives the product list.
     */
    ArrayList<SubMenuModel> getDashboardMenus() {
        ArrayList<MenuModel> ar = cmn.getPrivileges();
        ArrayList<SubMenuModel> menues = new ArrayList<>();
        for (int a = 0; a < ar.size(); a++) {
            final MenuModel mod = ar.get(a);
            if (mod.displayName.equalsIgnoreCase("orders")) {
                // Saved Items is built locally with an empty id, no privileges and the myorders
                // icon. Its name is the case label that the click handlers match.
                menues.add(new SubMenuModel("", "Saved Items", "Saved Items", new ArrayList<PrivilagesModel>(), R.drawable.myorders));
                for (int b = 0; b < mod.subGroups.size(); b++) {
                    SubMenuModel model = mod.subGroups.get(b);
                    switch (model.name) {
                        case "MY_ORDER":
                            // Icons are written onto the sub-group object that getPrivileges
                            // returned.
                            model.icon = R.drawable.myorders;
                            menues.add(model);
                            break;
                        case "RECEIVED_ORDER":
                            model.icon = R.drawable.recievedorder;
                            menues.add(model);
                            break;
                        case "PLACED_ORDER":
                            model.icon = R.drawable.placedorder;
                            menues.add(model);
                            break;
                        case "NEW_TO_BRAND":
                            model.icon = R.drawable.newtobrand;
                            menues.add(model);
                            break;
                        case "NEW_FROM_DISTRIBUTOR":
                            model.icon = R.drawable.dashboard;
                            menues.add(model);
                            // The last new-order case met in the loop wins. For example,
                            // NEW_TO_DISTRIBUTOR followed by NEW_FROM_RETAILER leaves orderKey as
                            // NEW_FROM_RETAILER. NEW_FROM_DISTRIBUTOR sets the key but leaves
                            // orderPriviliges as it was.
                            orderKey = NEW_FROM_DISTRIBUTOR;
                            break;
                        case "NEW_TO_DISTRIBUTOR":
                            model.icon = R.drawable.dashboard;
                            menues.add(model);
                            orderPriviliges = model.privilege;
                            orderKey = NEW_TO_DISTRIBUTOR;
                            break;
                        case "NEW_FROM_RETAILER":
                            model.icon = R.drawable.dashboard;
                            menues.add(model);
                            orderPriviliges = model.privilege;
                            orderKey = NEW_FROM_RETAILER;
                            break;
                        // Sub-groups not listed above get no tile.
                        default:
                            break;
                    }
                }
            }
        }
        ArrayList<SubMenuModel> menuesRev = new ArrayList<>();
        // Reversal: [Saved Items, A, B] becomes [B, A, Saved Items].
        for (int a = menues.size() - 1; a >= 0; a--) {
            menuesRev.add(menues.get(a));
        }
        return menuesRev;
    }

    /**
     * Builds one line data set from the fixed axis values, styles it in the primary color, then
     * starts a 2.5-second x-axis animation.
     */
    private void setData() {
        ArrayList<String> xVals = setXAxisValues();
        ArrayList<Entry> yVals = setYAxisValues();

        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "Salling performance");
        set1.setFillAlpha(110);
        // Line and point circles share the primary color. Circles have a 4-pixel radius with no
        // hole, and value labels use size 14.
        set1.setColor(getResources().getColor(R.color.colorPrimary));
        set1.setCircleColor(getResources().getColor(R.color.colorPrimary));
        set1.setLineWidth(1f);
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(14);
        set1.setDrawFilled(false);

        // The x labels and this data set go into LineData together. Each entry's x index picks its
        // label.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
        // The legend uses a circle marker to match the point circles.
        mChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        // An empty string removes the chart's description text.
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        // Only the left y axis is drawn, and x labels sit below the plot.
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        // invalidate forces a redraw with the new data.
        mChart.invalidate();
    }

    /**
     * Five fixed x labels. Their order must match the x indices 0 to 4 used in setYAxisValues.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xVals = new ArrayList<>();
        try {
            xVals.add("1-1-2020");
            xVals.add("2-1-2020");
            xVals.add("3-1-2020");
            xVals.add("4-1-2020");
            xVals.add("5-1-2020");

        } catch (Exception e) {

        }
        return xVals;
    }

    /**
     * Five points, each an Entry of a value and an x index from 0 to 4. Index i pairs with label
     * i.
     */
    private ArrayList<Entry> setYAxisValues() {
        ArrayList<Entry> yVals = new ArrayList<>();
        try {
            yVals.add(new Entry(Float.parseFloat("22"), 0));
            yVals.add(new Entry(Float.parseFloat("2"), 1));
            yVals.add(new Entry(Float.parseFloat("13"), 2));
            yVals.add(new Entry(Float.parseFloat("8"), 3));
            yVals.add(new Entry(Float.parseFloat("30"), 4));

        } catch (Exception e) {

        }
        return yVals;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Inflates the dashboard menu resource. Returning true makes the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    /**
     * Wires up the product-ordering screen. It clears the cart, builds the adapter over the
     * filtered lists, and attaches search, paging, page-size, voice and cart controls. Last, it
     * requests the counterparts, whose response loads the first page.
     */
    void setUpOrderItems() {
        ivClear = (ImageView) findViewById(R.id.ivClear);
        handler = new DatabaseHandler(this);
        // The cart starts empty every time this screen is set up.
        handler.clearCart();
        spNoOfPage = (Spinner) findViewById(R.id.spNoOfPage);
        headPages = (TextView) findViewById(R.id.headPages);
        // The adapter gets dataListFilter and quentityValuesFilter. Both are only cleared and
        // refilled, so position i in each always describes the same row.
        mAdapter = new ItemsAdepter(dataListFilter, this, new ItemsAdepter.ItemListener() {
            @Override
            public void saveForlaterClicked(View view, int position, double qty) {
                // Saved for the counterpart the cart is placed for, under that counterpart's name.
                String customer = cmn.getTenant().equalsIgnoreCase(cmn.userDistributer) ? "DISTRIBUTOR_TO_BRAND" : selectedDistributor;
                // Without a counterpart, the choose dialog opens and this tap is dropped. The item
                // is not saved later when a pick is made.
                if (customer.isEmpty()) {
                    showChooseDialog();
                    return;
                }
                // The display name defaults to the id itself. The loop has no break, so the last
                // entry with a matching id supplies the name.
                String name = customer;
                for (CommanModel m : retDsrlist) {
                    if (m.id.equals(customer)) {
                        name = m.name;
                    }
                }
                // Uses the row at the tapped position in dataListFilter, the filtered view, so
                // positions match what the adapter shows.
                handler.addSaveForLaterItem(new CartItemModel(dataListFilter.get(position).id, dataListFilter.get(position), qty), customer, name);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect is available from API 26 on. Older devices use the plain 200 ms
                // call.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                cmn.showToast("Saved Successfully !!");
            }

            @Override
            public void addToCartClicked(View view, int position, double qty) {
                // Distributor tenants need no counterpart before adding. Other tenants must have
                // chosen one, or the choose dialog opens and nothing is added.
                if (cmn.getTenant().equalsIgnoreCase(cmn.userDistributer)) {
                    CartItemModel model = new CartItemModel(dataListFilter.get(position).id, dataListFilter.get(position), qty);
                    handler.addItem(model);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) {
                        v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(200);
                    }
                    cmn.showToast("Added Successfully !!");
                    // Refreshes the cart count shown in tvCart from the stored cart.
                    cmn.showCartItems((TextView) findViewById(R.id.tvCart));
                } else {
                    if (selectedDistributor.isEmpty()) {
                        showChooseDialog();
                    } else {
                        CartItemModel model = new CartItemModel(dataListFilter.get(position).id, dataListFilter.get(position), qty);
                        handler.addItem(model);
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= 26) {
                            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            v.vibrate(200);
                        }
                        cmn.showToast("Added Successfully !!");
                        cmn.showCartItems((TextView) findViewById(R.id.tvCart));
                    }
                }
            }
        }, quentityValuesFilter);
        etFilter = (EditText) findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilds both visible lists from dataListTemp on every edit, comparing in lower
                // case.
                dataListFilter.clear();
                quentityValuesFilter.clear();
                String text = etFilter.getText().toString().toLowerCase();
                // Empty text restores the whole page and hides the clear button.
                if (text.isEmpty()) {
                    dataListFilter.addAll(dataListTemp);
                    quentityValuesFilter.addAll(quentityValues);
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // a tracks the position in dataListTemp, so each match takes the quantity at
                    // that same index. For example, if only the second of three rows matches, the
                    // filter lists get that row and quentityValues.get(1).
                    int a = 0;
                    for (ItemsModel model : dataListTemp) {
                        // A row matches when its name or model number contains the text anywhere.
                        if (model.name.toLowerCase().contains(text) || model.modelNumber.toLowerCase().contains(text)) {
                            dataListFilter.add(model);
                            quentityValuesFilter.add(quentityValues.get(a));
                        }
                        a++;
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        findViewById(R.id.btPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page by rewinding totalDisplayingRecords to the previous page's
                // start, because setFooter adds the fetched rows back. With 500 per page and 1200
                // total, from 1000 - 1200 the remainder 200 gives 1200 - 700 = 500 with offset
                // 500. The fetch then adds 500, showing 500 - 1000.
                if (currentPageIndex > 0) {
                    switch (spNoOfPage.getSelectedItemPosition()) {
                        case 0:
                            // An exact multiple means the current page was full, so two pages are
                            // subtracted. From 500 - 1000 the end becomes 0 and the offset 0, and
                            // the fetch brings it back to 0 - 500.
                            if (totalDisplayingRecords % 500 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 1000;
                                currentPageIndex = currentPageIndex - 500;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 500) + 500);
                                currentPageIndex = currentPageIndex - 500;
                            }
                            break;
                        // Same arithmetic for page sizes 450, 400 and 350, matching getPageSize.
                        case 1:
                            if (totalDisplayingRecords % 450 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 900;
                                currentPageIndex = currentPageIndex - 450;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 450) + 450);
                                currentPageIndex = currentPageIndex - 450;
                            }
                            break;
                        case 2:
                            if (totalDisplayingRecords % 400 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 800;
                                currentPageIndex = currentPageIndex - 400;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 400) + 400);
                                currentPageIndex = currentPageIndex - 400;
                            }
                            break;
                        case 3:
                            if (totalDisplayingRecords % 350 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 700;
                                currentPageIndex = currentPageIndex - 350;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 350) + 350);
                                currentPageIndex = currentPageIndex - 350;
                            }
                            break;
                        default:
                            break;
                    }
                    // Any active category filters carry over to the new page.
                    getList(!filterCatId.isEmpty(), !filterSubCatId.isEmpty());
                }
            }
        });
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the offset by one page size. setFooter then adds the number of rows
                // actually returned to totalDisplayingRecords.
                if (totalDisplayingRecords < totalRecords) {
                    switch (spNoOfPage.getSelectedItemPosition()) {
                        case 0:
                            currentPageIndex = currentPageIndex + 500;
                            break;
                        case 1:
                            currentPageIndex = currentPageIndex + 450;
                            break;
                        case 2:
                            currentPageIndex = currentPageIndex + 400;
                            break;
                        case 3:
                            currentPageIndex = currentPageIndex + 350;
                            break;
                    }
                    getList(!filterCatId.isEmpty(), !filterSubCatId.isEmpty());
                }
            }
        });
        findViewById(R.id.spView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts with no item checked, but selection is reset to 0, so OK
                // without a tap picks the first entry.
                selection = 0;
                String[] items = getResources().getStringArray(R.array.recperpage);
                AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
                builder.setTitle("Number of records per page !!");
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selection = i;
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This only changes the spinner. Its listener does the reset and reload.
                        spNoOfPage.setSelection(selection);
                    }
                });
                builder.show();
            }
        });
        spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every later selection restarts at offset 0 and drops the category filters before
                // reloading.
                if (isFirstLoad) {
                    isFirstLoad = false;
                } else {
                    currentPageIndex = 0;
                    totalDisplayingRecords = 0;
                    filterCatId = "";filterSubCatId = "";
                    getList(false,false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.reclycalView);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter changes. Up to 20
        // off-screen item views are cached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        btVoiceSearch = (ImageView) findViewById(R.id.btVoiceSearch);

        // Voice search is enabled only if some installed activity handles the speech-recognition
        // intent. This is checked once, here.
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which restores the full page and hides
                // this button.
                etFilter.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.cartView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart only if the local cart has items. Distributors go with fromid
                // DISTRIBUTOR_TO_BRAND and isBrand false. Others need a chosen counterpart, whose
                // id becomes fromid, with isBrand true.
                if (handler.getCount() > 0) {
                    if (cmn.getTenant().equalsIgnoreCase(cmn.userDistributer)) {
                        startActivity(new Intent(getApplicationContext(), CartActivity.class)
                                .putExtra("fromid", "DISTRIBUTOR_TO_BRAND")
                                .putExtra("priviliges", orderPriviliges)
                                .putExtra("isBrand", false));
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                    } else {
                        if (selectedDistributor.isEmpty()) {
                            showChooseDialog();
                        } else {
                            startActivity(new Intent(getApplicationContext(), CartActivity.class)
                                    .putExtra("fromid", selectedDistributor)
                                    .putExtra("priviliges", orderPriviliges)
                                    .putExtra("isBrand", true));
                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }
                    }
                } else {
                    cmn.showToast("Cart is empty please add some item to cart !!");
                }
            }
        });
        // Last step: the counterpart response calls getList, so the first page loads only after
        // the counterparts have arrived.
        getRetailerOrDistributor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count whenever the screen comes back, for example after returning
        // from the cart.
        cmn.showCartItems((TextView) findViewById(R.id.tvCart));
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form recognition with a spoken-search prompt. The result returns to
        // onActivityResult under REQUEST_CODE_MASTER.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE_MASTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognition result is put in the search box, and the text watcher then filters
        // on it.
        if (requestCode == REQUEST_CODE_MASTER && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!thingsYouSaid.isEmpty()) {
                String content = thingsYouSaid.get(0);
                etFilter.setText(content);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called after each page response. It extends the shown range by the rows received and copies
     * them into the search base and the visible list. If Next moves to offset 500 after 0 - 500
     * and 450 rows come back, the header reads 500 - 950 of the total.
     */
    void setFooter() {
        totalDisplayingRecords = totalDisplayingRecords + dataList.size();
        dataListTemp.clear();
        dataListTemp.addAll(dataList);
        // The response handler already cleared dataListFilter, so after this it holds the full
        // page.
        dataListFilter.addAll(dataList);
        headPages.setText("" + currentPageIndex + " - " + totalDisplayingRecords + " of " + totalRecords);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counterparts returned by getRetailerOrDistributor, stored as id/name pairs. The choose
     * dialog shows the names, and the chosen id becomes selectedDistributor.
     */
    private ArrayList<CommanModel> retDsrlist = new ArrayList<>();

    /**
     * Lets the user pick a counterpart by name. OK with a pick stores the id of the first entry
     * with that name, compared case-insensitively, then resets paging and filters and reloads. OK
     * without a pick does nothing.
     */
    void showChooseDialog() {
        String[] items = new String[retDsrlist.size()];
        for (int a = 0; a < retDsrlist.size(); a++) {
            items[a] = retDsrlist.get(a).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this);
        // The title says retailer only for NEW_FROM_RETAILER and distributor for every other key.
        if (orderKey.equalsIgnoreCase(NEW_FROM_RETAILER)) {
            builder.setTitle("Choose a retailer to order..");
        } else {
            builder.setTitle("Choose a distributor to order..");
        }
        selection = -1;
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selection = i;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                for (int a = 0; a < retDsrlist.size(); a++) {
                    // selection >= 0 guards the array access when OK is pressed without choosing
                    // an item.
                    if (selection >= 0 && retDsrlist.get(a).name.equalsIgnoreCase(items[selection])) {
                        selectedDistributor = retDsrlist.get(a).id;
                        currentPageIndex = 0;totalDisplayingRecords = 0;filterCatId = "";filterSubCatId = "";
                        getList(false,false);
                        break;
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Maps spinner position to page size: 1 is 450, 2 is 400, 3 is 350, and 0 or anything else is
     * 500. The Prev and Next steps use the same sizes per position.
     */
    private int getPageSize() {
        switch (spNoOfPage.getSelectedItemPosition()) {
            case 1:
                return 450;
            case 2:
                return 400;
            case 3:
                return 350;
            default:
                return 500;
        }
    }

    /**
     * Requests one page of products and replaces all row and quantity lists with it. The query
     * depends on the category flags and the chosen counterpart. A progress overlay stays visible
     * until the response is handled.
     */
    private void getList(final boolean filterByCategory,boolean filterBySubCategory) {
        findViewById(R.id.progressBarLayout).setVisibility(View.VISIBLE);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String res = message.getData().getString("message");
                Log.e("res", "" + res);
                if (res != null) {
                    Log.e("res", "" + res);
                    try {
                        JSONObject object = new JSONObject(res);
                        JSONArray array = object.optJSONArray("grid");
                        // A missing totalRecord reads as 0, which stops Next from advancing.
                        totalRecords = object.optInt("totalRecord");
                        // All lists are cleared before the array is checked, so an empty or
                        // missing grid leaves an empty page.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        quentityValues.clear();
                        quentityValuesFilter.clear();
                        if (array != null && array.length() != 0) {
                            for (int a = 0; a < array.length(); a++) {
                                // Parser builds each row. Each row also gets an empty quantity in
                                // both quantity lists.
                                dataList.add(new Parser(Dashboard.this).parseItem(array.getJSONObject(a)));
                                quentityValues.add("");
                                quentityValuesFilter.add("");
                            }
                        }
                        // setFooter must run after the lists are rebuilt, because it copies
                        // dataList into the search and visible lists.
                        setFooter();
                        findViewById(R.id.progressBarLayout).setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cmn.showToast("Invalid Response from server");
                        findViewById(R.id.progressBarLayout).setVisibility(View.GONE);
                    }
                } else {
                    cmn.showToast("Not Got Response From Server.");
                    findViewById(R.id.progressBarLayout).setVisibility(View.GONE);
                }
            }
        };
        // distributorId is sent only once counterparts have loaded. Until then it stays empty.
        String id = "";
        if (retDsrlist.size()>0){
            id = selectedDistributor;
        }
        String api = "";
        // %5B and %5D are encoded [ and ], so the query carries searchFields[1] for the parent
        // category and searchFields[2] for the sub-category. maxResult is the chosen page size in
        // every variant.
        if (filterByCategory && filterBySubCategory) {
            api = "product?find=byAvailability&distributorId=" + id + "&startPosition=" + currentPageIndex + "&maxResult=" + getPageSize() + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D="+filterCatId+"&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D="+filterSubCatId;
        } else if (filterByCategory){
            api = "product?find=byAvailability&distributorId=" + id + "&startPosition=" + currentPageIndex + "&maxResult=" + getPageSize() + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D="+filterCatId;
        } else {
            // With no category filter and no counterpart chosen, the plain product listing is
            // requested. Otherwise availability is requested for the chosen counterpart.
            if (selectedDistributor.isEmpty()) {
                api = "product?startPosition=" + currentPageIndex + "&maxResult=" + getPageSize();
            } else {
                api = "product?find=byAvailability&distributorId=" + id + "&startPosition=" + currentPageIndex + "&maxResult=" + getPageSize();
            }
        }
        JSONObject input = new JSONObject();
        // handler here is the local message Handler, not the DatabaseHandler field.
        new HttpRequest(api, input, handler, this).getAPI(false);
    }

    /**
     * Loads the possible counterparts for orderKey: distributors by logged-in brand for
     * NEW_FROM_DISTRIBUTOR, retailers by logged-in distributor for NEW_FROM_RETAILER, and the
     * third query for any other key. The entries are added to retDsrlist, and then the first page
     * is requested.
     */
    void getRetailerOrDistributor() {
        JSONObject input = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                String res = message.getData().getString("message");
                if (res != null) {
                    try {
                        // The response is a bare JSON array of objects with id and name. Entries
                        // are appended without clearing retDsrlist first.
                        JSONArray array = new JSONArray(res);
                        for (int a = 0; a < array.length(); a++) {
                            JSONObject object = array.optJSONObject(a);
                            retDsrlist.add(new CommanModel(object.optString("id"), object.optString("name")));
                        }
                        // getList runs only after a response that parses. A failure leaves the
                        // product list unloaded and the progress overlay untouched.
                        getList(false,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(Dashboard.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // orderKey is compared case-insensitively against the field constants below.
        if (orderKey.equalsIgnoreCase(NEW_FROM_DISTRIBUTOR)) {
            new HttpRequest("distributor?FindDistributorBy=loggedInBrand", input, handler, this).getAPI(false);
        } else {
            if (orderKey.equalsIgnoreCase(NEW_FROM_RETAILER)) {
                new HttpRequest("retailer?FindRetailerBy=loggedInDistributor", input, handler, this).getAPI(false);
            } else {
                new HttpRequest("retailer?FindDistributorBy=loggedInRetailer", input, handler, this).getAPI(false);
            }
        }
    }

    /**
     * Privileges of the NEW_TO_DISTRIBUTOR or NEW_FROM_RETAILER sub-group, passed on to
     * CartActivity.
     */
    ArrayList<PrivilagesModel> orderPriviliges = new ArrayList<>();
    /**
     * Empty when the user has no new-order sub-group, which keeps the tile-grid layout. Otherwise
     * it holds the name of the last such sub-group getDashboardMenus saw.
     */
    String orderKey = "";
    private String NEW_FROM_RETAILER = "NEW_FROM_RETAILER";
    private String NEW_FROM_DISTRIBUTOR = "NEW_FROM_DISTRIBUTOR";
    private String NEW_TO_DISTRIBUTOR = "NEW_TO_DISTRIBUTOR";
    /**
     * selectedDistributor holds the chosen counterpart's id and stays empty until a pick is made.
     * The two filter ids are empty when no category filter is active. Prev and Next test them to
     * keep the filter across pages.
     */
    String selectedDistributor = "",filterCatId = "",filterSubCatId = "";

    /**
     * Receives the ids picked in the filter sheet and resets paging first. A category plus
     * sub-category filters on both, and a category alone filters on the parent. An empty category
     * id fetches nothing. In every case the view with id fab is hidden.
     */
    @Override
    public void filterClicked(String categoryId, String subCategoryId) {
        totalDisplayingRecords = 0;currentPageIndex = 0;totalRecords = 0;
        if (!categoryId.equalsIgnoreCase("") && !subCategoryId.equalsIgnoreCase("")){
            filterSubCatId = subCategoryId;
            filterCatId = categoryId;
            getList(true,true);
        } else if (!categoryId.equalsIgnoreCase("")) {
            filterCatId = categoryId;
            filterSubCatId = "";
            getList(true,false);
        }
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    @Override
    public void resetClicked() {
        // Clears the paging counts and both filters, then reloads without category filters. A
        // chosen counterpart still applies.
        totalDisplayingRecords = 0;currentPageIndex = 0;totalRecords = 0;filterSubCatId = "";filterCatId = "";
        getList(false,false);
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    /**
     * Checks Google Play for a newer version. If one exists, it shows a non-cancelable dialog with
     * these texts and the round launcher icon.
     */
    void updateChack() {
        AppUpdater updater = new AppUpdater(this);
        updater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .setTitleOnUpdateAvailable("New Update is Available !!")
                .setContentOnUpdateAvailable("Check out the latest version available with new feature !")
                .setButtonUpdate("Update now?")
                .setCancelable(false).setIcon(R.mipmap.ic_launcher_round).setCancelable(false).start();
    }
}
