/*
 * Shows the server's areas as a paged, searchable list, with add, edit, detail and delete actions
 * controlled by the privileges passed in the launching intent. Each onResume calls getData, which
 * loads up to 500 rows into dataList and then calls setFooter. setFooter copies one page into
 * dataListTemp and then into dataListFilter, the list the adapter draws. Typed or spoken search
 * text rebuilds dataListFilter from dataList, while the page-size spinner and the next and
 * previous buttons rebuild it through setFooter. Delete asks for confirmation, calls the delete
 * endpoint and reloads through getData; add, edit and detail open AddArea with a type extra.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavex.salesforceautomation.Adepters.AreaAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.AreaModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityAreasBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Areas extends AppCompatActivity {
    private ActivityAreasBinding binding;
    private AreaAdepter mAdapter;
    /**
     * Every row from the last successful load, in server order; paging and searching read it but
     * never change it, and only getData rewrites it.
     */
    ArrayList<AreaModel> dataList = new ArrayList<>();
    /**
     * The adapter was built on this list, so it is only changed in place with clear and addAll,
     * each time followed by notifyDataSetChanged; adapter callback positions index into it.
     */
    ArrayList<AreaModel> dataListFilter = new ArrayList<>();
    Comman cmn;
    Activity mActivity;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    FilterMyRetailers dialogFrag;
    /**
     * Identifies the speech recognizer's reply when it comes back through onActivityResult.
     */
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;
    /**
     * Holds the rows of the current page, separate from dataListFilter, so that clearing the
     * search text can put that page back.
     */
    ArrayList<AreaModel> dataListTemp = new ArrayList<>();
    /**
     * Rows per page; it starts at 10 and the spinner replaces it with 9, 18, 27 or 90.
     */
    int numPagestoShow = 10;
    /**
     * Zero-based page number; page p starts at dataList index p * numPagestoShow.
     */
    int currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_areas);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Swaps the default exit transition for a fade.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mActivity = this;
        cmn = new Comman(mActivity);
        // The launching intent must carry the privilege list under this key; the names decide
        // whether adding is offered, and the same list is handed to the adapter.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            stringArrayList.add(priviliges.get(i).name);
        }
        // Only a privilege named exactly NEW shows the add button.
        if (stringArrayList.contains("NEW")) {
            binding.addNew.setVisibility(View.VISIBLE);
        } else {
            binding.addNew.setVisibility(View.GONE);
        }
        // Each callback gets a position in dataListFilter, the list on screen, so rows are looked
        // up there and not in dataList.
        mAdapter = new AreaAdepter(this, dataListFilter, new AreaAdepter.AreaAdepterListener() {
            @Override
            public void editClicked(View v, int position) {
                Gson gson = new Gson();
                // The row is serialized to JSON with Gson and sent as the info extra; typEdit
                // tells AddArea to open it for editing.
                String jsonClient = gson.toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(), AddArea.class).putExtra("type", cmn.typEdit).putExtra("info", jsonClient));

            }

            @Override
            public void detailClicked(View v, int position) {
                Gson gson = new Gson();
                String jsonClient = gson.toJson(dataListFilter.get(position));
                // Same hand-off as edit, but typDetail opens the row for viewing.
                startActivity(new Intent(getApplicationContext(), AddArea.class).putExtra("type", cmn.typDetail).putExtra("info", jsonClient));
            }

            @Override
            public void deleteClicked(View v, int position) {

                final String id = dataListFilter.get(position).id;
                final Dialog d = new Dialog(Areas.this);
                // The confirmation reuses the successwithok layout with a new title; only its OK
                // button is wired, so closing the dialog any other way deletes nothing.
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                d.setContentView(R.layout.successwithok);
                TextView labeltitle = d.findViewById(R.id.Labeltitle);
                labeltitle.setText("Are you sure to delete ?");
                View btok = d.findViewById(R.id.btokk);
                btok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // The id is taken when delete is tapped, so it names the row the user chose.
                        deleteArea(id);
                    }
                });
                d.show();
            }

            @Override
            public void placeHolder(View v, int position) {

            }
        }, priviliges);


        binding.etFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter searches the whole of dataList, not the current page, so matches can
                // come from any page. Clearing the text restores the page that was shown before.
                dataListFilter.clear();
                // Both sides are lowercased, so the match ignores case.
                String charText = binding.etFilter.getText().toString().toLowerCase();
                if (charText.isEmpty()) {
                    dataListFilter.addAll(dataListTemp);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (AreaModel membersObject : dataList) {
                        // A prefix test on the name: typing ma matches Main Road but not Old
                        // Market.
                        if (membersObject.name.toLowerCase().startsWith(charText)) {
                            dataListFilter.add(membersObject);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each size resets to page 0, because the old page index could point past the end
                // at the new size.
                switch (i) {

                    case 0:
                        numPagestoShow = 9;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 1:
                        numPagestoShow = 18;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 2:
                        numPagestoShow = 27;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                    case 3:
                        numPagestoShow = 90;
                        currentPageIndex = 0;
                        setFooter(false, false);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves only while rows remain past the page shown.
                if ((currentPageIndex + 1) * numPagestoShow < dataList.size()) {
                    setFooter(true, false);
                }
            }
        });
        binding.btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev stops at the first page.
                if (currentPageIndex > 0) {
                    setFooter(false, true);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        FloatingActionButton myFab = (FloatingActionButton) findViewById(R.id.fab);
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(myFab);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        binding.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New areas open AddArea with only the typAdd type and no info extra.
                startActivity(new Intent(getApplicationContext(), AddArea.class).putExtra("type", cmn.typAdd));
            }
        });
        PackageManager pm = mActivity.getPackageManager();
        // Checks whether any installed activity handles speech recognition, so the voice button
        // can show a toast instead of launching an intent nothing can receive.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text fires the filter watcher, which restores the current page from
                // dataListTemp.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the front, for example after AddArea closes.
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the filter dialog is attached, it is dismissed and shown again so it is rebuilt for
        // the new configuration.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }


    private void startVoiceRecognitionActivity() {
        //create an instance of the RecognizerIntent class
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The recognizer returns its guesses ordered by confidence, and only the first is
            // used.
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!thingsYouSaid.isEmpty()) {
                //populate the Matches
                String searchString = thingsYouSaid.get(0);

                // Putting the phrase in the filter box runs the same prefix search as typing it.
                binding.etFilter.setText(searchString);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData() {
        JSONObject params = new JSONObject();
        // The Handler is created while onResume runs on the main thread, so replies and the list
        // changes they make run there. The reply text arrives under the message key, and null
        // means no reply came.
        Handler serviceHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String response = bundle.getString("message");

                if (response != null) {

                    try {
                        // All three lists are emptied once the reply parses, so that a reload never
                        // adds duplicate rows to the old data and a reply that does not parse leaves
                        // them as they were.
                        JSONObject jObj = new JSONObject(response);

                        JSONArray optArray = jObj.getJSONArray("grid");
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        for (int i = 0; i < optArray.length(); i++) {

                            // Each grid entry becomes one AreaModel through Parser.parseArea,
                            // keeping array order.
                            dataList.add(new Parser(Areas.this).parseArea(optArray.optJSONObject(i)));
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        // Each reload goes back to the first page through setFooter's reset path.
                        currentPageIndex = 0;
                        setFooter(false, false);
                        // Writing the current search text back fires the watcher, so the search is
                        // rerun on the new rows; the cursor then returns to the end.
                        String filterText = binding.etFilter.getText().toString();
                        if (!filterText.isEmpty()) {
                            binding.etFilter.setText(filterText);
                            binding.etFilter.setSelection(filterText.length());
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Toast.makeText(Areas.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    Toast.makeText(Areas.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request asks for every row (up to 500, as the pickers ask); setFooter then slices the
        // list into pages on the device.
        HttpRequest mRequest = new HttpRequest("area?startPosition=0&maxResult=500&sortField=&sortDir=", params, serviceHandler, Areas.this);
        mRequest.getAPI(true);
    }

    void deleteArea(String id) {
        JSONObject params = new JSONObject();
        Handler serviceHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String response = bundle.getString("message");
                // Any non-null reply counts as a successful delete; the body is not read before
                // the reload.
                if (response != null) {
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {

                    Toast.makeText(Areas.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The area id is placed in the path of the delete request.
        HttpRequest mRequest = new HttpRequest("area/" + id, params, serviceHandler, Areas.this);
        mRequest.deleteAPI();
    }

    /**
     * Rebuilds dataListTemp for one of three moves: next page, previous page, or, when both flags
     * are false, back to page 0. It then copies the page into dataListFilter, so search results on
     * screen are replaced by the page while the search text stays.
     */
    void setFooter(boolean isNext, boolean isPrevious) {
        dataListFilter.clear();
        if (isNext || isPrevious) {
            if (isNext) {
                currentPageIndex += 1;
                dataListTemp.clear();
                // Worked example with 25 rows at 9 per page: the reset shows indexes 0 to 8. Next
                // gives page 1, where 25 >= 18, so it copies the full run 9 to 17. Next again
                // gives page 2, where 25 < 27, so the else branch copies only 18 to 24.
                if (dataList.size() >= (currentPageIndex * numPagestoShow) + numPagestoShow) {
                    for (int i = currentPageIndex * numPagestoShow; i < (currentPageIndex * numPagestoShow + numPagestoShow); i++) {
                        dataListTemp.add(dataList.get(i));
                    }
                } else {
                    for (int i = currentPageIndex * numPagestoShow; i < dataList.size(); i++) {
                        dataListTemp.add(dataList.get(i));
                    }

                }
            } else if (isPrevious) {
                currentPageIndex -= 1;
                dataListTemp.clear();
                // Any page before the current one is full, since Next only moved forward while
                // rows remained past it, so a whole page is copied.
                for (int i = currentPageIndex * numPagestoShow; i < (currentPageIndex * numPagestoShow + numPagestoShow); i++) {
                    dataListTemp.add(dataList.get(i));
                }

            }
        } else {
            dataListTemp.clear();
            // Fewer rows than one page means a single page holds them all.
            if (dataList.size() < numPagestoShow) {
                dataListTemp.addAll(dataList);
            } else {
                for (int i = 0; i < numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        }
        // The header shows the zero-based start index, the end index and the total. With 5 rows at
        // 9 per page, one page holds all rows and this branch shows 0 - 5 of 5. Page 2 of the
        // 25-row example goes to the else branch and shows 18 - 25 of 25.
        if (dataListTemp.size() == dataList.size()) {
            binding.headPages.setText((currentPageIndex * numPagestoShow) + " - " + dataList.size() + " of " + dataList.size());
        } else {
            binding.headPages.setText((currentPageIndex * numPagestoShow) + " - " + ((currentPageIndex * numPagestoShow) + dataListTemp.size()) + " of " + dataList.size());
        }
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }
}
