/*
 * Shows a searchable list of orders built from fixed sample rows, with row actions that open a
 * feedback dialog, a distributor-referral dialog, a sale-return dialog or the CollectCash screen.
 * All rows live in dataList, and the rows on screen live in dataListFilter. Every edit of the
 * filter box rebuilds dataListFilter in place by prefix-matching five fields of each row. Each
 * adapter is bound to that same list object, so notifyDataSetChanged is enough to refresh the
 * screen. Voice search writes its first result into the filter box, which sends it down the same
 * filtering path. Changing the segmented control swaps in a new adapter over the same filtered
 * list.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Activites.CollectCash;
import com.fenvavex.salesforceautomation.Adepters.OrdersHistoryAdepter;
import com.fenvavex.salesforceautomation.Adepters.SaleReturnAdepter;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.OrderModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.List;

public class OrdersHistory extends Fragment {
    View view;
    EditText etFilter;
    ImageView ivClear;
    Context mContext;
    Activity mActivity;
    Comman cmn;
    ImageView btVoiceSearch;
    /**
     * Links the speech-recognizer launch to its result; onActivityResult ignores any other request
     * code.
     */
    private final int REQUEST_CODE = 1234;
    private OrdersHistoryAdepter mAdapter;
    SaleReturnAdepter mAdapterReturn;
    RecyclerView recyclerView;
    /**
     * Full set of rows; it is never bound to an adapter and is only copied into dataListFilter.
     */
    ArrayList<OrderModel> dataList = new ArrayList<>();
    /**
     * The list instance every adapter holds, so it must be cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<OrderModel> dataListFilter = new ArrayList<>();
    /**
     * Rebuilt from fixed items each time the return dialog opens, so quantity changes and
     * deletions from an earlier opening are discarded.
     */
    ArrayList<CartModel> dataListReturn = new ArrayList<>();

    /**
     * The Bundle is empty and no argument is read back.
     */
    public static OrdersHistory newInstance() {
        OrdersHistory fragment = new OrdersHistory();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OrdersHistory() {

    }

    /**
     * Set once in onCreateView from the package query; the click handler reads the stored value
     * and does not query again.
     */
    Boolean isVoiceAvailable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a ContextThemeWrapper so the layout takes FrgTheme instead of the
        // activity theme; the inflater parameter is not used.
        LayoutInflater localInflater = ((LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        view = localInflater.inflate(R.layout.layout_orders_history, container, false);
        mContext = getActivity();
        mActivity = getActivity();
        cmn = new Comman(getActivity());
        ivClear = view.findViewById(R.id.ivClear);
        etFilter = view.findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filtered list is cleared and refilled rather than replaced, because the
                // adapter holds this exact object.
                dataListFilter.clear();
                // Both the typed text and every field are lowercased, so matching ignores case;
                // startsWith means prefix only, so "654" does not match "9654443". Typing "57"
                // keeps the seven rows holding 578654443, since no other sample value starts with
                // 57.
                String text = etFilter.getText().toString().toLowerCase();
                if (text.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    // The clear icon is visible only while the box holds text.
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (OrderModel row : dataList) {
                        if (row.orederNo.toLowerCase().startsWith(text) || row.status.toLowerCase().startsWith(text) || row.date.toLowerCase().startsWith(text) || row.amount.toLowerCase().startsWith(text) || row.quentity.toLowerCase().startsWith(text)) {
                            dataListFilter.add(row);
                        }
                    }
                }
                // mAdapter is reassigned on each segment change, so this always notifies the
                // adapter currently attached to the RecyclerView.
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        // These lists are fields, so they outlive the view; clearing first stops a second
        // onCreateView call on the same instance from doubling the rows.
        dataList.clear();
        dataListFilter.clear();
        // Order numbers repeat, for example 578654443, so rows are told apart only by position,
        // never by order number.
        dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "6543"));
        dataList.add(new OrderModel("679756587", "01/02/2019", "18", "Open", "65"));
        dataList.add(new OrderModel("9654443", "21/08/2019", "5", "Closed", "78"));
        dataList.add(new OrderModel("896654443", "11/05/2019", "76", "Closed", "58743"));
        dataList.add(new OrderModel("578654443", "16/08/2019", "6", "Open", "6543"));
        dataList.add(new OrderModel("76545576", "19/08/2019", "54", "Open", "567"));
        dataList.add(new OrderModel("578654443", "01/04/2019", "12", "Closed", "6543"));
        dataList.add(new OrderModel("578654443", "11/08/2019", "9", "Closed", "675"));
        dataList.add(new OrderModel("64757686", "11/03/2019", "8", "Open", "908"));
        dataList.add(new OrderModel("578654443", "21/05/2019", "87", "Closed", "6543"));
        dataList.add(new OrderModel("90876867", "14/02/2019", "34", "Open", "23"));
        dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "456"));
        dataList.add(new OrderModel("578654443", "15/08/2019", "55", "Closed", "6543"));

        dataListFilter.addAll(dataList);
        // The adapter starts in mode 0; after that, the segment listener passes its selected
        // position as the mode.
        mAdapter = new OrdersHistoryAdepter(mActivity, dataListFilter, 0, new OrdersHistoryAdepter.OrderAdapterListener() {
            @Override
            public void placeHolderClicked(View v, int position) {

            }

            @Override
            public void feedbackClicked(View v, int position) {
                showFeedbackDialog("Test User");
            }

            @Override
            public void changeRetailerClicked(View v, int position) {
                showChangeDistributor();
            }

            @Override
            public void collectCashClicked(View v, int position) {
                // The position indexes dataListFilter, the list the adapter shows; indexing
                // dataList would pick the wrong order while a filter is active. Only the order
                // number is copied into the OrdersModel sent as the "info" extra.
                OrdersModel info = new OrdersModel();
                info.id = dataListFilter.get(position).orederNo;
                // CollectCash reads the order from "info" and calls the updater after a
                // payment; these rows are fixed, so there is nothing to reload.
                CollectCash.updater = () -> { };
                startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
            }

            @Override
            public void saleReturnClicked(View v, int position) {
                showReturnDialog();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        SegmentedButtonGroup segmentedButtonGroup = view.findViewById(R.id.sagmentedGroup);
        // A fresh adapter is built for each position, with a listener identical to the first one,
        // over the same filtered list. Any active filter is therefore kept across segment changes.
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Log.e("position", "" + position);
                mAdapter = new OrdersHistoryAdepter(mActivity, dataListFilter, position, new OrdersHistoryAdepter.OrderAdapterListener() {
                    @Override
                    public void placeHolderClicked(View v, int position) {

                    }

                    @Override
                    public void feedbackClicked(View v, int position) {
                        showFeedbackDialog("Test User");
                    }

                    @Override
                    public void changeRetailerClicked(View v, int position) {
                        showChangeDistributor();
                    }

                    @Override
                    public void collectCashClicked(View v, int position) {
                        OrdersModel info = new OrdersModel();
                        info.id = dataListFilter.get(position).orederNo;
                        CollectCash.updater = () -> { };
                        startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
                    }

                    @Override
                    public void saleReturnClicked(View v, int position) {
                        showReturnDialog();
                    }
                });
                // Replacing the adapter redraws the list in the new mode. Because mAdapter was
                // reassigned above, later filter edits reach this adapter.
                recyclerView.setAdapter(mAdapter);
            }
        });


        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);
        // Check to see if a recognition activity is present
        PackageManager pm = mActivity.getPackageManager();
        // Flags 0 means no extra matching options; an empty result means no installed app handles
        // ACTION_RECOGNIZE_SPEECH, and starting that intent would throw ActivityNotFoundException.
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When no recognizer is present, the button stays active and only shows a toast.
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
                // Setting empty text fires afterTextChanged, which restores the full list and
                // hides this icon.
                etFilter.setText("");
            }
        });
        return view;
    }


    /**
     * Builds a modal return dialog over three fixed parts. The plus, minus and delete handlers
     * change dataListReturn in place and then refresh mAdapterReturn, which is a field so the
     * listener can reach the adapter created after it.
     */
    void showReturnDialog() {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.dialog_sale_return);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dataListReturn.clear();

        dataListReturn.add(new CartModel("8978675", "PLATE SPRING LOWER", 3, 24));
        dataListReturn.add(new CartModel("7856765", "PLATE SPRING UPPER", 3, 24));
        dataListReturn.add(new CartModel("7876543", "CIRCLIP OIL SEAL LOCK", 3, 24));

        mAdapterReturn = new SaleReturnAdepter(dataListReturn, new SaleReturnAdepter.CartAdapterListener() {
            @Override
            public void addClicked(View v, int position) {
                // The count changes on the shared model object, and then the whole list is
                // redrawn.
                dataListReturn.get(position).quentity = dataListReturn.get(position).quentity + 1;
                mAdapterReturn.notifyDataSetChanged();
            }

            @Override
            public void subClicked(View v, int position) {
                dataListReturn.get(position).quentity = dataListReturn.get(position).quentity - 1;
                mAdapterReturn.notifyDataSetChanged();
            }

            @Override
            public void deleteClicked(View v, int position) {
                cmn.showToast("Item Removed Successfully !!");
                // Items are removed by adapter position. When the last one goes, the dialog closes
                // instead of showing an empty list.
                dataListReturn.remove(position);
                Log.e("dataList size =", "" + dataList.size());
                if (dataListReturn.size() == 0) {
                    cmn.showToast("No Items for return !!");
                    customDialog.dismiss();
                } else {
                    mAdapterReturn.notifyDataSetChanged();
                }


            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        RecyclerView recyclerView = customDialog.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapterReturn);
        mAdapterReturn.notifyDataSetChanged();
        Button btReturn = customDialog.findViewById(R.id.btReturn);
        Button btCancel = customDialog.findViewById(R.id.btCancel);

        Spinner spReason = customDialog.findViewById(R.id.spReason);
        ArrayList<String> listRezon = new ArrayList<>();
        // Index 0 is a prompt, not a reason; the Return button checks for it by position.
        listRezon.add("Select Reason");
        listRezon.add("Wrong Part");
        listRezon.add("Excess Part");
        listRezon.add("Shortage");

        ArrayAdapter<String> adapterSpn = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_checked, listRezon);
        spReason.setAdapter(adapterSpn);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        btReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 means no reason was chosen, so the dialog stays open; any other
                // choice closes it with a success toast.
                if (spReason.getSelectedItemPosition() == 0) {
                    cmn.showToast("Please Select Reason !!");
                } else {
                    customDialog.dismiss();
                    cmn.showToast("Return Successfully !!");
                }
            }
        });
        customDialog.show();
        // Applied after show() so the shown dialog window fills the screen width.
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    void showChangeDistributor() {

        // The list is fixed and item 0 starts checked. The choice handler is empty, so the Select
        // button reports success whichever item is chosen.
        final CharSequence[] distList = {"Distributor One", "Distributor Two", "Distributor Three", "Distributor Four", "Distributor Five", "Distributor Six"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Refer Order")
                .setSingleChoiceItems(distList, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                // Set the action buttons
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        cmn.showToast("Order referred successfully !!");
                        dialog.dismiss();
                    }
                });


        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * The name is used only in the two title texts; no entered rating or choice is read.
     */
    void showFeedbackDialog(String name) {
        final Dialog customDialog = new Dialog(mActivity);
        customDialog.setContentView(R.layout.feedback_dialog);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        Button btReturn = customDialog.findViewById(R.id.btReturn);
        Button btCancel = customDialog.findViewById(R.id.btCancel);
        TextView titleEmoji = customDialog.findViewById(R.id.titleEmoji);
        TextView titleRating = customDialog.findViewById(R.id.titleRating);
        titleRating.setText("How would you rate your experience with " + name);
        titleEmoji.setText("How Happy are you with regarding relation with " + name);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        // Despite its id, this is the submit button; it closes the dialog and reports success
        // without reading any input.
        btReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                cmn.showToast("Feedback submitted Successfully !!");
            }
        });
        customDialog.show();
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Uses the free-form language model; the result arrives in onActivityResult under
     * REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recognition gives a result other than RESULT_OK, and the filter
        // stays unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Only the first match is used; putting it into etFilter triggers
                // afterTextChanged, so the list filters exactly as if the text had been typed.
                String search = matches.get(0);
                etFilter.setText(search);

            }
        }
    }

}
