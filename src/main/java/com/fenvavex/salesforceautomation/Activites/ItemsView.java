/*
 * Shows a paged product catalogue in three switchable panels: a master list fetched from the
 * server page by page, a category browser whose subcategory tiles open their own paged list, and a
 * list of saved-for-later baskets read from the local database. Server replies arrive on Handler
 * callbacks that rebuild the shared list fields and then call setFooter or setFooterCategory,
 * which copy the fresh rows into the searchable and displayed lists and update the page footer.
 * Each panel has a text filter, fed by typing or by speech recognition, that narrows its displayed
 * list without a new request. Rows can be added to a local cart or saved for later through
 * DatabaseHandler, and the filter dialog reports chosen categories back through filterClicked and
 * resetClicked.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Context;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.fenvavex.salesforceautomation.Adepters.ItemsAdepter;
import com.fenvavex.salesforceautomation.Adepters.PJPTabAdepter;
import com.fenvavex.salesforceautomation.Adepters.SavedItemsAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Fragments.FilterItems;
import com.fenvavex.salesforceautomation.Fragments.MasterData;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SavedItemModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FilterItems.ItemFilter so that the filter dialog created in onCreate can call
 * filterClicked and resetClicked on this activity.
 */
public class ItemsView extends AppCompatActivity implements FilterItems.ItemFilter{
    RecyclerView recyclerView;
    private ItemsAdepter mAdapter;
    private ItemsAdepter mAdapterCategory;
    private SavedItemsAdepter mAdapterSavedItems;

    EditText etFilter,etFilterCategory,etFilterSavedItems;
    /**
     * Cart badge, refreshed through cmn.showCartItems after each add to the cart and again in
     * onResume.
     */
    public static TextView tvCart;
    ScrollView  layCategotyScroll;
    RelativeLayout layCategorylist;
    LinearLayout layCategoty,laySavedLater;
    RecyclerView reclycalViewCategory,reclycalViewSavedItems;
    Comman cmn;
    DatabaseHandler handler;
    TextView headPages;
    TextView headPagesCategory;
    Spinner spNoOfPage,spNoOfPageCategory;

    FilterItems dialogFrag;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SegmentedButtonGroup segmentedButtonGroup;
    RelativeLayout layMaster;
    ImageView btVoiceSearch,btVoiceSearchCategory,btVoiceSearchSavedItems;
    Context ctx;
    ImageView ivClear,ivClearCategory,ivClearSavedItems;
    /**
     * Set once in onCreate from whether any installed activity handles the speech recognition
     * intent; all three microphone buttons check it before launching.
     */
    Boolean isVoiceAvailable=false;
    ArrayList<CommanModel> categories=new ArrayList<>();
    /**
     * dataList holds the rows of the last master reply, dataListTemp is the copy the search box
     * filters from, and dataListFilter is what mAdapter displays; the Category lists below follow
     * the same three-stage pattern.
     */
    ArrayList<ItemsModel>dataList=new ArrayList<>();
    ArrayList<ItemsModel>dataListTemp=new ArrayList<>();
    ArrayList<ItemsModel>dataListFilter=new ArrayList<>();
    /**
     * One string per row, kept index for index with dataList and dataListTemp;
     * quentityValuesFilter is kept in step with dataListFilter and is handed to mAdapter together
     * with it.
     */
    ArrayList<String>quentityValues=new ArrayList<>();
    ArrayList<String>quentityValuesFilter=new ArrayList<>();
    ArrayList<ItemsModel>dataListCategory=new ArrayList<>();
    ArrayList<ItemsModel>dataListTempCategory=new ArrayList<>();
    ArrayList<ItemsModel>dataListFilterCategory=new ArrayList<>();
    ArrayList<String>quentityValuesCategory=new ArrayList<>();
    ArrayList<String>quentityValuesFilterCategory=new ArrayList<>();
    /**
     * dataListSavedItems holds every saved basket from the database, and dataListFilterSavedItems
     * is the subset matching the saved-items search box that mAdapterSavedItems shows.
     */
    ArrayList<SavedItemModel>dataListSavedItems=new ArrayList<>();
    ArrayList<SavedItemModel>dataListFilterSavedItems=new ArrayList<>();


    /**
     * True while a subcategory's product list replaces the category tiles; both back paths check
     * it so that back returns to the tiles instead of closing the screen.
     */
    boolean isCatSearchinprocess=false;
    /**
     * The request codes tell onActivityResult which panel's search box should receive the
     * recognised speech.
     */
    private final int REQUEST_CODE_MASTER = 1234,REQUEST_CODE_SAVED_ITEMS=12345,REQUEST_CODE_Category=123;
    /**
     * Paging state of the master list. currentPageIndex is the zero-based start sent as
     * startPosition, totalDisplayingRecords is the running count up to the end of the current
     * page, and totalRecords is the server's totalRecord figure.
     */
    int totalDisplayingRecords=0;
    int currentPageIndex=0;
    int totalRecords=0;

    /**
     * The same three paging counters, used for the category panel's product list.
     */
    int totalDisplayingRecordsCategory=0;
    int currentPageIndexCategory=0;
    int totalRecordsCategory=0;

    /**
     * Both come from the launching Intent. fromid is sent as distributorId for retailer and brand
     * tenants, and both values are stored with each saved-for-later entry.
     */
    String fromid="";
    String fromName="";
    boolean	isBrand;
    /**
     * filterCatId and filterSubCatId drive the category panel's request. listCatId and
     * listSubCatId drive the master list and decide which getList branch is used. filterClicked
     * sets both pairs.
     */
    String filterCatId="";
    String filterSubCatId="";
    String listCatId="";
    String listSubCatId="";
    ArrayList<PrivilagesModel> priviliges=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_view);
        ivClear=(ImageView)findViewById(R.id.ivClear);
        ivClearCategory=(ImageView)findViewById(R.id.ivClearCategory);
        ivClearSavedItems=(ImageView)findViewById(R.id.ivClearSavedItems);

        layCategoty=(LinearLayout)findViewById(R.id.layCategoty);
        laySavedLater=(LinearLayout)findViewById(R.id.laySavedLater);
        layMaster=(RelativeLayout) findViewById(R.id.layMaster);

        layCategorylist=(RelativeLayout) findViewById(R.id.layCategorylist);
        layCategotyScroll=(ScrollView)findViewById(R.id.layCategotyScroll);
        handler=new DatabaseHandler(this);
        // The local cart is emptied each time this activity is created, before any item can be
        // added.
        handler.clearCart();
        cmn=new Comman(this);
        // getStringExtra returns null when an extra is absent. isBrand defaults to false, and
        // priviliges is cast from a Serializable extra.
        fromid=getIntent().getStringExtra("fromid");
        fromName=getIntent().getStringExtra("fromName");
        isBrand=getIntent().getBooleanExtra("isBrand",false);
        priviliges=(ArrayList<PrivilagesModel>)getIntent().getSerializableExtra("priviliges");
        // Mirrors onBackPressed: while a subcategory list is open it returns to the tiles,
        // otherwise it finishes with a fade transition.
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCatSearchinprocess){
                    layCategorylist.setVisibility(View.GONE);
                    layCategoty.setVisibility(View.VISIBLE);
                    isCatSearchinprocess=false;
                }else{
                    finish();

                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            }
        });
        tvCart=(TextView)findViewById(R.id.tvCart);

        spNoOfPage=(Spinner)findViewById(R.id.spNoOfPage);
        headPages=(TextView)findViewById(R.id.headPages);

        spNoOfPageCategory=(Spinner)findViewById(R.id.spNoOfPageCategory);
        headPagesCategory=(TextView)findViewById(R.id.headPagesCategory);

        // Master-list adapter. position in both callbacks indexes dataListFilter, the displayed
        // and possibly search-narrowed list, so the item is read from there and not from dataList.
        mAdapter = new ItemsAdepter(dataListFilter, this,new ItemsAdepter.ItemListener(){
            @Override
            public void addToCartClicked(View v, int position,double quentity) {
                // The cart entry is keyed by the item's id and carries the model together with the
                // quantity the row reports.
                CartItemModel itemModel=new CartItemModel(dataListFilter.get(position).id,dataListFilter.get(position),quentity);
                handler.addItem(itemModel);

                // A 200 ms vibration confirms the add. VibrationEffect exists only from API 26, so
                // older devices use the duration-only call.
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
                cmn.showToast("Added Successfully !!");
                cmn.showCartItems(tvCart);

            }
            @Override
            public void saveForlaterClicked(View v, int position,double quentity) {
                CartItemModel itemModel=new CartItemModel(dataListFilter.get(position).id,dataListFilter.get(position),quentity);
                // The saved entry is stored with this screen's fromid and fromName, and the saved
                // panel is then reloaded so the new basket shows at once.
                handler.addSaveForLaterItem(itemModel,fromid,fromName);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
                cmn.showToast("Saved Successfully !!");
                getSavedItemList();


            }
        },quentityValuesFilter);


        // Category-panel adapter with the same callbacks as mAdapter, but its positions index
        // dataListFilterCategory.
        mAdapterCategory = new ItemsAdepter(dataListFilterCategory, this,new ItemsAdepter.ItemListener(){
            @Override
            public void addToCartClicked(View v, int position, double quentity) {
                CartItemModel itemModel=new CartItemModel(dataListFilterCategory.get(position).id,dataListFilterCategory.get(position),quentity);
                handler.addItem(itemModel);

                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
                cmn.showToast("Added Successfully !!");
                cmn.showCartItems(tvCart);

            }
            @Override
            public void saveForlaterClicked(View v, int position,double quentity) {
                CartItemModel itemModel=new CartItemModel(dataListFilterCategory.get(position).id,dataListFilterCategory.get(position),quentity);
                handler.addSaveForLaterItem(itemModel,fromid,fromName);
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    vibrator.vibrate(200);
                }
                cmn.showToast("Saved Successfully !!");
                getSavedItemList();

            }
        },quentityValuesFilterCategory);
        etFilter=(EditText)findViewById(R.id.etFilter);
        etFilterCategory=(EditText)findViewById(R.id.etFilterCategory);
        // Steps back one page by lowering both counters before refetching; setFooter then adds the
        // reply's size back. With page size 500 and 1200 records, on page 500 - 1000 the count
        // 1000 is a multiple of 500, so it drops by 1000 to 0 and the index drops to 0, and a
        // 500-row reply shows 0 - 500. On the short last page 1000 - 1200, 1200 % 500 is 200, so
        // the count drops by 700 to 500 and the index to 500, and the reply shows 500 - 1000.
        findViewById(R.id.btPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens on the first page, where the start index is 0.
                if(currentPageIndex>0) {
                    // The case values mirror getPageSize. A position outside 0 to 3 changes
                    // neither counter but still triggers the refetch below.
                    switch (spNoOfPage.getSelectedItemPosition()){
                        case 0:
                            if((totalDisplayingRecords%500)==0){
                                totalDisplayingRecords-=(500*2);
                                currentPageIndex-=(500);

                            }else{
                                totalDisplayingRecords-=(totalDisplayingRecords%500)+500;
                                currentPageIndex-=(500);
                            }

                            break;
                        case 1:
                            if((totalDisplayingRecords%450)==0){
                                totalDisplayingRecords-=(450*2);
                                currentPageIndex-=(450);
                            }else{
                                totalDisplayingRecords-=(totalDisplayingRecords%450)+450;
                                currentPageIndex-=(450);
                            }

                            break;
                        case 2:
                            if((totalDisplayingRecords%400)==0){
                                totalDisplayingRecords-=(400*2);
                                currentPageIndex-=(400);

                            }else{
                                totalDisplayingRecords-=(totalDisplayingRecords%400)+400;
                                currentPageIndex-=(400);
                            }

                            break;
                        case 3:
                            if((totalDisplayingRecords%350)==0){
                                totalDisplayingRecords-=(350*2);
                                currentPageIndex-=(350);
                            }else{
                                totalDisplayingRecords-=(totalDisplayingRecords%350)+350;
                                currentPageIndex-=(350);
                            }

                            break;
                    }
                    // Passes on which list filters are set, so paging keeps the current category
                    // filter.
                    getList(!listCatId.isEmpty(),!listSubCatId.isEmpty());
                }

            }
        });



        // Uses the same arithmetic as btPrev on the category counters. The reply handler then
        // resets totalDisplayingRecordsCategory to the new start index, so only the change to
        // currentPageIndexCategory shapes the next request.
        findViewById(R.id.btPrevCategory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPageIndexCategory>0) {
                switch (spNoOfPageCategory.getSelectedItemPosition()){
                        case 0:
                            if((totalDisplayingRecordsCategory%500)==0){
                                totalDisplayingRecordsCategory-=(500*2);
                                currentPageIndexCategory-=(500);

                            }else{
                                totalDisplayingRecordsCategory-=(totalDisplayingRecordsCategory%500)+500;
                                currentPageIndexCategory-=(500);
                            }

                            break;
                        case 1:
                            if((totalDisplayingRecordsCategory%450)==0){
                                totalDisplayingRecordsCategory-=(450*2);
                                currentPageIndexCategory-=(450);
                            }else{
                                totalDisplayingRecordsCategory-=(totalDisplayingRecordsCategory%450)+450;
                                currentPageIndexCategory-=(450);
                            }

                            break;
                        case 2:
                            if((totalDisplayingRecordsCategory%400)==0){
                                totalDisplayingRecordsCategory-=(400*2);
                                currentPageIndexCategory-=(400);

                            }else{
                                totalDisplayingRecordsCategory-=(totalDisplayingRecordsCategory%400)+400;
                                currentPageIndexCategory-=(400);
                            }

                            break;
                        case 3:
                            if((totalDisplayingRecordsCategory%350)==0){
                                totalDisplayingRecordsCategory-=(350*2);
                                currentPageIndexCategory-=(350);
                            }else{
                                totalDisplayingRecordsCategory-=(totalDisplayingRecordsCategory%350)+350;
                                currentPageIndexCategory-=(350);
                            }

                            break;
                    }
                    getListCategoryWise();
                }
            }
        });



        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only while totalDisplayingRecords is below totalRecords. For
                // example, 500 shown of 1200 moves the start index to 500 at size 500. The shown
                // count is not touched here; setFooter adds the next reply's size to it.
                if(totalDisplayingRecords<totalRecords) {

                    switch (spNoOfPage.getSelectedItemPosition()){
                        case 0:
                            currentPageIndex+=500;
                            break;
                        case 1:
                            currentPageIndex+=450;
                            break;
                        case 2:
                            currentPageIndex+=400;
                            break;
                        case 3:
                            currentPageIndex+=350;
                            break;
                    }
                    getList(!listCatId.isEmpty(),!listSubCatId.isEmpty());
                }
            }
        });

        // Moves the start index forward by one page size while rows remain. For example, with 400
        // shown of 900 at size 400, the index moves to 400, and the reply then shows 400 - 800.
        findViewById(R.id.btNextCategory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(totalDisplayingRecordsCategory<totalRecordsCategory) {

                    switch (spNoOfPageCategory.getSelectedItemPosition()){
                        case 0:
                            currentPageIndexCategory+=500;
                            break;
                        case 1:
                            currentPageIndexCategory+=450;
                            break;
                        case 2:
                            currentPageIndexCategory+=400;
                            break;
                        case 3:
                            currentPageIndexCategory+=350;
                            break;
                    }
                    getListCategoryWise();
                }
            }
        });


        // Adapter for the saved-basket panel. position indexes dataListFilterSavedItems, the
        // displayed list.
        mAdapterSavedItems=new SavedItemsAdepter(dataListFilterSavedItems, this,new SavedItemsAdepter.ItemListener(){
            @Override
            public void deleteClicked(View v, int position) {
                // Deletes the basket by the displayed entry's id, then reloads both saved lists
                // from the database.
                handler.deleteSavedItem(dataListFilterSavedItems.get(position).id);
                getSavedItemList();
            }

            @Override
            public void viewClicked(View v, int position) {
                // Replaces the current cart with the saved basket's items and opens the cart.
                // Unlike the cart button, it passes the basket's own id as fromid and sends no
                // priviliges extra.
                handler.clearCart();
                for(int i=0;i<dataListFilterSavedItems.get(position).items.size();i++){
                    handler.addItem(dataListFilterSavedItems.get(position).items.get(i));
                }
                startActivity(new Intent(getApplicationContext(), CartActivity.class)
                        .putExtra("fromid", dataListFilterSavedItems.get(position).id)
                        .putExtra("isBrand", isBrand));
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);


            }
        });

        etFilterSavedItems=(EditText)findViewById(R.id.etFilterSavedItems);
        etFilterSavedItems.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches saved baskets whose name starts with the typed text, ignoring case. The
                // product searches below match anywhere in the name or model number instead.
                dataListFilterSavedItems.clear();
                String text=etFilterSavedItems.getText().toString().toLowerCase();
                // Empty text, including text cleared by the clear button, restores every saved
                // basket and hides the clear icon.
                if(text.isEmpty()){
                    dataListFilterSavedItems.addAll(dataListSavedItems);
                    ivClearSavedItems.setVisibility(View.GONE);
                }else{
                    ivClearSavedItems.setVisibility(View.VISIBLE);
                    for(SavedItemModel d:dataListSavedItems){
                        if(d.name.toLowerCase().startsWith(text)){
                            dataListFilterSavedItems.add(d);
                        }
                    }
                }
                mAdapterSavedItems.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilterSavedItems.size());

            }
        });

        // setHasFixedSize tells RecyclerView that changes to the content do not resize it, and up
        // to 20 off-screen rows are kept ready for reuse.
        LinearLayoutManager layoutManagerSavedItems=new LinearLayoutManager(this);
        reclycalViewSavedItems=(RecyclerView)findViewById(R.id.reclycalViewSavedItems);
        reclycalViewSavedItems.setHasFixedSize(true);
        reclycalViewSavedItems.setItemViewCacheSize(20);
        reclycalViewSavedItems.setDrawingCacheEnabled(true);
        reclycalViewSavedItems.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        reclycalViewSavedItems.setLayoutManager(layoutManagerSavedItems);
        reclycalViewSavedItems.setItemAnimator(new DefaultItemAnimator());
        reclycalViewSavedItems.setAdapter(mAdapterSavedItems);


        FloatingActionButton fab=(FloatingActionButton) findViewById(R.id.fab);
        // The filter dialog gets the categories list, which getCategories later fills in place,
        // and this activity. The dialog is shown from the floating button.
        dialogFrag=FilterItems.newInstance();
        dialogFrag.setParentFab(fab);
        dialogFrag.setData(categories,this,this);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());

            }
        });


        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds dataListFilter and quentityValuesFilter from dataListTemp and
                // quentityValues. The counter i advances for every candidate, whether it matches
                // or not, so each kept row carries its own quantity. With rows A, B and C where
                // only B and C match, the filter lists get B and C and the quantities at indexes 1
                // and 2.
                dataListFilter.clear();
                quentityValuesFilter.clear();
                int i=0;

                String text=etFilter.getText().toString().toLowerCase();
                if(text.isEmpty()){
                    dataListFilter.addAll(dataListTemp);
                    quentityValuesFilter.addAll(quentityValues);
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                    for(ItemsModel d:dataListTemp){
                        // Compares lower-cased text, so the match ignores case and can fall
                        // anywhere in the name or the model number.
                        if(d.name.toLowerCase().contains(text)||d.modelNumber.toLowerCase().contains(text)){
                            dataListFilter.add(d);
                            quentityValuesFilter.add(quentityValues.get(i));
                        }
                        i++;
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());

            }
        });

        etFilterCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the category panel's lists in the same way the master search filters the
                // master lists.
                dataListFilterCategory.clear();
                quentityValuesFilterCategory.clear();
                int i=0;

                String text=etFilterCategory.getText().toString().toLowerCase();
                if(text.isEmpty()){
                    dataListFilterCategory.addAll(dataListTempCategory);
                    quentityValuesFilterCategory.addAll(quentityValuesCategory);
                    ivClearCategory.setVisibility(View.GONE);
                }else{
                    ivClearCategory.setVisibility(View.VISIBLE);
                    for(ItemsModel d:dataListTempCategory){
                        if(d.name.toLowerCase().contains(text)||d.modelNumber.toLowerCase().contains(text)){
                            dataListFilterCategory.add(d);
                            quentityValuesFilterCategory.add(quentityValuesCategory.get(i));
                        }
                        i++;
                    }
                }
                mAdapterCategory.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilterCategory.size());

            }
        });



        // Changing the page size restarts from the first record. A Spinner also reports its
        // initial selection once laid out, so this loads the first page at start-up.
        spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentPageIndex=0;
                totalDisplayingRecords=0;
                getList(!listCatId.isEmpty(),!listSubCatId.isEmpty());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // As with the main spinner, this also runs once at start-up, while filterCatId and
        // filterSubCatId are still empty, so the first category request sends empty search values.
        spNoOfPageCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentPageIndexCategory=0;
                totalDisplayingRecordsCategory=0;
                getListCategoryWise();
                
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView=(RecyclerView)findViewById(R.id.reclycalView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManagerCategory=new LinearLayoutManager(this);
        reclycalViewCategory=(RecyclerView)findViewById(R.id.reclycalViewCategory);
        reclycalViewCategory.setHasFixedSize(true);
        reclycalViewCategory.setItemViewCacheSize(20);
        reclycalViewCategory.setDrawingCacheEnabled(true);
        reclycalViewCategory.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        reclycalViewCategory.setLayoutManager(layoutManagerCategory);
        reclycalViewCategory.setItemAnimator(new DefaultItemAnimator());
        reclycalViewCategory.setAdapter(mAdapterCategory);

        // Opens the cart only when the local cart holds at least one item, passing this screen's
        // fromid, isBrand and priviliges.
        findViewById(R.id.cartView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handler.getCount()>0) {
                    startActivity(new Intent(getApplicationContext(), CartActivity.class)
                            .putExtra("fromid", fromid)
                            .putExtra("isBrand",isBrand)
                            .putExtra("priviliges",priviliges));
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }else{
                    cmn.showToast("Cart is empty please add some item to cart !!");
                }

            }
        });
        btVoiceSearch=(ImageView)findViewById(R.id.btVoiceSearch);
        btVoiceSearchCategory=(ImageView)findViewById(R.id.btVoiceSearchCategory);
        btVoiceSearchSavedItems=(ImageView)findViewById(R.id.btVoiceSearchSavedItems);


        // Checks once whether any installed activity handles speech recognition. The answer is
        // kept in isVoiceAvailable and is not rechecked on each tap.
        PackageManager pm = getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable=false;

        } else {
            isVoiceAvailable=true;

        }

        // All three microphone buttons share startVoiceRecognitionActivity, which picks the target
        // search box from the selected segment, not from which button was tapped.
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });


        btVoiceSearchCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        btVoiceSearchSavedItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });


        // Clearing the text fires the TextWatcher, which restores the full list. The icon is
        // hidden here as well as in afterTextChanged.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFilter.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });


        ivClearCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFilterCategory.setText("");
                ivClearCategory.setVisibility(View.GONE);
            }
        });


        ivClearSavedItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFilterSavedItems.setText("");
                ivClearSavedItems.setVisibility(View.GONE);
            }
        });




        // Shows the master panel first, then requests the categories and loads the saved baskets.
        // The first master page comes from the spinner's initial selection callback, not from
        // these calls.
        setUpSegmentTabs();
        getCategories();
        getSavedItemList();

    }

    private void setupViewPager(ViewPager viewPager) {
        PJPTabAdepter adapter = new PJPTabAdepter(getSupportFragmentManager());

        adapter.addFragment(new MasterData(), "Master");
    }

    @Override
    protected void onResume() {
        // Refreshes the cart badge each time the screen returns to the foreground, for example
        // after the cart was changed in CartActivity.
        super.onResume();
        cmn.showCartItems(tvCart);
    }

    /**
     * Requests one page of products and replaces the master lists with the reply.
     * isFilterAvailable adds the parentCategory search field from listCatId, and
     * bothFilterAvailable, which counts only together with it, also adds the category field from
     * listSubCatId. At size 500 and index 1000 with only a category set, the query carries
     * startPosition=1000, maxResult=500 and one search field.
     */
    private void getList(final boolean isFilterAvailable,final boolean bothFilterAvailable){
        // A Handler built with no Looper runs on the thread that creates it, here the main thread,
        // so handleMessage may touch views and the list fields.
        Handler responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // HttpRequest delivers the reply body under the key message; a null body is
                // treated as no response.
                String jsonString = msg.getData().getString("message");
                if (jsonString!=null) {
                    Log.e("res", jsonString);
                    try {
                        JSONObject mainObj = new JSONObject(jsonString);
                        JSONArray array=mainObj.optJSONArray("grid");
                        // optInt gives 0 when totalRecord is missing, and a total of 0 keeps the
                        // next-page button from doing anything.
                        totalRecords=mainObj.optInt("totalRecord");

                        // All five master lists are emptied before refilling, including the ones
                        // the adapter shows, and setFooter then copies dataList into dataListTemp
                        // and dataListFilter. The search box text is not applied again, so a newly
                        // loaded page shows every row it returned.
                        dataList.clear();
                        quentityValues.clear();
                        quentityValuesFilter.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        // A missing or empty grid leaves every list empty. setFooter still runs,
                        // so the footer's count stays where the counters left it.
                        if(array!=null&&array.length()!=0){
                            for(int i=0;i<array.length();i++){
                                dataList.add(new Parser(ItemsView.this).parseItem(array.getJSONObject(i)));
                                // Each row starts with an empty quantity string in both quantity
                                // lists, which keeps them index-aligned with the rows.
                                quentityValues.add("");
                                quentityValuesFilter.add("");
                            }

                        }


                       setFooter();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        cmn.showToast("Invalid Response from server");
                    }

                } else {
                    cmn.showToast("Not Got Response From Server.");
                }
            }
        };

        String url="";
        // Retailer and brand tenants request availability-filtered products for the distributor in
        // fromid; any other tenant requests the plain product list. The percent-encoded brackets
        // in the query spell keys such as searchFields[1][field].
        if((cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)||cmn.getTenant().equalsIgnoreCase(cmn.userBrand))){

            if(isFilterAvailable&&bothFilterAvailable){
                 url="product?find=byAvailability&distributorId="+fromid+"&startPosition="+currentPageIndex+"&maxResult="+getPageSize(spNoOfPage)+"&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D="+listCatId+"&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D="+listSubCatId;
            }else if(isFilterAvailable){
                 url="product?find=byAvailability&distributorId="+fromid+"&startPosition="+currentPageIndex+"&maxResult="+getPageSize(spNoOfPage)+"&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D="+listCatId;
            }else{
                 url="product?find=byAvailability&distributorId="+fromid+"&startPosition="+currentPageIndex+"&maxResult="+getPageSize(spNoOfPage);
            }

        }else{

            if(isFilterAvailable&&bothFilterAvailable){
                 url = "product?startPosition=" + currentPageIndex + "&maxResult=" + getPageSize(spNoOfPage) + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D=" + listCatId + "&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D=" + listSubCatId;
            }else if(isFilterAvailable){
                 url = "product?startPosition=" + currentPageIndex + "&maxResult=" + getPageSize(spNoOfPage) + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D=" + listCatId;
            }else{
                 url = "product?startPosition=" + currentPageIndex + "&maxResult=" + getPageSize(spNoOfPage);
            }


        }


        // The request carries an empty JSON object, and every parameter travels in the query
        // string.
        JSONObject params=new JSONObject();
        new HttpRequest(url,params,responseHandler,this).getAPI(true);
    }

    /**
     * Requests one page of the category panel's products for filterCatId and filterSubCatId, and
     * sends both as search fields even when they are empty. Only the retailer tenant gets the
     * availability query here, so a brand tenant takes the plain branch, which differs from
     * getList.
     */
    private void getListCategoryWise(){

        Handler responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String jsonString = msg.getData().getString("message");
                if (jsonString!=null) {
                    Log.e("res", jsonString);
                    try {
                        JSONObject mainObj = new JSONObject(jsonString);
                        JSONArray array=mainObj.optJSONArray("grid");
                        totalRecordsCategory=mainObj.optInt("totalRecord");
                        // This is set to the start index before setFooterCategory adds the reply's
                        // size, so the category footer's upper figure is the running total of rows
                        // shown.
                        totalDisplayingRecordsCategory=currentPageIndexCategory;
                        // Clears all five category lists, then setFooterCategory fills the
                        // searchable and displayed ones from dataListCategory. The category search
                        // text is not applied again.
                        dataListCategory.clear();
                        quentityValuesCategory.clear();
                        quentityValuesFilterCategory.clear();
                        dataListFilterCategory.clear();
                        dataListTempCategory.clear();

                        if(array!=null&&array.length()!=0){
                            for(int i=0;i<array.length();i++){
                                dataListCategory.add(new Parser(ItemsView.this).parseItem(array.getJSONObject(i)));
                                quentityValuesCategory.add("");
                                quentityValuesFilterCategory.add("");
                            }

                        }

                        setFooterCategory();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cmn.showToast("Invalid Response from server");
                    }

                } else {
                    cmn.showToast("Not Got Response From Server.");
                }
            }
        };

        String url="";
        if(cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)){
             url = "product?find=byAvailability&distributorId=" + fromid + "&startPosition=" + currentPageIndexCategory + "&maxResult=" + getPageSize(spNoOfPageCategory) + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D=" + filterCatId + "&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D=" + filterSubCatId;

        }else{
             url = "product?startPosition=" + currentPageIndexCategory + "&maxResult=" + getPageSize(spNoOfPageCategory) + "&searchFields%5B1%5D%5Bfield%5D=parentCategory&searchFields%5B1%5D%5Bdata%5D=" + filterCatId + "&searchFields%5B2%5D%5Bfield%5D=category&searchFields%5B2%5D%5Bdata%5D=" + filterSubCatId;

        }

        JSONObject params=new JSONObject();
        new HttpRequest(url,params,responseHandler,this).getAPI(true);
    }


    private int getPageSize(Spinner spinner){
        // Spinner positions 0 to 3 map to page sizes 500, 450, 400 and 350.
        switch (spinner.getSelectedItemPosition()){
            case 0: return 500;
            case 1: return 450;
            case 2: return 400;
            case 3: return 350;
        }
        // Any other position, such as no selection at all, falls back to 5000.
        return 5000;
    }

    /**
     * Fetches up to 500 top-level categories once, at start-up. On a non-empty grid the categories
     * list is rebuilt in place, with a leading Select Category entry whose id is empty, and
     * setUpCategories builds one expandable row per real category. An empty or missing grid leaves
     * both the list and the panel untouched.
     */
    private void getCategories(){
        Handler responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String jsonString = msg.getData().getString("message");
                if (jsonString!=null) {
                    Log.e("res", jsonString);

                    try {
                        JSONObject mainObj = new JSONObject(jsonString);
                        JSONArray array=mainObj.optJSONArray("grid");
                        if(array!=null&&array.length()!=0){
                            categories.clear();
                            categories.add(new CommanModel("","Select Category"));
                            for(int i=0;i<array.length();i++){
                                categories.add(new CommanModel(array.optJSONObject(i).optString("id"),array.optJSONObject(i).optString("name")));
                            }
                            setUpCategories();

                        }

                    } catch (JSONException e) {
                        // A malformed body is only logged. Unlike the product requests, no toast
                        // is shown.
                        e.printStackTrace();

                    }

                }
            }
        };
        JSONObject params=new JSONObject();
        new HttpRequest("category?categoryOnly=true&startPosition=0&maxResult=500",params,responseHandler,this).getAPI(false);
    }



    /**
     * Launches the system speech recogniser in free-form mode. The request code comes from the
     * selected segment: 0 for the master search, 1 for the category search and 2 for saved
     * baskets. Any other position launches nothing.
     */
    private void startVoiceRecognitionActivity() {

        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak & Search Now...");

        switch (segmentedButtonGroup.getPosition()){
            case 0:
                startActivityForResult(intent, REQUEST_CODE_MASTER);
                break;
            case 1:
                startActivityForResult(intent, REQUEST_CODE_Category);
                break;
            case 2:
                startActivityForResult(intent, REQUEST_CODE_SAVED_ITEMS);
                break;
        }




    }

    /**
     * Puts the first recognised phrase into the search box that matches the request code. setText
     * fires that box's TextWatcher, so the panel is filtered exactly as if the phrase had been
     * typed. A result code other than RESULT_OK, as after a cancelled recognition, changes
     * nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (reqCode == REQUEST_CODE_MASTER
                && resultCode == RESULT_OK) {

            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty result list leaves the search box as it was.
            if(!matches.isEmpty()){
                String match=matches.get(0);
                etFilter.setText(match);
            }


        }else if (reqCode == REQUEST_CODE_SAVED_ITEMS
                && resultCode == RESULT_OK) {

            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(!matches.isEmpty()){
                String match=matches.get(0);
                etFilterSavedItems.setText(match);
            }
        }else if (reqCode == REQUEST_CODE_Category
                && resultCode == RESULT_OK) {

            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(!matches.isEmpty()){
                String match=matches.get(0);
                etFilterCategory.setText(match);
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * Adds the reply's row count to the running total and fills the search source and the
     * displayed list. The footer shows the zero-based start index, the running total and the
     * server total. After Next from 0 - 500 of 1200 at size 500, the index is 500, and 500 more
     * rows make the footer 500 - 1000 of 1200.
     */
    void setFooter(){
        totalDisplayingRecords=totalDisplayingRecords+dataList.size();
        dataListTemp.clear();
        dataListTemp.addAll(dataList);
        // dataListFilter was emptied in the reply handler, so after addAll it holds exactly this
        // page.
        dataListFilter.addAll(dataList);
        headPages.setText((currentPageIndex) + " - " + ( totalDisplayingRecords) + " of " + totalRecords);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Category counterpart of setFooter. Because the reply handler first set the total to the
     * start index, a reply of 300 rows at index 800 shows 800 - 1100.
     */
    void setFooterCategory(){
        totalDisplayingRecordsCategory=totalDisplayingRecordsCategory+dataListCategory.size();
        dataListTempCategory.clear();
        dataListTempCategory.addAll(dataListCategory);
        dataListFilterCategory.addAll(dataListCategory);
        headPagesCategory.setText((currentPageIndexCategory) + " - " + ( totalDisplayingRecordsCategory) + " of " + totalRecordsCategory);

        mAdapterCategory.notifyDataSetChanged();
    }


    /**
     * Called by the filter dialog, and both page counters restart at 0 first. A category with a
     * subcategory sets both filter pairs and fetches with both fields, while a category alone
     * clears the subcategory. An empty catId, even with a subCatId, matches neither branch, so the
     * counters are reset but nothing is fetched.
     */
    @Override
    public void filterClicked(String catId,String subCatId) {
        currentPageIndex=0;totalDisplayingRecords=0;
        if(!catId.equalsIgnoreCase("")&&!subCatId.equalsIgnoreCase("")){
            filterSubCatId=subCatId;
            // filterCatId and filterSubCatId are shared with the category panel, so its next
            // request also uses the dialog's choice.
            filterCatId=catId;
            listCatId=catId;listSubCatId=subCatId;
            getList(true,true);
        }else if(!catId.equalsIgnoreCase("")){
            filterCatId=catId;
            filterSubCatId="";
            listCatId=catId;listSubCatId="";
            getList(true,false);
        }
    }

    @Override
    public void resetClicked() {
        currentPageIndex=0;totalDisplayingRecords=0;
        filterCatId=filterSubCatId=listCatId=listSubCatId="";
        getList(false,false);

    }


    @Override
    public void onBackPressed() {
       if(isCatSearchinprocess){
           layCategorylist.setVisibility(View.GONE);
           layCategoty.setVisibility(View.VISIBLE);
           isCatSearchinprocess=false;
       }else{
           super.onBackPressed();

       }
    }

    /**
     * Starts on the master panel with the category scroll, the saved panel and the subcategory
     * list hidden, then swaps panels as the segment changes: 0 shows the master panel, 1 the
     * categories and any other position the saved baskets, each fading in over 600 ms. Segment
     * changes leave the subcategory list's visibility alone; the tile and back handlers manage it.
     */
    void setUpSegmentTabs(){

        segmentedButtonGroup = (SegmentedButtonGroup) findViewById(R.id.sagmentedGroup);

        layMaster.setVisibility(View.VISIBLE);
        layCategotyScroll.setVisibility(View.GONE);
        laySavedLater.setVisibility(View.GONE);
        layCategorylist.setVisibility(View.GONE);

        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Log.e("position",""+position);
                if(position==0){
                    layMaster.setVisibility(View.VISIBLE);
                    layCategotyScroll.setVisibility(View.GONE);
                    laySavedLater.setVisibility(View.GONE);
                    ViewAnimator
                            .animate(layMaster)
                            .fadeIn()
                            .duration(600)
                            .start();
                }else if(position==1){
                    layMaster.setVisibility(View.GONE);
                    layCategotyScroll.setVisibility(View.VISIBLE);
                    laySavedLater.setVisibility(View.GONE);
                    ViewAnimator
                            .animate(layCategotyScroll)
                            .fadeIn()
                            .duration(600)
                            .start();
                }else{
                    layMaster.setVisibility(View.GONE);
                    layCategotyScroll.setVisibility(View.GONE);
                    laySavedLater.setVisibility(View.VISIBLE);
                    ViewAnimator
                            .animate(laySavedLater)
                            .fadeIn()
                            .duration(600)
                            .start();
                }
            }
        });


    }



    /**
     * Fetches a category's subcategories and lays them out as tiles in placeholder, two per row.
     * With 5 subcategories, menuRow is 2 and menuReminder is 1, so the rows hold indexes 0-1 and
     * 2-3, and a final row holds index 4, read as array.length()-1. Tapping a tile stores its id
     * and mainCategory as the category filter, opens the product list and fetches it.
     */
    private void getSubCategories(final String mainCategory,final LinearLayout placeholder){
        Handler responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String jsonString = msg.getData().getString("message");
                if (jsonString!=null) {
                    Log.e("res", jsonString);

                    try {
                        JSONObject mainObj = new JSONObject(jsonString);
                        final JSONArray array=mainObj.optJSONArray("grid");
                        // The placeholder is emptied before the empty check, so reopening a header
                        // rebuilds the tiles instead of duplicating them.
                        placeholder.removeAllViews();
                        if(array!=null&&array.length()!=0){
                            CommanModel category;
                            int menuRow=(array.length()/2);
                            int menuReminder=(array.length()%2);
                            int i=0;

                            LayoutInflater inflater=LayoutInflater.from(ItemsView.this);

                            for(int k=0;k<menuRow;k++){
                                category=new CommanModel(array.optJSONObject(k).optString("id"),array.optJSONObject(k).optString("name"));
                                // horizontal row holding two subcategory tiles
                                LinearLayout rowParent=new LinearLayout(ItemsView.this);
                                rowParent.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams rowParentParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                // A weight sum of 2 with weight 1 per tile gives each tile half
                                // the row, so a lone last tile also takes only half.
                                rowParent.setWeightSum(2);
                                rowParent.setLayoutParams(rowParentParam);

                                for( i=0;i<2;i++){

                                    final View catlayout;
                                    catlayout=inflater.inflate(R.layout.subcategorylayout,null);
                                    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                                    param.weight=1;
                                    param.setMargins(8,4,4,8);


                                    final TextView textView=(TextView)catlayout.findViewById(R.id.menuName);
                                    // (k*2)+i is the tile's index in the reply, so row k holds
                                    // indexes 2k and 2k+1.
                                    textView.setText(array.optJSONObject((k*2)+i).optString("name"));
                                    ImageView imageView=(ImageView)catlayout.findViewById(R.id.menuImage);
                                    // Every tile loads the same fixed image, and the placeholder
                                    // drawable shows until it arrives.
                                    Glide.with(ItemsView.this)
                                            .load("http://iconutopia.com/wp-content/uploads/2016/06/space-dog-laika1.png")
                                            .placeholder(R.drawable.placeholder)
                                            .into(imageView);


                                    catlayout.setLayoutParams(param);

                                    // Final copies let the click listener capture this row and
                                    // column, because k and i keep changing as the loops run.
                                    final   int finalK = k;
                                    final int finalI = i;
                                    catlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The reply array is read again at click time, through
                                            // its captured reference, to find the tapped tile's
                                            // id.
                                            filterSubCatId = array.optJSONObject((finalK * 2) + finalI).optString("id");
                                            filterCatId=mainCategory;

                                            // The flag makes both back paths return to the tiles
                                            // instead of leaving the screen.
                                            isCatSearchinprocess = true;
                                            layCategoty.setVisibility(View.GONE);
                                            layCategorylist.setVisibility(View.VISIBLE);
                                            getListCategoryWise();
                                        }
                                    });
                                    rowParent.addView(catlayout);

                                }
                                placeholder.addView(rowParent);
                            }

                            if(menuReminder>0){
                                // row for the last, unpaired subcategory
                                LinearLayout rowParent=new LinearLayout(ItemsView.this);
                                rowParent.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams rowParentParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                rowParent.setWeightSum(2);
                                rowParent.setLayoutParams(rowParentParam);

                                // menuReminder is at most 1, so this loop builds a single tile for
                                // the last subcategory.
                                for(i=0;i<menuReminder;i++){
                                    View catlayout;
                                    catlayout=inflater.inflate(R.layout.subcategorylayout,null);
                                    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
                                    param.weight=1;

                                    final TextView textView=(TextView)catlayout.findViewById(R.id.menuName);
                                    textView.setText(array.optJSONObject(array.length()-1).optString("name"));
                                    ImageView imageView=(ImageView)catlayout.findViewById(R.id.menuImage);
                                    Glide.with(ItemsView.this)
                                            .load("http://iconutopia.com/wp-content/uploads/2016/06/space-dog-laika1.png")
                                            .placeholder(R.drawable.placeholder)
                                            .into(imageView);


                                    catlayout.setLayoutParams(param);
                                    catlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            filterSubCatId=array.optJSONObject(array.length()-1).optString("id");
                                            filterCatId=mainCategory;

                                            isCatSearchinprocess=true;
                                            layCategoty.setVisibility(View.GONE);
                                            layCategorylist.setVisibility(View.VISIBLE);
                                            getListCategoryWise();
                                        }
                                    });
                                    rowParent.addView(catlayout);

                                }
                                placeholder.addView(rowParent);
                            }



                            // The area becomes visible only once tiles have been built; the
                            // header's click handler does not show it itself.
                            placeholder.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        // Subcategories are looked up by the parent category's id.
        String mainURL="category?Find=ByParentId&parentId="+mainCategory;


        JSONObject params=new JSONObject();
        new HttpRequest(mainURL,params,responseHandler,this).getAPI(false);

    }

    /**
     * Reloads both saved-basket lists from the local database and refreshes the panel. The
     * displayed list is refilled with every basket, so any search typed in etFilterSavedItems is
     * not applied until its text changes again.
     */
    private void getSavedItemList(){
        dataListSavedItems.clear();
        dataListFilterSavedItems.clear();
        dataListSavedItems.addAll(handler.getSavedItemsList());
        dataListFilterSavedItems.addAll(handler.getSavedItemsList());
        mAdapterSavedItems.notifyDataSetChanged();
    }

    /**
     * Adds one expandable row per category, starting at index 1 to skip the Select Category
     * prompt. Tapping a header collapses its subcategory area when that area is shown. Otherwise
     * it fetches the subcategories again and shows the minus sign, and the area becomes visible
     * once that reply has built its tiles.
     */
    private void setUpCategories(){

        for(int i=1;i<categories.size();i++) {
            View viewMenu = LayoutInflater.from(this).inflate(R.layout.row_categories, null);
            TextView tvCategory = (TextView) viewMenu.findViewById(R.id.category);
            LinearLayout header = (LinearLayout) viewMenu.findViewById(R.id.header);
            final LinearLayout placeHolder = (LinearLayout) viewMenu.findViewById(R.id.placeHolder);
            final TextView tvExpend=(TextView)viewMenu.findViewById(R.id.tvExpend);
            tvCategory.setText(categories.get(i).name);
            // A final copy of the index, so each listener reads the category its own row was built
            // for.
            final int index=i;
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(placeHolder.getVisibility()==View.VISIBLE){
                        placeHolder.setVisibility(View.GONE);
                        tvExpend.setText("+");

                    }else{
                        getSubCategories(categories.get(index).id,placeHolder);
                        tvExpend.setText("-");

                    }


                }
            });


            layCategoty.addView(viewMenu);

        }
    }

}
