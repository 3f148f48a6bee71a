/*
 * Shows a searchable list of orders, with a segmented control that swaps in a different fixed set
 * of rows and dialogs for feedback, sale return and referring an order. dataList holds the rows
 * for the current segment, and dataListFilter holds the subset the adapter shows. The TextWatcher
 * on etFilter rebuilds dataListFilter from dataList on every edit. Segment changes refill both
 * lists, install a new OrdersAdepter and then rewrite the search text so the watcher filters
 * again. Voice results and the clear icon feed the same path by setting the search text, while
 * adapter callbacks open the dialogs or start OrderSummery and CollectCash.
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
import com.fenvavex.salesforceautomation.Activites.OrderSummery;
import com.fenvavex.salesforceautomation.Adepters.OrdersAdepter;
import com.fenvavex.salesforceautomation.Adepters.SaleReturnAdepter;
import com.fenvavex.salesforceautomation.Models.CartModel;
import com.fenvavex.salesforceautomation.Models.OrderModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is set up in onCreateView, and the dialog and voice methods read cmn, mActivity and
 * the lists from there, so they rely on that method having run first.
 */
public class Orders extends Fragment {

    Activity mActivity;
    Context mContext;
    RecyclerView recyclerView;
    View view;
    private OrdersAdepter mAdapter;
    SaleReturnAdepter mAdapterReturn;
    EditText etFilter;
    /**
     * All rows for the selected segment. The filter reads from it but never changes it, so
     * clearing the search text brings back every row.
     */
    ArrayList<OrderModel> dataList = new ArrayList<>();
    /**
     * The list handed to each OrdersAdepter. It is changed in place rather than replaced, so the
     * adapter keeps pointing at the same object and sees the new rows after a notify call.
     */
    ArrayList<OrderModel> dataListFilter = new ArrayList<>();
    /**
     * Backs the sale return dialog, and showReturnDialog refills it every time it opens.
     */
    ArrayList<CartModel> dataListReturn = new ArrayList<>();
    ImageView btVoiceSearch,ivClear;
    /**
     * Links the speech request made in startVoiceRecognitionActivity to the check in
     * onActivityResult, and results with any other code are ignored.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Set once in onCreateView from the package query, then read by the voice button.
     */
    Boolean isVoiceAvailable = false;
    Comman cmn;

    public Orders() {// Required empty public constructor
    }

    /**
     * Attaches an empty Bundle, so the fragment has an arguments object but no values in it.
     */
    public static Orders newInstance() {
        Orders fragment = new Orders();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a themed inflater built on the activity instead of the inflater passed in, so the
        // layout is inflated with R.style.FrgTheme. Passing false lets the fragment manager attach
        // the view to container.
        final LayoutInflater inflater1 = (LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater1.inflate(R.layout.layout_orders, container, false);
        // Both fields hold the same host activity, and they stay null until the view has been
        // created.
        mContext = getActivity();
        mActivity = getActivity();
        cmn=new Comman(mActivity); 
        ivClear=view.findViewById(R.id.ivClear);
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
                // Each edit starts from an empty result, so rows never pile up across keystrokes.
                dataListFilter.clear();
                // The search text and each field are both lowercased before comparing, so case
                // does not matter.
                final String searchString = etFilter.getText().toString().toLowerCase();
                // With an empty query every row is shown and the clear icon is hidden, which is
                // also the path taken after ivClear sets the text to "".
                if(searchString.isEmpty()){
                    dataListFilter.addAll(dataList);
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                    for (OrderModel mModel :dataList) {
                        // A row matches when any of its five fields begins with the query, and a
                        // match inside a field does not count. For example "ref" matches a field
                        // reading Referred, but "erred" matches nothing.
                        if(mModel.orederNo.toLowerCase().startsWith(searchString)
                        || mModel.status.toLowerCase().startsWith(searchString)
                        || mModel.date.toLowerCase().startsWith(searchString)
                        || mModel.amount.toLowerCase().startsWith(searchString)
                        || mModel.quentity.toLowerCase().startsWith(searchString))
                            dataListFilter.add(mModel);
                    }
            }
                // mAdapter is read when the edit happens, so after a segment switch this notifies
                // the newest adapter, not the one built below.
                mAdapter.notifyDataSetChanged();
        Log.e("text changed","records found"+dataListFilter.size());
            }
        });
        // Fields outlive the view, so onCreateView can run again on the same instance; clearing
        // first stops the rows being added twice.
        dataList.clear();
        dataListFilter.clear();
        dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "6543"));
        dataList.add(new OrderModel("679756587", "01/02/2019", "18", "Open", "65"));
        dataList.add(new OrderModel("9654443", "21/08/2019", "5", "Referred", "78"));
        dataList.add(new OrderModel("896654443", "11/05/2019", "76", "Referred", "58743"));
        dataList.add(new OrderModel("578654443", "16/08/2019", "6", "Open", "6543"));
        dataList.add(new OrderModel("76545576", "19/08/2019", "54", "Referred", "567"));
        dataList.add(new OrderModel("578654443", "01/04/2019", "12", "Open", "6543"));
        dataList.add(new OrderModel("578654443", "11/08/2019", "9", "Open", "675"));
        dataList.add(new OrderModel("64757686", "11/03/2019", "8", "Open", "908"));
        dataList.add(new OrderModel("578654443", "21/05/2019", "87", "Open", "6543"));
        dataList.add(new OrderModel("90876867", "14/02/2019", "34", "Referred", "23"));
        dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "456"));
        dataList.add(new OrderModel("578654443", "15/08/2019", "55", "Open", "6543"));
        // Shows every row at first, matching an empty search box.
        dataListFilter.addAll(dataList);
        // 0 goes in the slot where the segment listener passes the selected position. Only
        // feedback, sale return, refer and placeholder clicks act here.
        mAdapter = new OrdersAdepter(mActivity, dataListFilter, 0,new OrdersAdepter.OrderAdapterListener() {
            @Override
            public void feedbackClicked(View view, int pos) {
                showFeedbackDialog("Test User");
            }

            @Override
            public void saleReturnClicked(View view, int pos) {
                showReturnDialog();
            }

            @Override
            public void placeHolderClicked(View view, int pos) {
                startActivity(new Intent(mActivity, OrderSummery.class));
            }

            @Override
            public void changeRetailerClicked(View view, int pos) {
                showChangeDistributor();
            }

            @Override
            public void collectCashClicked(View view, int pos) {

            }
        });
        // The vertical list that both the first adapter and every adapter from a segment change
        // are set on.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = view.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        SegmentedButtonGroup segmentedGroup = view.findViewById(R.id.sagmentedGroup);
        segmentedGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                Log.e("position", "" + position);
                // Each known segment rebuilds dataList from scratch and copies all of it into
                // dataListFilter. If the position equals neither constant, both lists keep their
                // rows and only the adapter is replaced.
                if (position == Constants.shipped) {
                    dataList.clear();
                    dataListFilter.clear();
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

                } else if( position == Constants.placed) {
                    dataList.clear();
                    dataListFilter.clear();
                    dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "6543"));
                    dataList.add(new OrderModel("679756587", "01/02/2019", "18", "Open", "65"));
                    dataList.add(new OrderModel("9654443", "21/08/2019", "5", "Referred", "78"));
                    dataList.add(new OrderModel("896654443", "11/05/2019", "76", "Referred", "58743"));
                    dataList.add(new OrderModel("578654443", "16/08/2019", "6", "Open", "6543"));
                    dataList.add(new OrderModel("76545576", "19/08/2019", "54", "Referred", "567"));
                    dataList.add(new OrderModel("578654443", "01/04/2019", "12", "Open", "6543"));
                    dataList.add(new OrderModel("578654443", "11/08/2019", "9", "Open", "675"));
                    dataList.add(new OrderModel("64757686", "11/03/2019", "8", "Open", "908"));
                    dataList.add(new OrderModel("578654443", "21/05/2019", "87", "Open", "6543"));
                    dataList.add(new OrderModel("90876867", "14/02/2019", "34", "Referred", "23"));
                    dataList.add(new OrderModel("578654443", "11/08/2019", "8", "Open", "456"));
                    dataList.add(new OrderModel("578654443", "15/08/2019", "55", "Open", "6543"));
                    dataListFilter.addAll(dataList);
                }
                // A new adapter is created on every segment change and given the selected
                // position. Unlike the first adapter, this listener handles all five callbacks.
                // After a switch, dataListFilter holds every row of dataList until the text in
                // etFilter is applied again below.
                mAdapter = new OrdersAdepter(mActivity, dataListFilter, position, new OrdersAdepter.OrderAdapterListener() {
                    @Override
                    public void feedbackClicked(View view, int pos) {
                        showFeedbackDialog("Test User");
                    }

                    @Override
                    public void changeRetailerClicked(View view, int pos) {
                        showChangeDistributor();
                    }

                    @Override
                    public void saleReturnClicked(View view, int pos) {
                        showReturnDialog();
                    }

                    @Override
                    public void collectCashClicked(View view, int pos) {
                       OrdersModel info = new OrdersModel();
                       // pos indexes dataListFilter, the list the adapter shows, so during a
                       // search it points at the visible row and not at dataList.
                       info.id = dataListFilter.get(pos).orederNo;
                       // CollectCash reads the order from "info" and calls the updater after a
                       // payment; these rows are fixed, so there is nothing to reload.
                       CollectCash.updater = () -> { };
                       // OrdersModel is put in the Intent as an object extra, so it has to be
                       // Serializable or Parcelable for this putExtra overload to compile.
                       startActivity(new Intent(getActivity(), CollectCash.class).putExtra("info", info));
                    }

                    @Override
                    public void placeHolderClicked(View view, int pos) {
                        startActivity(new Intent(mActivity, OrderSummery.class));
                    }
                });
                // Swapping the adapter throws away the old one along with its selected position.
                recyclerView.setAdapter(mAdapter);
                // Setting the text to its own value still fires afterTextChanged. That filters the
                // new dataList with the current query and notifies the adapter just set, so a
                // search typed before the switch stays applied.
                etFilter.setText(etFilter.getText().toString());
                // setText moves the cursor to the start, and this puts it back at the end of the
                // query.
                etFilter.setSelection(etFilter.length());
            }
        });
        btVoiceSearch = view.findViewById(R.id.btVoiceSearch);
        // voice search is only offered when a speech recognizer is installed
        PackageManager pm = mActivity.getPackageManager();
        // Asks the package manager for any activity that handles the speech recognition intent,
        // and an empty list means none is installed.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        }else
            isVoiceAvailable = true;
        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no recognizer was found the button shows a toast and does not send an
                // intent.
                if(isVoiceAvailable){
                    startVoiceRecognitionActivity();
                }else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the watcher, which shows all rows again and hides
                // this icon.
                etFilter.setText("");
            }
        });
        return view;
    }

    void showChangeDistributor() {
        // The list entries shown in the refer dialog.
        final CharSequence[] algorithms = {"Distributor One", "Distributor Two", "Distributor Three", "Distributor Four", "Distributor Five", "Distributor Six"};

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle("Refer Order")
                .setSingleChoiceItems(algorithms, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // user checked an item
                    }
                })
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // user clicked Select
                        cmn.showToast("Order referred successfully !!");
                       dialog.dismiss();
                    }
                })
        ;

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    void showReturnDialog() {
        // A new dialog is built on each call, so its list, spinner and button handlers start fresh
        // every time.
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.setContentView(R.layout.dialog_sale_return);
        // The fade animation is set on the window attributes before show().
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        // The three return rows are reset on every open, so quantity changes and deletions from an
        // earlier dialog do not carry over.
        dataListReturn.clear();
        dataListReturn.add(new CartModel("8978675", "PLATE SPRING LOWER", 3, 24));
        dataListReturn.add(new CartModel("7856765", "PLATE SPRING UPPER", 3, 24));
        dataListReturn.add(new CartModel("7876543", "CIRCLIP OIL SEAL LOCK", 3, 24));
        mAdapterReturn = new SaleReturnAdepter(dataListReturn, new SaleReturnAdepter.CartAdapterListener() {
            @Override
            public void addClicked(View view, int pos) {
                // Quantity goes up by one for the row at pos, and the full refresh redraws the new
                // value.
                dataListReturn.get(pos).quentity = dataListReturn.get(pos).quentity + 1;
                mAdapterReturn.notifyDataSetChanged();
            }

            @Override
            public void subClicked(View view, int pos) {
                // Quantity goes down by one with no lower bound checked here.
                dataListReturn.get(pos).quentity = dataListReturn.get(pos).quentity - 1;
                mAdapterReturn.notifyDataSetChanged();
            }

            @Override
            public void deleteClicked(View view, int pos) {
                cmn.showToast("Item Removed Successfully !!");
                // The row is removed by index. When the list becomes empty the dialog is dismissed
                // instead of refreshed, so there is never a return dialog with no rows.
                dataListReturn.remove(pos);
                Log.e("dataList size =", "" + dataList.size());
                if (dataListReturn.size() == 0) {
                    cmn.showToast("No Items for return !!");
                    customDialog.dismiss();
                } else
                    mAdapterReturn.notifyDataSetChanged();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        RecyclerView recyclerView = customDialog.findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapterReturn);
        mAdapterReturn.notifyDataSetChanged();
        Button btReturn = (Button) customDialog.findViewById(R.id.btReturn);
        Button btCancel = (Button) customDialog.findViewById(R.id.btCancel);
        final Spinner spReason=customDialog.findViewById(R.id.spReason);
        ArrayList<String>items=new ArrayList<>();
        items.add("Select Reason");
        items.add("Wrong Part");
        items.add("Excess Part");
        items.add("Shortage");
        // The first entry is a prompt, not a reason, and the click handler below relies on it
        // staying at index 0.
        ArrayAdapter adepter=new ArrayAdapter(mActivity, android.R.layout.simple_list_item_checked,items);
        spReason.setAdapter(adepter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        btReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the Select Reason prompt, so the return is blocked until a real
                // reason is picked. Choosing Shortage, at index 3, closes the dialog and shows the
                // success toast.
                if(spReason.getSelectedItemPosition()==0){
                    cmn.showToast("Please Select Reason !!");
                }
                else {
                    customDialog.dismiss();
                    cmn.showToast("Return Successfully !!");
                }
            }
        });
        customDialog.show();
        // After show() the window is set to full screen width while its height follows the
        // content.
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void showFeedbackDialog(String user_name) {
        final Dialog customDialog = new Dialog(mActivity);
        customDialog.setContentView(R.layout.feedback_dialog);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        // The feedback layout's submit button uses the id btReturn, so that id has to stay in sync
        // with feedback_dialog.
        Button btSubmit = (Button) customDialog.findViewById(R.id.btReturn);
        Button btCancel = (Button) customDialog.findViewById(R.id.btCancel);
        TextView titleEmoji=customDialog.findViewById(R.id.titleEmoji);
        TextView titleRating=customDialog.findViewById(R.id.titleRating);
        // The passed name ends both prompts. With "Test User" the first reads "How would you rate
        // your experience with Test User".
        titleRating.setText("How would you rate your experience with "+user_name);
        titleEmoji.setText("How Happy are you with regarding relation with "+user_name);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                cmn.showToast("Feedback submitted Successfully !!");
            }
        });
        customDialog.show();
        customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void startVoiceRecognitionActivity()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form mode asks the recognizer for ordinary speech rather than web search phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed recognition, or a result for another request code, leaves the search
        // text as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty match list changes nothing, so an earlier query stays in place.
            if (!matches.isEmpty())
            {
                // Only the first entry of the recognizer's list is used, and writing it into
                // etFilter runs the same prefix filter as typing it would.
                String userspeech = matches.get(0);
                etFilter.setText(userspeech);
            }
        }
    }
}
