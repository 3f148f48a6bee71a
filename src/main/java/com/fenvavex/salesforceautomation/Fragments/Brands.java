/*
 * A three-level drill-down picker: tapping a brand fills an asset list with names built from that
 * brand, tapping an asset fills a parts list from that asset's name, and tapping a part opens a
 * quantity dialog that stores a CartModel through DatabaseHandler. Each level keeps a full list
 * and a filtered copy, and only the filtered copy is handed to its adapter. A TextWatcher on each
 * search box rebuilds the filtered copy with a case-insensitive prefix match and then notifies
 * that level's adapter. The voice buttons start the speech recognizer with a per-level request
 * code, and onActivityResult writes the top result into the matching search box, which runs the
 * same watcher as typing would.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Activites.ItemsView;
import com.fenvavex.salesforceautomation.Adepters.CommanAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.ItemModelMaster;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.jiang.android.indicatordialog.IndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class Brands extends Fragment {
    View view;
    Context mContext;
    Activity mActivity;
    EditText etFilterbrand, etFilterAsset, etFilterParts;
    LinearLayout layoutAssets, layoutParts, layRoot;
    ImageView btVoiceSearch, btVoiceSearchAssets, btVoiceSearchParts;
    Comman cmn;
    ImageView ivClearBrand, ivClearAsset, ivClearParts;

    /**
     * The brand adapter holds dataListFilter by reference, so filtering always mutates it in place
     * with clear and addAll. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    ArrayList<CommanModel> dataList = new ArrayList<>();
    ArrayList<CommanModel> dataListFilter = new ArrayList<>();

    /**
     * Asset pair, rebuilt from scratch on every brand tap. dataListFilterAssets is the list
     * mAdapterAssets displays.
     */
    ArrayList<CommanModel> dataListAssets = new ArrayList<>();
    ArrayList<CommanModel> dataListFilterAssets = new ArrayList<>();

    /**
     * Parts pair, rebuilt on every asset tap. dataListFilterParts is the list mAdapterParts
     * displays.
     */
    ArrayList<CommanModel> dataListParts = new ArrayList<>();
    ArrayList<CommanModel> dataListFilterParts = new ArrayList<>();
    private CommanAdepter mAdapterAssets;
    private CommanAdepter mAdapterParts;

    /**
     * These codes route each recognizer result back to its own search box in onActivityResult, so
     * the three values must stay distinct.
     */
    private final int REQUEST_CODE = 1;
    private final int REQUEST_ASSET = 2;
    private final int REQUEST_PART = 3;
    /**
     * Set once per view creation by asking the package manager whether any activity handles the
     * speech intent. The voice buttons read it on every tap.
     */
    Boolean isVoiceAvailable = false;


    /**
     * Factory that attaches an empty arguments bundle, so the fragment can be recreated by the
     * framework through its no-argument constructor.
     */
    public static Brands newInstance() {
        Brands fragment = new Brands();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    RecyclerView reclycalViewBrand, reclycalViewAsset, reclycalViewParts;
    private CommanAdepter mAdapter;
    IndicatorDialog dialog;
    DatabaseHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a ContextThemeWrapper applies FrgTheme to this layout whatever theme
        // the host activity uses.
        view = ((LayoutInflater) (new ContextThemeWrapper(getActivity(), R.style.FrgTheme))
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_brand_data, container,
                false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        handler = new DatabaseHandler(getActivity());

        layoutAssets = (LinearLayout) view.findViewById(R.id.layoutAssets);
        layoutParts = (LinearLayout) view.findViewById(R.id.layoutParts);
        reclycalViewParts = (RecyclerView) view.findViewById(R.id.reclycalViewParts);
        layRoot = (LinearLayout) view.findViewById(R.id.layRoot);
        ivClearBrand = (ImageView) view.findViewById(R.id.ivClearBrand);
        ivClearAsset = (ImageView) view.findViewById(R.id.ivClearAsset);
        ivClearParts = (ImageView) view.findViewById(R.id.ivClearParts);
        etFilterbrand = (EditText) view.findViewById(R.id.etFilterbrand);
        etFilterbrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including setText calls from the clear icon and from voice
            // results. It calls mAdapter, which is only assigned further down, so it depends on no
            // text change reaching the box before that assignment.
            @Override
            public void afterTextChanged(Editable editable) {
                dataListFilter.clear();
                String searchText = etFilterbrand.getText().toString().toLowerCase();
                // An empty query restores the whole brand list and hides the clear icon. Otherwise
                // it keeps names whose lowercase form starts with the lowercase query: "kt" keeps
                // "KTM", while "tm" matches nothing.
                if (searchText.isEmpty()) {
                    ivClearBrand.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                } else {
                    ivClearBrand.setVisibility(View.VISIBLE);
                    for (CommanModel item : dataList) {
                        if (item.name.toLowerCase().startsWith(searchText)) {
                            dataListFilter.add(item);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        etFilterParts = (EditText) view.findViewById(R.id.etFilterParts);
        etFilterParts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rebuild as the brand filter, applied to the parts pair and mAdapterParts.
                dataListFilterParts.clear();
                String searchText = etFilterParts.getText().toString().toLowerCase();
                if (searchText.isEmpty()) {
                    ivClearParts.setVisibility(View.GONE);
                    dataListFilterParts.addAll(dataListParts);
                } else {
                    ivClearParts.setVisibility(View.VISIBLE);
                    for (CommanModel item : dataListParts) {
                        if (item.name.toLowerCase().startsWith(searchText)) {
                            dataListFilterParts.add(item);
                        }
                    }
                }
                mAdapterParts.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListParts.size());
            }
        });
        etFilterAsset = (EditText) view.findViewById(R.id.etFilterAsset);
        etFilterAsset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rebuild as the brand filter, applied to the asset pair and mAdapterAssets.
                dataListFilterAssets.clear();
                String searchText = etFilterAsset.getText().toString().toLowerCase();
                if (searchText.isEmpty()) {
                    ivClearAsset.setVisibility(View.GONE);
                    dataListFilterAssets.addAll(dataListAssets);
                } else {
                    ivClearAsset.setVisibility(View.VISIBLE);
                    for (CommanModel item : dataListAssets) {
                        if (item.name.toLowerCase().startsWith(searchText)) {
                            dataListFilterAssets.add(item);
                        }
                    }
                }
                mAdapterAssets.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilterAssets.size());
            }
        });

        // The fields outlive the view, so onCreateView can run again on the same fragment
        // instance. Seeding only when the list is empty keeps the brands from being added twice.
        if (dataList.size() <= 0) {
            dataList.add(new CommanModel("1", "BAJAJ"));
            dataList.add(new CommanModel("2", "KTM"));
            dataList.add(new CommanModel("4", "HONDA"));
            dataList.add(new CommanModel("5", "TVS"));
        }
        // Copies the full list into the displayed list so all brands show before any query is
        // typed.
        dataListFilter.clear();
        dataListFilter.addAll(dataList);
        reclycalViewAsset = (RecyclerView) view.findViewById(R.id.reclycalViewAsset);

        // A part tap ignores which row was tapped; showCartDialog takes no position.
        mAdapterParts = new CommanAdepter(dataListFilterParts, new CommanAdepter.CommanAdapterListener() {
            @Override
            public void placeHolderClicked(View view, int position) {
                showCartDialog();
            }
        });

        // Here position indexes dataListFilterAssets, because that is the list the asset adapter
        // shows, so a filtered view still resolves to the row the user saw.
        mAdapterAssets = new CommanAdepter(dataListFilterAssets, new CommanAdepter.CommanAdapterListener() {
            @Override
            public void placeHolderClicked(View view, int position) {
                layoutParts.setVisibility(View.VISIBLE);
                // The parts pane becomes visible, so the root weight sum goes to 1; a brand tap
                // sets it back to 0.7 when parts are hidden. How space is split depends on the
                // child weights declared in the layout.
                layRoot.setWeightSum(1f);
                dataListParts.clear();
                dataListFilterParts.clear();
                // Ten parts are generated by suffixing the asset name, so "KTM Axle" yields "KTM
                // Axle One" through "KTM Axle Ten".
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " One"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Two"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Three"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Four"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Five"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Six"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Seven"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Eight"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Nine"));
                dataListParts.add(new CommanModel("1", dataListFilterAssets.get(position).name + " Ten"));
                dataListFilterParts.addAll(dataListParts);
                // A fresh layout manager and adapter binding on each tap makes the parts list
                // redraw from its first row for the new asset.
                RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(mActivity);
                reclycalViewParts.setLayoutManager(mLayoutManager2);
                reclycalViewParts.setItemAnimator(new DefaultItemAnimator());
                reclycalViewParts.setAdapter(mAdapterParts);
            }
        });

        mAdapter = new CommanAdepter(dataListFilter, new CommanAdepter.CommanAdapterListener() {
            @Override
            public void placeHolderClicked(View view, int position) {
                // Choosing a new brand hides the parts pane, because its parts belonged to the
                // previously chosen asset.
                layoutAssets.setVisibility(View.VISIBLE);
                layoutParts.setVisibility(View.GONE);
                layRoot.setWeightSum(0.7f);
                dataListAssets.clear();
                dataListFilterAssets.clear();
                // Eight assets are generated by prefixing the brand name, so tapping "HONDA" gives
                // "HONDA Arm Rocker" through "HONDA Chain Timming".
                dataListAssets.add(new CommanModel("1", dataListFilter.get(position).name + " Arm Rocker"));
                dataListAssets.add(new CommanModel("2", dataListFilter.get(position).name + " Axle"));
                dataListAssets.add(new CommanModel("4", dataListFilter.get(position).name + " Boss"));
                dataListAssets.add(new CommanModel("5", dataListFilter.get(position).name + " Brake Shoe"));
                dataListAssets.add(new CommanModel("6", dataListFilter.get(position).name + " CDI"));
                dataListAssets.add(new CommanModel("7", dataListFilter.get(position).name + " Cable Clutch"));
                dataListAssets.add(new CommanModel("7", dataListFilter.get(position).name + " Cable Inner"));
                dataListAssets.add(new CommanModel("8", dataListFilter.get(position).name + " Chain Timming"));
                dataListFilterAssets.addAll(dataListAssets);
                RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
                reclycalViewAsset.setLayoutManager(mLayoutManager1);
                reclycalViewAsset.setItemAnimator(new DefaultItemAnimator());
                reclycalViewAsset.setAdapter(mAdapterAssets);
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        reclycalViewBrand = (RecyclerView) view.findViewById(R.id.reclycalViewBrand);
        reclycalViewBrand.setLayoutManager(mLayoutManager);
        reclycalViewBrand.setItemAnimator(new DefaultItemAnimator());
        reclycalViewBrand.setAdapter(mAdapter);

        btVoiceSearch = (ImageView) view.findViewById(R.id.btVoiceSearch);
        btVoiceSearchParts = (ImageView) view.findViewById(R.id.btVoiceSearchParts);
        btVoiceSearchAssets = (ImageView) view.findViewById(R.id.btVoiceSearchAssets);

        // An empty result means no installed activity can handle ACTION_RECOGNIZE_SPEECH. The
        // check runs once here, not on each button press.
        PackageManager pm = mActivity.getPackageManager();
        List<?> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        // Each voice button passes its own request code, which decides which search box receives
        // the spoken text.
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_CODE);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        btVoiceSearchAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_ASSET);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        btVoiceSearchParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_PART);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        // Clearing through setText("") fires the watcher, which restores the full brand list and
        // hides this icon.
        ivClearBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFilterbrand.setText("");
            }
        });

        ivClearParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFilterParts.setText("");
            }
        });
        ivClearAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFilterAsset.setText("");
            }
        });
        return view;
    }

    /**
     * Builds and shows a modal dialog for one fixed ItemModelMaster, so every part tap shows the
     * same item. Confirming stores a cart row and closes the dialog.
     */
    void showCartDialog() {
        ItemModelMaster item=new ItemModelMaster("98763534","PLATE SPRING LOWER","NA","NA","NA","NA","NA",36);

        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.cart_item_dialog);
        // The fade animation is set on the window attributes before show so that it applies when
        // the dialog opens.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        TextView itemName, description, areaAvg, retAvg, mtd, avalstock, mrp, transit, tvTotal;

        itemName = (TextView) customDialog.findViewById(R.id.itemName);
        description = (TextView) customDialog.findViewById(R.id.description);
        areaAvg = (TextView) customDialog.findViewById(R.id.areaAvg);
        retAvg = (TextView) customDialog.findViewById(R.id.retAvrage);
        mtd = (TextView) customDialog.findViewById(R.id.mtd);
        avalstock = (TextView) customDialog.findViewById(R.id.availStock);
        mrp = (TextView) customDialog.findViewById(R.id.mrp);
        transit = (TextView) customDialog.findViewById(R.id.transitStock);
        tvTotal = (TextView) customDialog.findViewById(R.id.tvTotal);

        EditText etQuentity = (EditText) customDialog.findViewById(R.id.etQuentity);
        Button btAddtocart = (Button) customDialog.findViewById(R.id.btAddtocart);
        Button btCancel = (Button) customDialog.findViewById(R.id.btCancel);

        itemName.setText("Item #: " + item.id);
        description.setText("Description : " + item.desc);
        areaAvg.setText("Area Avg : " + item.areaAvg);
        retAvg.setText("Retailer Avg : " + item.retAvg);
        mtd.setText("MTD : " + item.mtd);
        avalstock.setText("Available Stock : " + item.availStock);
        mrp.setText("MRP : " + item.mrp);
        transit.setText("Transit Stock : " + item.transStock);

        // Computes the starting subtotal from whatever the quantity field holds when the dialog is
        // built; an empty field gives 0.
        String value=etQuentity.getText().toString();
        int subTotal=(!value.isEmpty())?item.mrp*Integer.parseInt(value):0;
        // Add to cart starts hidden, and only the quantity watcher below can reveal it.
        btAddtocart.setVisibility(View.GONE);
        tvTotal.setText("Sub Total : "+subTotal);

        etQuentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Held as a long and cast before multiplying so large quantities don't wrap:
                // 100000000 × 36 is 3600000000, which is above the int maximum of 2147483647.
                long subTotal=0;
                int qty;
                try {
                    // parseInt throws NumberFormatException for empty text, non-digits and values
                    // outside int range, and each of these is mapped to 0.
                    qty=Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    qty=0;
                }
                // Add to cart stays hidden for an empty, zero or out-of-range quantity. Otherwise
                // subtotal = quantity × mrp, e.g. 3 × 36 = 108.
                if(qty!=0){
                    subTotal=(long) qty*item.mrp;
                    tvTotal.setText("Sub Total : "+subTotal);
                    btAddtocart.setVisibility(View.VISIBLE);
                }else {
                    btAddtocart.setVisibility(View.GONE);
                    tvTotal.setText("Sub Total : "+subTotal);
                }
            }
        });


        /**
         * Add to cart
         */
        btAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the field instead of reusing the watcher's value; the button is only
                // visible after the watcher parsed a nonzero quantity from this text.
                int qty=Integer.parseInt(etQuentity.getText().toString());
                CartModel cm=new CartModel(item.id,item.desc,qty,item.mrp);
                // The cart row is written first, and then the cart indicator held in the static
                // ItemsView.tvCart is refreshed, so the count it shows includes the new row.
                handler.addItem(cm);
                cmn.showToast("Added Successfully !!");
                cmn.showCartItems(ItemsView.tvCart);
                customDialog.dismiss();
            }
        });


        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // The width is set after show, stretching the dialog across the screen while its height
        // still follows the content.
        customDialog.show();
        Window window = customDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity(int REQUEST_CODE) {
        // The parameter shadows the REQUEST_CODE field, so the caller's code is the one passed to
        // startActivityForResult. The result comes back to this fragment's onActivityResult.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form language model suits arbitrary spoken names rather than fixed commands.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled or failed recognition leaves every search box
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // EXTRA_RESULTS lists candidate transcriptions, best match first. Only the first entry
            // is used.
            ArrayList<String> map = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (!map.isEmpty()) {
                    String str = map.get(0);
                    // Writing the spoken text into the box fires its TextWatcher, so "honda"
                    // filters the brands to "HONDA" just as typing would.
                    etFilterbrand.setText(str);
                }
            } else if (requestCode == REQUEST_ASSET && resultCode == Activity.RESULT_OK) {
                if (!map.isEmpty()) {
                    String str = map.get(0);
                    // Same hand-off for the asset search box, which then filters the asset list.
                    etFilterAsset.setText(str);
                }
            } else if (requestCode == REQUEST_PART && resultCode == Activity.RESULT_OK) {
                if (!map.isEmpty()) {
                    String str = map.get(0);
                    // Same hand-off for the parts search box, which then filters the parts list.
                    etFilterParts.setText(str);
                }
            }
        }
    }
}
