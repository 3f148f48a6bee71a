/*
 * Shows a two-level picker: a list of asset categories and, once one is tapped, a list of parts
 * built for it, each narrowed by a filter field that keeps entries whose name starts with the
 * typed text, ignoring case. Each list has a full source list and a filtered list that its adapter
 * displays. The filter watchers rebuild the filtered list from the source and notify the adapter.
 * Voice buttons launch a speech recognizer whose top result is written into the matching filter
 * field, which fires that same filtering. Tapping a part opens a quantity dialog that computes a
 * subtotal from the item price and saves the item to the cart database.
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

public class Category extends Fragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * pick which filter field receives the spoken text.
     */
    private static final int REQUEST_ASSET = 1, REQUEST_PARTS = 2;
    View view;
    Activity mActivity;
    Context mContext;
    /**
     * Full asset list, seeded in onCreateView only while empty, so a second onCreateView on the
     * same fragment instance does not add the entries twice.
     */
    ArrayList<CommanModel> dataListAssets = new ArrayList<>();
    /**
     * The asset adapter keeps a reference to this exact list, so filtering clears and refills it
     * in place instead of assigning a new list.
     */
    ArrayList<CommanModel> dataListFilterAssets = new ArrayList<>();
    /**
     * Parts for the most recently tapped asset; both parts lists are replaced on every asset tap.
     */
    ArrayList<CommanModel> dataListParts = new ArrayList<>();
    ArrayList<CommanModel> dataListFilterParts = new ArrayList<>();

    LinearLayout layoutParts;
    ImageView ivClearAsset, ivClearParts;
    EditText etFilterParts, etFilterAsset;
    RecyclerView reclycalViewParts, reclycalViewAsset;
    private CommanAdepter mAdapterAssets, mAdapterParts;
    IndicatorDialog dialog;
    /**
     * Set in onCreateView from whether any activity can handle the speech intent; both voice
     * buttons check it before launching.
     */
    Boolean isVoiceAvailable = false;
    Comman cmn;
    DatabaseHandler handler;
    ImageView btVoiceSearchASSET, btVoiceSearchPart;

    /**
     * The arguments bundle is empty and nothing reads it back, so every instance starts the same.
     */
    public static Category newInstance() {
        Category fragment = new Category();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Wrapping the activity in FrgTheme makes the inflated views take that theme rather than
        // the activity's own.
        LayoutInflater localInflater = (LayoutInflater) new ContextThemeWrapper(
                getActivity(), R.style.FrgTheme)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = localInflater.inflate(R.layout.layout_category_data, container, false);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from scratch on each edit: empty text restores every part and hides the
                // clear icon. Part names begin with the asset id and a newline, so the prefix
                // match runs against that id; typing "209" keeps all ten parts of ARM, and any
                // letter keeps none.
                dataListFilterParts.clear();
                String filterText = etFilterParts.getText().toString().toLowerCase();
                if (filterText.isEmpty()) {
                    ivClearParts.setVisibility(View.GONE);
                    dataListFilterParts.addAll(dataListParts);
                } else {
                    ivClearParts.setVisibility(View.VISIBLE);
                    for (CommanModel plateData : dataListParts) {
                        if (plateData.name.toLowerCase().startsWith(filterText)) {
                            dataListFilterParts.add(plateData);
                        }
                    }
                }
                // The list was changed in place with no per-item notifications, so the whole
                // adapter must be told to rebind.
                mAdapterParts.notifyDataSetChanged();

                Log.e("text changed", "records found" + dataListParts.size());
            }
        });
        etFilterAsset = view.findViewById(R.id.etFilterAsset);
        etFilterAsset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same prefix rule as the parts filter but on plain asset names, e.g. "a" keeps
                // AIR FILTER, ARM and AXLES but not BEARINGS.
                dataListFilterAssets.clear();
                String filterText = etFilterAsset.getText().toString().toLowerCase();
                if (filterText.isEmpty()) {
                    ivClearAsset.setVisibility(View.GONE);
                    dataListFilterAssets.addAll(dataListAssets);
                } else {
                    ivClearAsset.setVisibility(View.VISIBLE);
                    for (CommanModel plateData : dataListAssets) {
                        if (plateData.name.toLowerCase().startsWith(filterText)) {
                            dataListFilterAssets.add(plateData);
                        }
                    }
                }
                mAdapterAssets.notifyDataSetChanged();

                Log.e("text changed", "records found" + dataListFilterAssets.size());

            }
        });

        if (dataListAssets.size() <= 0) {
            dataListAssets.add(new CommanModel("177654","AIR FILTER"));
            dataListAssets.add(new CommanModel("209764","ARM"));
            dataListAssets.add(new CommanModel("465765","AXLES"));
            dataListAssets.add(new CommanModel("535345","BEADING"));
            dataListAssets.add(new CommanModel("254355","BEARINGS"));
            dataListAssets.add(new CommanModel("488454","BOLTS ALL TYPE"));
            dataListAssets.add(new CommanModel("534244","BREAKETS ALL TYPE"));
            dataListAssets.add(new CommanModel("286544","CABLES ALL TYPE"));
            dataListAssets.add(new CommanModel("412343","CAMSHAFTS"));
            dataListAssets.add(new CommanModel("509987","CARBURETOR"));

            // Copies the seeded assets into the displayed list so all of them show before any
            // filter text is typed.
            dataListFilterAssets.addAll(dataListAssets);
        }


        reclycalViewAsset = view.findViewById(R.id.reclycalViewAsset);

        // Created here bound to dataListFilterParts, but only attached to its RecyclerView when an
        // asset is tapped; a tapped part always opens the same dialog whatever its position.
        mAdapterParts = new CommanAdepter(dataListFilterParts, new CommanAdepter.CommanAdapterListener() {
            @Override
            public void placeHolderClicked(View view, int pos) {
                showCartDialog();
            }
        });
        mAdapterAssets = new CommanAdepter(dataListFilterAssets, new CommanAdepter.CommanAdapterListener() {
            @Override
            public void placeHolderClicked(View view, int pos) {
                // Reveals the parts panel and swaps in ten parts named from the tapped asset, e.g.
                // tapping ARM gives "209764\nARM One" through "209764\nARM Ten". pos indexes the
                // filtered asset list, so the entry tapped is the one on screen even while a
                // filter is active. All ten go into the displayed list without applying any text
                // already in the parts filter.
                layoutParts.setVisibility(View.VISIBLE);
                dataListParts.clear();
                dataListFilterParts.clear();
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" One"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Two"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Three"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Four"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Five"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Six"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Seven"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Eight"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Nine"));
                dataListParts.add(new CommanModel("1",dataListFilterAssets.get(pos).id +"\n"+dataListFilterAssets.get(pos).name+" Ten"));
                dataListFilterParts.addAll(dataListParts);

                // Layout manager, animator and adapter are set again on every tap; resetting the
                // adapter makes the list rebind to the refreshed parts.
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
        //checking for speecectoText available or not
        PackageManager pm = mActivity.getPackageManager();
        // An empty result means no installed activity handles ACTION_RECOGNIZE_SPEECH, so voice
        // search is turned off.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearchASSET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_ASSET);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        btVoiceSearchPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity(REQUEST_PARTS);
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });

        ivClearParts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which restores the full parts list and
                // hides this icon.
                etFilterParts.setText("");
            }
        });

        ivClearAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the parts clear icon: the watcher restores all assets and hides the
                // icon.
                etFilterAsset.setText("");
            }
        });

        return view;
    }

    void showCartDialog() {
        // The dialog always shows this one fixed item, whose mrp of 36 is the unit price used for
        // every subtotal.
        ItemModelMaster model =new ItemModelMaster("98763534","PLATE SPRING LOWER",
                "NA", "NA","NA","NA","NA",36);
        Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.cart_item_dialog);
        // The fade animation style is applied to the dialog window before it is shown.
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        TextView itemName = (TextView) customDialog.findViewById(R.id.itemName);
        TextView description = (TextView) customDialog.findViewById(R.id.description);
        TextView areaAvg = (TextView) customDialog.findViewById(R.id.areaAvg);
        TextView retAvrage = (TextView) customDialog.findViewById(R.id.retAvrage);
        TextView mtd = (TextView) customDialog.findViewById(R.id.mtd);
        TextView availStock = (TextView) customDialog.findViewById(R.id.availStock);
        TextView mrp = (TextView) customDialog.findViewById(R.id.mrp);
        final TextView transitStock = (TextView) customDialog.findViewById(R.id.transitStock);
        final TextView tvTotal = (TextView) customDialog.findViewById(R.id.tvTotal);

        final EditText etQuentity = (EditText) customDialog.findViewById(R.id.etQuentity);
        Button btAddtocart = (Button) customDialog.findViewById(R.id.btAddtocart);
        Button btCancel = (Button) customDialog.findViewById(R.id.btCancel);

        itemName.setText("Item #: "+model.id);
        description.setText("Description : "+model.desc);
        areaAvg.setText("Area Avg : "+model.areaAvg);
        retAvrage.setText("Retailer Avg : "+model.retAvg);
        mtd.setText("MTD : "+model.mtd);
        availStock.setText("Available Stock : "+model.availStock);
        mrp.setText("MRP : "+model.mrp);
        transitStock.setText("Transit Stock : "+model.transStock);
        // The starting subtotal comes from whatever text the freshly inflated quantity field
        // holds; an empty field gives 0.
        String qunty = etQuentity.getText().toString();
        int total = 0;
        if (!qunty.isEmpty()){
            total = model.mrp*Integer.parseInt(qunty);
        }

        // Add to cart stays hidden until a nonzero quantity is entered.
        btAddtocart.setVisibility(View.GONE);
        tvTotal.setText("Sub Total : "+total);
        etQuentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field, a zero quantity or one that does not fit in an int resets the
                // total and hides the button. Any other entry multiplies by mrp, e.g. "5" gives 180.
                int qty;
                try {
                    qty = Integer.parseInt(etQuentity.getText().toString());
                } catch (NumberFormatException e) {
                    qty = 0;
                }
                if (qty == 0){
                    btAddtocart.setVisibility(View.GONE);
                    tvTotal.setText("Sub Total : "+0);
                }else {
                    int subTotal =0;
                    subTotal = qty*model.mrp;
                    tvTotal.setText("Sub Total : "+subTotal);
                    btAddtocart.setVisibility(View.VISIBLE);
                }
            }
        });


        btAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This parse succeeds because the button is visible only while the watcher's last
                // parse of the current text gave a nonzero quantity.
                int itemQty = Integer.parseInt(etQuentity.getText().toString());
                CartModel cart = new CartModel(model.id,model.desc,itemQty,model.mrp);
                // Stores the line through DatabaseHandler, then refreshes the cart indicator via
                // the static ItemsView.tvCart before closing the dialog.
                handler.addItem(cart);
                cmn.showToast("Added Successfully !!");
                cmn.showCartItems(ItemsView.tvCart);
                customDialog.dismiss();
            }
        });

        // Cancel only dismisses, so nothing reaches the cart database.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                customDialog.dismiss();
            }
        });


        // The window size is set after show() so the dialog spans the full screen width and wraps
        // its height.
        customDialog.show();
        Window window = customDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Asks for free-form speech with an on-screen prompt; the given request code comes back in
     * onActivityResult to route the result.
     */
    private void startVoiceRecognitionActivity(int REQUEST_CODE) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Fill the matching filter field with the recognition engine's best match
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Any request code other than REQUEST_PARTS fills the asset field. Setting the
                // text fires that field's watcher, so the spoken word filters the list just as
                // typing would.
                if (requestCode == REQUEST_PARTS && resultCode == Activity.RESULT_OK) {
                    String word = matches.get(0);
                    etFilterParts.setText(word);
                } else {
                    String word = matches.get(0);
                    etFilterAsset.setText(word);
                }
            }
        }
    }
}
