/*
 * Lists items with a search box, optional voice search and an add-to-cart action that saves
 * through DatabaseHandler. Two lists drive the screen: dataList keeps all items, and
 * dataListFilter keeps what is shown and is the very list the adapter was given. Every change to
 * etFilter's text, whether typed, cleared by the icon or filled from speech, runs one watcher that
 * rebuilds dataListFilter and notifies the adapter. Cart additions read the tapped row from
 * dataListFilter, store it, and then pass ItemsView's tvCart to Comman.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Activites.ItemsView;
import com.fenvavex.salesforceautomation.Adepters.MasterDataAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.ItemModelMaster;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.List;

public class MasterData extends Fragment {

    private MasterDataAdepter mAdapter;
    View view;
    Activity mActivity;
    Context mContext;
    RecyclerView recyclerView;
    /**
     * Source of every item; seeded below on first view creation and only read by the filter.
     */
    ArrayList<ItemModelMaster> dataList = new ArrayList<>();
    /**
     * Rows on screen; mAdapter keeps a reference to this list, so it is cleared and refilled,
     * never reassigned.
     */
    ArrayList<ItemModelMaster> dataListFilter = new ArrayList<>();
    Comman cmn;
    EditText etFilter;
    DatabaseHandler handler;
    /**
     * Request code matched in onActivityResult to recognise the speech result.
     */
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;
    ImageView btVoiceSearch, ivClear;

    public static MasterData newInstance() {
        MasterData fragment = new MasterData();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper applies FrgTheme to the views this fragment inflates.
        Context context = new ContextThemeWrapper(getActivity(), R.style.FrgTheme);
        LayoutInflater localInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = localInflater.inflate(R.layout.layout_master_data, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        handler = new DatabaseHandler(getActivity());

        ivClear = view.findViewById(R.id.ivClear);
        etFilter = view.findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Starts from an empty visible list on each edit, then refills it; mAdapter is
                // used at the end and is only assigned later in onCreateView, so edits must not
                // happen before that.
                dataListFilter.clear();
                String text = etFilter.getText().toString().toLowerCase();

                // Empty text restores every item and hides the clear icon.
                if (text.isEmpty())
                {
                    dataListFilter.addAll(dataList);
                    ivClear.setVisibility(View.GONE);
                }
                else
                {
                    ivClear.setVisibility(View.VISIBLE);
                    for (ItemModelMaster pi : dataList) {
                        // Each of id, desc and mtd is lower-cased and tested with startsWith, so
                        // the value "PLATE SPRING LOWER" matches "plate" but not "spring", since
                        // that word is not at the start.
                        if (pi.id.toLowerCase().startsWith(text)
                                || pi.desc.toLowerCase().startsWith(text)
                                || pi.mtd.toLowerCase().startsWith(text)) {
                            dataListFilter.add(pi);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());

            }
        });

        // The guard keeps seed rows from being appended again when the same fragment instance
        // builds its view more than once.
        if (dataList.size() <= 0)
        {
            dataList.add(new ItemModelMaster("98763534", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 36));
            // The leading zero makes 06 here and 07 below octal literals, equal to 6 and 7; 08 or
            // 09 written that way would not compile.
            dataList.add(new ItemModelMaster("80870987", "PLATE SPRING UPPER", "NA", "NA", "NA", "NA", "NA", 06));
            dataList.add(new ItemModelMaster("09876455", "CIRCLIP OIL SEAL LOCK", "NA", "NA", "NA", "NA", "NA", 31));
            dataList.add(new ItemModelMaster("98754320", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 17));
            dataList.add(new ItemModelMaster("76543567", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 76));
            dataList.add(new ItemModelMaster("78765434", "CIRCLIP OIL SEAL LOCK", "NA", "NA", "NA", "NA", "NA", 33));
            dataList.add(new ItemModelMaster("89788766", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 87));
            dataList.add(new ItemModelMaster("99878888", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 72));
            dataList.add(new ItemModelMaster("44543343", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 66));
            dataList.add(new ItemModelMaster("77656654", "CIRCLIP OIL SEAL LOCK", "NA", "NA", "NA", "NA", "NA", 76));
            dataList.add(new ItemModelMaster("66765433", "PLATE SPRING LOWER", "NA", "NA", "NA", "NA", "NA", 11));
            dataList.add(new ItemModelMaster("76446677", "CIRCLIP OIL SEAL LOCK", "NA", "NA", "NA", "NA", "NA", 07));
            dataListFilter.addAll(dataList);
        }

        mAdapter = new MasterDataAdepter(dataListFilter,getActivity(),new MasterDataAdepter.MasterDataListener() {
            @Override
            public void addToCartClicked(View view, int position, int locQty) {

                // The position comes from the visible list, so with a filter active it refers to
                // the matching row; the quantity chosen in the row arrives as locQty.
                CartModel it = new CartModel(dataListFilter.get(position).id,dataListFilter.get(position).desc,locQty,dataListFilter.get(position).mrp);
                handler.addItem(it);
                cmn.showToast("Added Successfully !!");
                cmn.showCartItems(ItemsView.tvCart);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = (RecyclerView) view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);

        PackageManager pm = mActivity.getPackageManager();
        // Zero matching activities means no speech recogniser is installed; the flag set here
        // decides, on each tap, between launching the recogniser and showing a toast.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isVoiceAvailable)
                {
                    startVoiceRecognitionActivity();
                }
                else
                {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the watcher like any edit, so the full list comes back.
                etFilter.setText("");
            }
        });

        return view;
    }

    private void startVoiceRecognitionActivity() {
        // Free-form language model with a custom prompt; the result comes back to onActivityResult
        // under REQUEST_CODE.
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(speechIntent, REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and any result that is not RESULT_OK, such as a cancel.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList thingsYouSaid =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!thingsYouSaid.isEmpty()) {
                // Uses only the first entry of the results; setText then triggers the watcher, so
                // the spoken words filter the list.
                String recognisedText = (String) thingsYouSaid.get(0);
                etFilter.setText(recognisedText);
            }
        }
    }
}
