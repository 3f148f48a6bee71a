/*
 * Shows a searchable list of assets; tapping an asset fills a second searchable list with parts
 * built from that asset's name, and tapping a part opens a dialog where a quantity can be entered
 * and the item added to the cart through DatabaseHandler. Each list has a full copy and a filtered
 * copy, and the adapters are bound to the filtered copies, which the text watchers rebuild by
 * case-insensitive prefix match. Two voice buttons launch speech recognition; the first recognised
 * phrase comes back through onActivityResult and is written into the matching filter field, which
 * runs the same filter.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvavex.salesforceautomation.Adepters.AssociateAdepter;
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

public class Associated extends Fragment {

    /**
     * Request codes tell onActivityResult which filter field the recognised speech belongs to.
     */
    private static final int REQUEST_ASSET = 1;
    private static final int REQUEST_PARTS = 2;
    RecyclerView reclycalViewAsset, reclycalViewParts;
    private CommanAdepter mAdapterAssets;
    private AssociateAdepter mAdapterParts;
    IndicatorDialog dialog;
    View view;
    Context mContext;
    Activity mActivity;
    ImageView btVoiceSearchASSET, btVoiceSearchPart, ivClearAsset, ivClearParts;
    EditText etFilterAsset, etFilterParts;
    /**
     * The adapters keep references to the two filtered lists, so these lists are changed in place
     * (clear, add, addAll) and never reassigned.
     */
    ArrayList<CommanModel> dataListAssets = new ArrayList<>();
    ArrayList<CommanModel> dataListFilterAssets = new ArrayList<>();
    ArrayList<CommanModel> dataListParts = new ArrayList<>();
    ArrayList<CommanModel> dataListFilterParts = new ArrayList<>();
    Comman cmn;
    /**
     * Set once in onCreateView from whether any installed activity handles speech recognition.
     */
    Boolean isVoiceAvailable = false;
    LinearLayout layoutParts;
    DatabaseHandler handler;

    public static Associated newInstance() {
        Associated fragment = new Associated();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through this wrapper applies FrgTheme to the fragment's views without changing
        // the activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.FrgTheme);
        LayoutInflater localInflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(R.layout.layout_associated_data, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        handler = new DatabaseHandler(getActivity());

        layoutParts = view.findViewById(R.id.layoutParts);
        reclycalViewParts = view.findViewById(R.id.reclycalViewParts);
        ivClearAsset = view.findViewById(R.id.ivClearAsset);
        ivClearParts = view.findViewById(R.id.ivClearParts);
        etFilterParts = view.findViewById(R.id.etFilterParts);

        etFilterParts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the filtered parts list from scratch each time. Part names begin with
                // the asset code, so typing "1776" keeps all ten parts of asset 177654, while
                // "bearing" matches none.
                dataListFilterParts.clear();
                String text = etFilterParts.getText().toString().toLowerCase();
                if (text.isEmpty()) {
                    ivClearParts.setVisibility(View.GONE);
                    dataListFilterParts.addAll(dataListParts);
                } else {
                    ivClearParts.setVisibility(View.VISIBLE);
                    for (CommanModel list : dataListParts) {
                        if (list.name.toLowerCase().startsWith(text)) {
                            dataListFilterParts.add(list);
                        }
                    }
                }
                // mAdapterParts is created further down in onCreateView; the watcher only fires on
                // later edits, by which time it is set.
                mAdapterParts.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListParts.size());
            }
        });
        etFilterAsset = view.findViewById(R.id.etFilterAsset);
        etFilterAsset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same prefix rule as the parts filter; an empty field restores the full asset
                // list and hides the clear icon.
                dataListFilterAssets.clear();
                String text = etFilterAsset.getText().toString().toLowerCase();
                if (text.isEmpty()) {
                    ivClearAsset.setVisibility(View.GONE);
                    dataListFilterAssets.addAll(dataListAssets);
                } else {
                    ivClearAsset.setVisibility(View.VISIBLE);
                    for (CommanModel list : dataListAssets) {
                        if (list.name.toLowerCase().startsWith(text)) {
                            dataListFilterAssets.add(list);
                        }
                    }
                }

                mAdapterAssets.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilterAssets.size());
            }
        });

        // Each name starts with the code followed by a newline and a description, so the prefix
        // filter matches on the code.
        dataListAssets.add(new CommanModel("177654", "177654\nBEARING NIDDLES"));
        dataListAssets.add(new CommanModel("209764", "209764\nBEARING + STEEL CAGE 2S"));
        dataListAssets.add(new CommanModel("465765", "465765\nCIRCLIP 2S"));
        dataListAssets.add(new CommanModel("535345", "535345\nBEADING + CIRCLIP"));
        dataListAssets.add(new CommanModel("254355", "254355\nCIRCLIP MAIN SAFT"));
        dataListAssets.add(new CommanModel("488454", "488454\nBOLTS ALL TYPE"));
        dataListAssets.add(new CommanModel("534244", "534244\nBREAKETS ALL TYPE"));
        dataListAssets.add(new CommanModel("286544", "286544\nCABLES ALL TYPE"));
        dataListAssets.add(new CommanModel("412343", "412343\nCAMSHAFTS"));
        dataListAssets.add(new CommanModel("509987", "509987\nCARBURETOR"));

        // The filtered list starts as the full list, so every asset shows before anything is
        // typed.
        dataListFilterAssets.addAll(dataListAssets);

        reclycalViewAsset = view.findViewById(R.id.reclycalViewAsset);

        // Every part row opens the same dialog; the tapped position is not used.
        mAdapterParts = new AssociateAdepter(dataListFilterParts, getActivity(), new AssociateAdepter.AssociatedAdapterListener() {

            @Override
            public void placeHolderClicked(View v, int position) {
                showCartDialog();
            }
        });

        // position indexes the filtered list, which is what the adapter shows, so the tapped
        // visible asset is the one used.
        mAdapterAssets = new CommanAdepter(dataListFilterAssets, new CommanAdepter.CommanAdapterListener() {

            @Override
            public void placeHolderClicked(View v, int position) {
                layoutParts.setVisibility(View.VISIBLE);
                // Clearing both lists replaces the previous asset's parts; each generated part
                // gets id "1" and the asset's name plus a suffix.
                dataListParts.clear();
                dataListFilterParts.clear();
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

                // Any text already in the parts filter is not reapplied here; the full new parts
                // list is shown.
                dataListFilterParts.addAll(dataListParts);

                // The layout manager and adapter are attached again on every asset tap.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
                reclycalViewParts.setLayoutManager(mLayoutManager);
                reclycalViewParts.setItemAnimator(new DefaultItemAnimator());
                reclycalViewParts.setAdapter(mAdapterParts);
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        reclycalViewAsset.setLayoutManager(mLayoutManager);
        reclycalViewAsset.setItemAnimator(new DefaultItemAnimator());
        reclycalViewAsset.setAdapter(mAdapterAssets);

        btVoiceSearchASSET = view.findViewById(R.id.btVoiceSearchASSET);
        btVoiceSearchPart = view.findViewById(R.id.btVoiceSearchPart);

        // Asks the package manager for activities that can handle the speech intent; an empty
        // result turns the voice buttons into a toast.
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearchASSET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_ASSET);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        btVoiceSearchPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_PARTS);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        ivClearParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which restores the full list and hides
                // this icon.
                etFilterParts.setText("");
            }
        });
        ivClearAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFilterAsset.setText("");
            }
        });
        return view;
    }

    void showCartDialog() {
        // The dialog always shows this one fixed model, whose mrp of 36 drives the subtotal.
        ItemModelMaster model = new ItemModelMaster("98763534", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 36);
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.cart_item_dialog);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        TextView itemName = customDialog.findViewById(R.id.itemName);
        TextView description = customDialog.findViewById(R.id.description);
        TextView areaAvg = customDialog.findViewById(R.id.areaAvg);
        TextView retAvg = customDialog.findViewById(R.id.retAvrage);
        TextView mtd = customDialog.findViewById(R.id.mtd);
        TextView availStock = customDialog.findViewById(R.id.availStock);
        TextView mrp = customDialog.findViewById(R.id.mrp);
        TextView transitStock = customDialog.findViewById(R.id.transitStock);
        TextView tvTotal = customDialog.findViewById(R.id.tvTotal);
        EditText etQuentity = customDialog.findViewById(R.id.etQuentity);
        Button btAddtocart = customDialog.findViewById(R.id.btAddtocart);
        Button btCancel = customDialog.findViewById(R.id.btCancel);

        itemName.setText("Item #: " + model.id);
        description.setText("Description : " + model.desc);
        areaAvg.setText("Area Avg : " + model.areaAvg);
        retAvg.setText("Retailer Avg : " + model.retAvg);
        mtd.setText("MTD : " + model.mtd);
        availStock.setText("Available Stock : " + model.availStock);
        mrp.setText("MRP : " + model.mrp);
        transitStock.setText("Transit Stock : " + model.transStock);
        // The quantity field is empty when the dialog is built, so the subtotal starts at 0 and
        // the add button stays hidden.
        String q = etQuentity.getText().toString();
        int Total = 0;
        if (!q.isEmpty())
            Total = (model.mrp * Integer.parseInt(etQuentity.getText().toString()));
        btAddtocart.setVisibility(View.GONE);
        tvTotal.setText("Sub Total : " + Total);
        etQuentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A nonzero quantity shows the button and recomputes the subtotal from it. An empty
                // field, a zero quantity or one that does not fit in an int hides the button and
                // resets the subtotal to 0.
                int qty;
                try {
                    // Example: "3" gives 36 × 3 = 108 as the subtotal. Text that is not a valid
                    // int, such as an empty field or a number longer than int allows, throws and
                    // counts as 0.
                    qty = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                if (qty != 0) {
                    int total = (model.mrp * qty);
                    tvTotal.setText("Sub Total : " + total); //for realtime changes once entered
                    btAddtocart.setVisibility(View.VISIBLE);
                } else {
                    btAddtocart.setVisibility(View.GONE);
                    tvTotal.setText("Sub Total : 0");
                }
            }
        });
        btAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This parse only runs while the button is visible, which the watcher allows only
                // after the same text parsed as a nonzero int.
                int quentity = Integer.parseInt(etQuentity.getText().toString());
                CartModel item = new CartModel(model.id, model.desc, quentity, model.mrp);

                // If this item id is already in the cart, addItem adds the quantity to the
                // existing row instead of creating another.
                handler.addItem(item);
                cmn.showToast("Added Successfully !!");
                // Passes ItemsView's static cart view to Comman.showCartItems after the database
                // write.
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

        customDialog.show();
        // The layout is set after show() so the dialog window takes the full screen width.
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fire an intent to start the speech recognition activity.
     */
    private void startVoiceRecognitionActivity(int request_code) {
        // Free-form model and a prompt; the request code passed in comes back unchanged to
        // onActivityResult.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, request_code);
    }

    /**
     * Handle the results from the recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed recognition leaves both filter fields untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Put the first recognised phrase into the matching filter field
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Request code 2 (REQUEST_PARTS) fills the parts field, and any other code fills
                // the asset field; setting the text runs that field's filter watcher.
                if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                    String text = matches.get(0);
                    etFilterParts.setText(text);
                } else {
                    String text = matches.get(0);
                    etFilterAsset.setText(text);
                }
            }
        }
    }
}
