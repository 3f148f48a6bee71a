/*
 * Lists regions fetched from the server, with client-side paging, a name search, and add, edit,
 * detail and delete actions gated by privileges passed in the intent. getData asks for all rows
 * and fills dataList. setFooter then copies one page of dataList into dataListTemp and from there
 * into dataListFilter, the list the adapter draws. Typing or speaking a query rebuilds
 * dataListFilter from all of dataList, and clearing the query restores the current page from
 * dataListTemp. A delete is confirmed in a dialog, sent to the server and followed by a full
 * reload; onResume also reloads, and every reload returns paging to the first page.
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

import com.fenvavex.salesforceautomation.Adepters.RegionAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.RegionModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityRegionsBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Regions extends AppCompatActivity {

    private ActivityRegionsBinding binding;
    private RegionAdepter mAdapter;
    /**
     * Every row from the last fetch, in server order; paging and search both read from this list.
     */
    ArrayList<RegionModel> dataList = new ArrayList<>();
    /**
     * Rows the adapter draws: either the current page or the search matches. It is passed to the
     * adapter at construction and is only cleared and refilled in place, each time followed by
     * notifyDataSetChanged.
     */
    ArrayList<RegionModel> dataListFilter = new ArrayList<>();
    /**
     * The current page slice, kept so that an empty search can put the page back.
     */
    ArrayList<RegionModel> dataListTemp = new ArrayList<>();
    /**
     * Privileges from the launching intent. A privilege named NEW shows the add button, and the
     * list is also handed to the adapter.
     */
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();

    Activity mActivity;
    Comman cmn;
    FilterMyRetailers dialogFrag;
    /**
     * Ties the voice result in onActivityResult to the request made by
     * startVoiceRecognitionActivity.
     */
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;

    /**
     * Page size and zero-based page number. The 10 is normally replaced by 9 when the spinner
     * first reports position 0.
     */
    int numPagestoShow = 10, currentPageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_regions);


        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mActivity = Regions.this;
        cmn = new Comman(mActivity);

        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");



        // The names are gathered so that the visibility check is a single contains test, which is
        // exact and case-sensitive.
        ArrayList<String>privilagesNames=new ArrayList<>();
        for(int i=0;i<priviliges.size();i++){
            Log.e("Privileges Name : ",priviliges.get(i).name);
            privilagesNames.add(priviliges.get(i).name);
        }

        if(privilagesNames.contains("NEW"))
            binding.addNew.setVisibility(View.VISIBLE);
        else
            binding.addNew.setVisibility(View.GONE);

        // Row callbacks get positions in dataListFilter, so they index that list and not dataList;
        // while a search is active, a position refers to the match list.
        mAdapter = new RegionAdepter(this, dataListFilter, new RegionAdepter.RegionAdepterListener() {
            @Override
            public void editClicked(View view, int position) {
                Gson gson = new Gson();
                // The whole row goes to AddRegions as Gson JSON under "info", with the mode under
                // "type"; the add button sends only the mode.
                String jsonString = gson.toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(), AddRegions.class).putExtra("type", cmn.typEdit).putExtra("info", jsonString));
            }

            @Override
            public void detailClicked(View view, int position) {
                Gson gson = new Gson();
                String jsonString = gson.toJson(dataListFilter.get(position));
                startActivity(new Intent(getApplicationContext(), AddRegions.class).putExtra("type", cmn.typDetail).putExtra("info", jsonString));
            }

            @Override
            public void deleteClicked(View view, int position) {

                final String deleteId = dataListFilter.get(position).id;
                final Dialog d = new Dialog(Regions.this);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                d.setContentView(R.layout.successwithok);
                TextView text = (TextView) d.findViewById(R.id.Labeltitle);
                text.setText("Are you sure to delete ?");
                // Only the OK button gets a handler here; the result of the delete is reported by
                // deleteRegion's own handler.
                d.findViewById(R.id.btokk)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                d.dismiss();
                                // The id is the tapped row's, read when delete was tapped.
                                deleteRegion(deleteId);
                            }
                        });
                d.show();
            }

            @Override
            public void placeHolder(View view, int position) {

            }

        }, priviliges);

        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matching is a case-insensitive prefix test on the name over all fetched rows,
                // not just the current page. An empty query restores the page slice.
                dataListFilter.clear();
                // Both sides are lower-cased, so for example "nor" matches "North Zone".
                String queryText = binding.etFilter.getText().toString().toLowerCase();
                if (queryText.isEmpty()) {
                    // dataListTemp still holds the page setFooter last built, so clearing the
                    // query returns to that same page.
                    dataListFilter.addAll(dataListTemp);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    for (RegionModel model : dataList) {
                        if (model.name.toLowerCase().startsWith(queryText)) {
                            dataListFilter.add(model);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();

                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });

        // A new page size only re-slices the rows already held and resets to the first page.
        // Android normally fires this once when the spinner is first laid out, which applies the
        // size for position 0.
        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The page sizes are 9, 18, 27 and 90 for positions 0 to 3; any other position
                // leaves the size and page unchanged.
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
                // Page 0 is the lower bound, so the index never goes negative.
                if (currentPageIndex > 0) {
                    setFooter(false, true);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(manager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        binding.addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AddRegions.class).putExtra("type", cmn.typAdd));
            }
        });


        // Voice search is offered only if an installed activity handles ACTION_RECOGNIZE_SPEECH.
        // Without one, startActivityForResult would throw ActivityNotFoundException, so the button
        // shows a toast instead.
        PackageManager pm = mActivity.getPackageManager();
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
                // Setting empty text fires afterTextChanged, which restores the current page; that
                // handler also hides this icon.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });


        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes to the foreground, including right after onCreate
        // and on return from AddRegions, so that changes made there show up. Each reload goes back
        // to the first page.
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialogFrag.isAdded()) {
            // Re-show the dialog so it picks up the new layout
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for free-form recognition with an on-screen prompt; the matches come back to
        // onActivityResult under REQUEST_CODE.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);

    }

    /**
     * Handle the results from the voice recognition activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Use the best match from the recognizer as the filter text
            ArrayList<String> matches = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // The recognizer lists its matches best first. Setting the text runs the name
                // filter on the spoken words exactly as if they had been typed.
                String voiceTOText = matches.get(0);
                binding.etFilter.setText(voiceTOText);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Requests the region list and, in the handler, replaces all three lists with the parsed rows.
     * The Handler is created on the main thread, so handleMessage also runs there and may update
     * views.
     */
    void getData() {

        JSONObject jsonObject = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = msg.getData().getString("message");
                if (message != null) {
                    try {
                        // All three lists are emptied before parsing, so a parse error leaves only
                        // the rows read before it.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        JSONObject obj = new JSONObject(message);
                        JSONArray jsonArray = obj.optJSONArray("grid");
                        // A missing or non-array "grid" counts as an empty list; paging then shows
                        // no rows and the header reads "0 - 0 of 0".
                        if (jsonArray == null) jsonArray = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.optJSONObject(i);
                            Parser p = new Parser(Regions.this);
                            dataList.add(p.parseRegions(jsonObj));
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);

                        // Paging restarts at page 0 because the row count may have changed.
                        currentPageIndex = 0;
                        setFooter(false, false);
                        String filterText = binding.etFilter.getText().toString();
                        // Setting the same text again fires the TextWatcher, so an active search
                        // is re-run against the new rows; setSelection puts the cursor back at the
                        // end.
                        if (!filterText.isEmpty()) {
                            binding.etFilter.setText(filterText);
                            binding.etFilter.setSelection(filterText.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error, the rows parsed so far are still paged and shown
                        // alongside the toast.
                        currentPageIndex = 0;
                        setFooter(false, false);
                        Toast.makeText(Regions.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null message leaves the previous lists and page as they were.
                    Toast.makeText(Regions.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The server is asked for every row (up to 500, as the pickers ask), and setFooter pages
        // through them. Sort field and direction are sent empty.
        new HttpRequest("region?startPosition=0&maxResult=500&sortField=&sortDir=", jsonObject, handler, this).getAPI(true);
    }


    /**
     * Sends a delete for the region id. Any non-null response counts as success and triggers a
     * full reload, which also returns to page 0.
     */
    void deleteRegion(String id) {

        JSONObject jsonObject = new JSONObject();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = msg.getData().getString("message");
                if (message != null) {
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(Regions.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new HttpRequest("region/" + id, jsonObject, handler, this).deleteAPI();
    }


    /**
     * Rebuilds dataListTemp as one page of dataList, updates the header and copies the page into
     * dataListFilter. With both flags false it always takes the first rows, so callers set
     * currentPageIndex to 0 first; next and prev move the index by one before slicing.
     */
    void setFooter(boolean next, boolean prev) {
        dataListFilter.clear();
        if (!next && !prev) {
            dataListTemp.clear();
            // When there are fewer rows than a page, the page is the whole list; with zero rows it
            // stays empty.
            if (dataList.size() < numPagestoShow) {
                dataListTemp.addAll(dataList);
            } else {
                for (int i = 0; i < numPagestoShow; i++)
                    dataListTemp.add(dataList.get(i));
            }
        } else {

            if (next) {
                currentPageIndex++;
                dataListTemp.clear();
                // A full page fits when the list reaches the page's end; otherwise the last,
                // partial page runs to the end. For example, 25 rows at 9 per page on page 2: 25 <
                // 27, so rows 18 to 24 are taken.
                if (dataList.size() >= (currentPageIndex) * numPagestoShow + numPagestoShow) {
                    for (int i = ((currentPageIndex) * numPagestoShow); i < ((currentPageIndex) * numPagestoShow) + numPagestoShow; i++) {
                        dataListTemp.add(dataList.get(i));
                    }
                } else {
                    for (int i = (currentPageIndex) * numPagestoShow; i < dataList.size(); i++) {
                        dataListTemp.add(dataList.get(i));
                    }
                }

            } else if (prev) {
                currentPageIndex--;
                dataListTemp.clear();
                // Any page before one already reached is full, because reaching page k needed k
                // times the page size to stay below the row count, and reloads and size changes
                // both reset the index. So the whole slice is read without a bounds check.
                for (int i = (currentPageIndex) * numPagestoShow; i < ((currentPageIndex) * numPagestoShow) + numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        }

        // The header shows the zero-based start, the end (exclusive) and the total. For 25 rows at
        // 9 per page it reads "0 - 9 of 25", then "9 - 18 of 25", then "18 - 25 of 25"; for 5 rows
        // it reads "0 - 5 of 5".
        if (dataListTemp.size() == dataList.size()) {
            binding.headPages.setText("" + ((currentPageIndex) * numPagestoShow) + " - " + dataList.size() + " of " + dataList.size());
        } else {
            binding.headPages.setText("" + ((currentPageIndex) * numPagestoShow) + " - " + ((currentPageIndex) * numPagestoShow + dataListTemp.size()) + " of " + dataList.size());
        }

        // The page replaces whatever the adapter list held, including any search matches.
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }
}
