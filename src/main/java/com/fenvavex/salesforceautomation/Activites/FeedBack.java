/*
 * Lists either retailers or distributors, lets the user filter them by typing or by voice, and
 * opens a rating dialog for the tapped entry. onCreate picks the starting list from the user type
 * that cmn returns. A retailer user sees only distributors and the segmented toggle is hidden; any
 * other user starts on retailers and can switch between the two. Each list loader refills the
 * shared dataList and dataListFilter, builds a fresh adapter over dataListFilter and attaches it
 * to the one RecyclerView set up in onCreate. The text watcher and the voice result both rebuild
 * dataListFilter from dataList and notify the current adapter.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.fenvavex.salesforceautomation.Adepters.FeedBAckAdepter;
import com.fenvavex.salesforceautomation.Models.MyVisitsModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.List;

public class FeedBack extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * All entries of the mode now loaded, either retailers or distributors; each loader replaces
     * its contents.
     */
    ArrayList<MyVisitsModel> dataList = new ArrayList<>();
    /**
     * Entries on screen; both the adapter's rows and the click lookups come from here.
     */
    ArrayList<MyVisitsModel> dataListFilter = new ArrayList<>();
    EditText etFilter;
    ImageView ivClear,btVoiceSearch;
    /**
     * A new adapter is made on each list load. The watcher reads this field when it runs, so it
     * always notifies the newest adapter.
     */
    private FeedBAckAdepter mAdapter;
    /**
     * Matched in onActivityResult so that only the recognizer's reply feeds the filter.
     */
    private  final int REQUEST_CODE = 1234;
    Comman cmn;
    Boolean isVoiceAvailable = false;
    Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        cmn =new Comman(this);

        findViewById(R.id.backBt).setOnClickListener(view -> finish());

        mActivity=this;
        // Replaces the cmn made above with one built from the same activity.
        cmn = new Comman(mActivity);

        ivClear = findViewById(R.id.ivClear);

        etFilter = findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilding from dataList on every edit lets a shorter filter widen the results
                // again.
                dataListFilter.clear();

                // A lowercase prefix match on id, name or address. Every id here is "0", so the
                // filter "0" keeps all ten entries. "karve" keeps nine, dropping the one at
                // MagarPatta, and "retailer t" keeps Two, Three and Ten.
                String filter = etFilter.getText().toString().toLowerCase();
                if(filter.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    ivClear.setVisibility(View.GONE);
                }
                else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (MyVisitsModel mro : dataList) {

                        if ( mro.id.toLowerCase().startsWith(filter) ||
                                mro.name.toLowerCase().startsWith(filter) ||
                                mro.address.toLowerCase().startsWith(filter)
                        ) {

                            dataListFilter.add(mro);
                        }
                    }
                }
                // Notifies whichever adapter the last loader attached.
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());
            }
        });




        // Position 0 loads retailers and any other position loads distributors. A load shows all
        // of its entries even if etFilter still holds text; the filter applies again on the next
        // edit.
        SegmentedButtonGroup segmentedGroup = (SegmentedButtonGroup) findViewById(R.id.sagmentedGroup);
        segmentedGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {

                if(position==0) setRetailerList();
                else setDistributerList();

            }
        });



        // The layout manager and animator are set once here. Both loaders attach their adapter to
        // this recyclerView, so this setup must run before the first load below.
        final LinearLayoutManager mLayoutManager =  new LinearLayoutManager(mActivity);
        recyclerView = findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        Log.e("userType", " =="+cmn.getUser(getApplicationContext()));
        // The user type is compared without regard to case against cmn.userRetailer. A match hides
        // the toggle and shows only distributors.
        if(cmn.getUser(getApplicationContext()).equalsIgnoreCase(cmn.userRetailer)){

            segmentedGroup.setVisibility(View.GONE);
            setDistributerList();
        }else {
            setRetailerList();
        }

        //Voice
        btVoiceSearch = findViewById(R.id.btVoiceSearch);
        PackageManager pm = mActivity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // No activity can handle speech recognition, so the voice button will only show a message.
        if (activities.size() == 0)
        {
            isVoiceAvailable = false;
        }else {
            isVoiceAvailable = true;
        }

        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVoiceAvailable)
                    startVoiceRecognitionActivity();
                else
                    cmn.showToast("Voice Recogniser not available in your phone !!");
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which restores the full list and hides this
                // icon.
                etFilter.setText("");
            }
        });
    }

    /**
     * Clears both lists first, so switching modes does not append to the other mode's entries.
     */
    void setRetailerList(){

        dataList.clear();
        dataListFilter.clear();

        dataList.add(new MyVisitsModel("0","Retailer One","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Two","MagarPatta , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Three","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Four","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Five","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Six","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Saven","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Eight","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Nine","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Retailer Ten","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));

        dataListFilter.addAll(dataList);

        // The click handler looks up the name by position in dataListFilter, so the dialog title
        // matches the tapped, possibly filtered, row.
        mAdapter = new FeedBAckAdepter(dataListFilter, new FeedBAckAdepter.FeedBackAdapterListener() {
            @Override
            public void viewClicked(View vw, int position) {
                showFeedbackDialog(dataListFilter.get(position).name);
            }
        });
        recyclerView.setAdapter(mAdapter);

    }
    /**
     * Same steps as setRetailerList with distributor entries. Both lists are emptied before any
     * entry is added.
     */
    void setDistributerList(){

        dataListFilter.clear();
        dataList.clear();

        dataList.add(new MyVisitsModel("0","Distributor One","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Two","MagarPatta , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Three","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Four","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Five","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Six","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Saven","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Eight","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Nine","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));
        dataList.add(new MyVisitsModel("0","Distributor Ten","Karve Road , Pune", "AVG : 239.0 , MTD : 2250.0",18.5672741,73.9086039,"9876543210","297"));

        dataListFilter.addAll(dataList);

        mAdapter = new FeedBAckAdepter(dataListFilter, new FeedBAckAdepter.FeedBackAdapterListener() {
            @Override
            public void viewClicked(View vw, int position) {
                showFeedbackDialog(dataListFilter.get(position).name);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds a new dialog on each tap, with both headings naming the chosen entry.
     */
    void showFeedbackDialog(String title){
        final Dialog customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.feedback_dialog);
        // The fade animation style goes on the window attributes before show, so it applies when
        // the dialog opens.
        customDialog.getWindow().getAttributes().windowAnimations =R.style.DialogAnimationFade;

        Button btReturn =  customDialog.findViewById(R.id.btReturn);
        Button btCancel =  customDialog.findViewById(R.id.btCancel);
        TextView titleEmoji =  customDialog.findViewById(R.id.titleEmoji);
        TextView titleRating =  customDialog.findViewById(R.id.titleRating);
        titleRating.setText("How would you rate your experience with "+title);
        titleEmoji.setText("How Happy are you with regarding relation with "+title);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        btReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting dismisses the dialog, shows a message and finishes the activity,
                // which ends this screen.
                customDialog.dismiss();
                cmn.showToast("Feedback submitted Successfully !!");
                finish();

            }
        });
        customDialog.show();
        // The window size is set after show(): full width and wrapped height.
        Window window = customDialog.getWindow();
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks for free-form recognition with a prompt. The reply returns to onActivityResult under
     * REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }
    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results and other request codes go straight to the superclass call.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            // Use the first recognised phrase as the filter text
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);

            if (!matches.isEmpty()) {

                String val = matches.get(0);
                // setText fires the text watcher, so the first recognised phrase filters the list
                // like typed text.
                etFilter.setText(val);

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
