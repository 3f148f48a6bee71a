/*
 * Shows a list of expense records built in onCreate, with a text filter, a voice search that fills
 * the filter, and a detail panel. Two lists are shared: dataList holds every record and
 * dataListFilter holds the rows shown. The filter watcher rebuilds dataListFilter in place and
 * then notifies the adapter. Voice results are written into etFilter in onActivityResult, which
 * fires the same watcher. Tapping a row passes that row's expense categories to showExpenses,
 * which fills a second RecyclerView inside the dialog ScrollView and fades it in.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.fenvavex.salesforceautomation.Adepters.ExpenseAdepter;
import com.fenvavex.salesforceautomation.Adepters.ExpenseHistoryAdepter;
import com.fenvavex.salesforceautomation.Models.ExpenseCatModel;
import com.fenvavex.salesforceautomation.Models.ExpenseModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTracker extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Every record; only onCreate adds to it, and the filter only reads it.
     */
    ArrayList<ExpenseModel> dataList = new ArrayList<>();
    /**
     * Rows currently on screen. The adapter and the row click handler both use this list, so click
     * positions line up with the filtered rows.
     */
    ArrayList<ExpenseModel> dataListFilter = new ArrayList<>();
    EditText etFilter;
    ImageView ivClear,btVoiceSearch;
    private ExpenseAdepter mAdapter;
    /**
     * Matched in onActivityResult so that only the speech recognizer's reply is used as filter
     * text.
     */
    private  final int REQUEST_CODE = 1234;
    Comman cmn;
    /**
     * Set once in onCreate from the package query below, then read by the voice button.
     */
    Boolean isVoiceAvailable = false;
    /**
     * Panel that showExpenses makes visible and that its Cancel button hides again.
     */
    ScrollView dialog;
    Activity ctx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_tracker);
        ctx = this;
        findViewById(R.id.backBt).setOnClickListener(view -> finish());

        cmn = new Comman(this);

        etFilter = findViewById(R.id.etFilter);
        ivClear = findViewById(R.id.ivClear);
        dialog = findViewById(R.id.dialog);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing first means each edit rebuilds from the full dataList, so deleting
                // characters widens the results again.
                dataListFilter.clear();

                // Both the filter and the fields are lowercased, so case is ignored. startsWith is
                // a prefix test: "pu" matches location "PUNE", but "une" does not.
                String filter = etFilter.getText().toString().toLowerCase();
                // An empty filter restores every record and hides the clear icon.
                if(filter.isEmpty()) {

                    ivClear.setVisibility(View.GONE);
                    dataListFilter.addAll(dataList);
                }
                else {

                    ivClear.setVisibility(View.VISIBLE);
                    for (ExpenseModel mro : dataList) {

                        String excepnse  =mro.expense+ "";
                        // Only id, location and date are compared. The || stops at the first
                        // match, so a record is added at most once. For example, "0664" matches
                        // the four records whose id is "0664322", and "mon" matches the three
                        // dates that start with "Monday".
                        if ( mro.id.toLowerCase().startsWith(filter) ||
                                mro.location.toLowerCase().startsWith(filter) ||
                                mro.date.toLowerCase().startsWith(filter)
                        ) {

                            dataListFilter.add(mro);
                        }
                    }
                }

                // mAdapter is assigned further down in onCreate, so no text change may reach this
                // watcher before that assignment.
                mAdapter.notifyDataSetChanged();
                Log.e("text changed","records found"+dataListFilter.size());
            }
        });

        //DATA
        ArrayList<Integer> images = new ArrayList<>();
        // One image list is shared by all three categories below.
        images.add(R.drawable.hotelbill);
        images.add(R.drawable.foodbill);

        // These three category objects are reused in several records' lists, so each one is the
        // same instance wherever it appears.
        ExpenseCatModel ecat1 = new ExpenseCatModel(500,"Bus Ticket from Jaipur to Pune",images);
        ExpenseCatModel ecat2 = new ExpenseCatModel(300,"Hotel Stay",images);
        ExpenseCatModel ecat3 = new ExpenseCatModel(300,"Lunch with client",images);


        ArrayList<ExpenseCatModel> expenseCatModels0 = new ArrayList<>();
        expenseCatModels0.add(ecat1);
        dataList.add(new ExpenseModel("0664322","JAIPUR","Monday 13/07/2019","Transport",expenseCatModels0));


        ArrayList<ExpenseCatModel> expenseCatModels1 = new ArrayList<>();
        expenseCatModels1.add(ecat2);
        expenseCatModels1.add(ecat3);
        dataList.add(new ExpenseModel("0663322","PUNE","Wednesday 15/07/2019","Hotel Stay",expenseCatModels1));

        ArrayList<ExpenseCatModel> expenseCatModels2 = new ArrayList<>();
        expenseCatModels2.add(ecat2);
        dataList.add(new ExpenseModel("0664322","MUMBAI","Monday 18/07/2019","Hotel Stay",expenseCatModels2));

        ArrayList<ExpenseCatModel> expenseCatModels3 = new ArrayList<>();
        expenseCatModels3.add(ecat2);
        dataList.add(new ExpenseModel("8765444","BANGLORE","Saturday 13/09/2019","Transport",expenseCatModels3));


        ArrayList<ExpenseCatModel> expenseCatModels4 = new ArrayList<>();
        expenseCatModels4.add(ecat2);
        expenseCatModels4.add(ecat1);
        dataList.add(new ExpenseModel("7856433","JAIPUR","Tuesday 5/07/2019","Hotel Stay",expenseCatModels4));


        ArrayList<ExpenseCatModel> expenseCatModels5 = new ArrayList<>();
        expenseCatModels5.add(ecat2);
        expenseCatModels5.add(ecat3);
        expenseCatModels5.add(ecat1);
        dataList.add(new ExpenseModel("0975673","BANGLORE","Monday 13/07/2019","FOOD",expenseCatModels5));
        dataList.add(new ExpenseModel("0664322","PUNE","Tuesday 13/07/2019","Transport",expenseCatModels5));

        ArrayList<ExpenseCatModel> expenseCatModels6 = new ArrayList<>();
        expenseCatModels6.add(ecat2);
        dataList.add(new ExpenseModel("6755456","PUNE","Saturday 14/09/2019","FOOD",expenseCatModels6));

        ArrayList<ExpenseCatModel> expenseCatModels7 = new ArrayList<>();
        expenseCatModels7.add(ecat1);
        expenseCatModels7.add(ecat2);
        dataList.add(new ExpenseModel("0664322","JAIPUR","Saturday 22/04/2019","Transport",expenseCatModels7));


        ArrayList<ExpenseCatModel> expenseCatModels8 = new ArrayList<>();
        expenseCatModels8.add(ecat2);
        dataList.add(new ExpenseModel("6754654","BANGLORE","Tuesday 13/10/2019","FOOD",expenseCatModels8));



        // Filling the shown list before the adapter is built makes the screen open unfiltered.
        dataListFilter.addAll(dataList);

        mAdapter = new ExpenseAdepter(this,dataListFilter, new ExpenseAdepter.ViewExpenseListener() {
            @Override
            public void viewClicked(View vw, int position) {
                // The position indexes dataListFilter, not dataList, because the rows come from
                // the filtered list.
                showExpenses(dataListFilter.get(position).expense);

            }
        });

        final LinearLayoutManager mLayoutManager =  new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.reclycalViewMain);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);



        //Voice
        btVoiceSearch = findViewById(R.id.btVoiceSearch);
        PackageManager pm = getPackageManager();
        // With flags 0, this returns the activities that can handle a speech-recognition intent.
        // An empty result turns the voice button into a message only.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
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

        findViewById(R.id.addExpense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExpenseTracker.this,CreateExpense.class));
            }
        });
    }

    /**
     * Asks for free-form recognition with an on-screen prompt. The reply comes back to
     * onActivityResult under REQUEST_CODE.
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
        // Other request codes and cancelled results skip straight to the superclass call.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {
            // Use the first recognised phrase as the filter text
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);

            if (!matches.isEmpty()) {

                String val = matches.get(0);
                // setText fires the text watcher, so a spoken phrase filters the list just like
                // typed text.
                etFilter.setText(val);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the panel's list with the given categories, wires Cancel and fades the panel in over
     * 800 ms.
     */
    void showExpenses(ArrayList<ExpenseCatModel> list){

        ExpenseHistoryAdepter myAdapter = new ExpenseHistoryAdepter(ctx,list);
        final LinearLayoutManager mLayoutManager =  new LinearLayoutManager(ctx);

        // This is a separate RecyclerView (reclycalView) inside the panel. The local variable
        // shadows the main-list field.
        RecyclerView recyclerView = findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();

        Button btCancel =  findViewById(R.id.btCancel);
        // The listener is set again on each call, replacing the previous one, so only one handler
        // is active.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setVisibility(View.GONE);
            }
        });

        // The panel must be visible before the fade starts, or the animation would not be seen.
        dialog.setVisibility(View.VISIBLE);
        ViewAnimator.animate(dialog)
                .fadeIn()
                .duration(800)
                .start();
    }
}
