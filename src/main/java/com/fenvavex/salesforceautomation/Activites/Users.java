/*
 * Shows the user list fetched from the server, one page at a time, with text and voice search and
 * per-row edit, detail, delete and item actions. getData asks for up to 500 users and parses them
 * into dataList. setFooter copies the current page into dataListTemp and then into dataListFilter,
 * which is the list the adapter draws. The search box replaces dataListFilter with matches from
 * all of dataList, or restores the page when emptied. Deleting goes through a confirm dialog, then
 * deleteUser, which calls getData again; onResume also calls getData, so the list is reloaded
 * whenever the screen returns to the front.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.fenvavex.salesforceautomation.Adepters.UsersAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.UsersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityUsersBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Users extends AppCompatActivity {

    private ActivityUsersBinding binding;
    private UsersAdepter mAdapter;
    /**
     * Every user parsed from the last successful reply, in server order; paging and search both
     * read from it.
     */
    ArrayList<UsersModel> dataList = new ArrayList<>();
    /**
     * The same list object the adapter was built with, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<UsersModel> dataListFilter = new ArrayList<>();
    /**
     * The rows of the current page, kept so that clearing the search can put the page back without
     * recomputing it.
     */
    ArrayList<UsersModel> dataListTemp = new ArrayList<>();
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    FilterMyRetailers dialogFrag;
    Activity mActivity;
    Comman cmn;
    private final int REQUEST_CODE = 1234;
    Boolean isVoiceAvailable = false;
    /**
     * Page size and zero-based page number used by setFooter; the spinner sets the size to 9, 18,
     * 27 or 90 and resets the page to 0.
     */
    int numPagestoShow = 10, currentPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_users);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mActivity = Users.this;
        cmn = new Comman(mActivity);
        // Callers must supply the "priviliges" extra, because the loop below reads its size with
        // no null check.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        ArrayList<String> prv = new ArrayList<>();
        for (int i = 0; i < priviliges.size();i++) {
            Log.e("Privileges Name : ", priviliges.get(i).name);
            prv.add(priviliges.get(i).name);
        }
        // The add button is shown only when some privilege is named exactly "NEW".
        if (prv.contains("NEW")){
            binding.addUser.setVisibility(View.VISIBLE);
        } else {
            binding.addUser.setVisibility(View.GONE);
        }
        // Row positions given to these callbacks index dataListFilter, so they refer to whichever
        // rows are on screen, either the page or the search matches.
        mAdapter = new UsersAdepter(dataListFilter, new UsersAdepter.UsersAdepterListener() {
            @Override
            public void editClicked(View v, int pos) {
                Gson gson = new Gson();
                // The tapped row goes to Adduser as Gson JSON under "info", with cmn.typEdit
                // telling that screen to open in edit mode.
                String myJson = gson.toJson(dataListFilter.get(pos));
                startActivity(new Intent(getApplicationContext(), Adduser.class)
                        .putExtra("type", cmn.typEdit).putExtra("info", myJson));
            }

            @Override
            public void detailClicked(View v, int pos) {
                Gson gson = new Gson();
                // Same hand-off as edit, but with cmn.typDetail, so Adduser opens the row for
                // viewing.
                String myJson = gson.toJson(dataListFilter.get(pos));
                startActivity(new Intent(getApplicationContext(), Adduser.class)
                        .putExtra("type", cmn.typDetail).putExtra("info", myJson));

            }

            @Override
            public void deleteClicked(View v, int pos1) {
                final String deleteId = dataListFilter.get(pos1).id;
                Dialog d = new Dialog(Users.this);
                // Reuses the successwithok layout as a confirm dialog by overwriting its title;
                // only the OK button is wired here.
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                d.setContentView(R.layout.successwithok);
                TextView Labeltitle = (TextView) d.findViewById(R.id.Labeltitle);
                Labeltitle.setText("Are you sure to delete ?");
                d.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        // The id is the tapped row's, read when delete was tapped.
                        deleteUser(deleteId);
                    }
                });
                d.show();
            }

            @Override
            public void placeHolder(View v, int pos) {
                // The row's id is passed on as "retailerId", together with the same privileges
                // this screen received.
                startActivity(new Intent(getApplicationContext(), ItemsView.class)
                        .putExtra("retailerId", dataListFilter.get(pos).id)
                        .putExtra("priviliges", priviliges));
            }
        }, priviliges);

        binding.etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a lowercase prefix match on id, fullName or mobile. Empty text puts
                // back the current page.
                dataListFilter.clear();
                String txt = binding.etFilter.getText().toString().toLowerCase();
                if (txt.isEmpty()) {
                    dataListFilter.addAll(dataListTemp);
                    binding.ivClear.setVisibility(View.GONE);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    // Search runs over all of dataList, not just the current page, so typing "ab"
                    // can list a user named "Abel" from any page; the page header text is left as
                    // it was.
                    for (UsersModel md : dataList) {
                        if (md.id.toLowerCase().startsWith(txt) ||
                                md.fullName.toLowerCase().startsWith(txt) ||
                                md.mobile.toLowerCase().startsWith(txt))
                            dataListFilter.add(md);
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });
        binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinner positions 0 to 3 map to page sizes 9, 18, 27 and 90; any other position
                // leaves size and page unchanged.
                switch (pos) {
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves only while rows remain past the page shown.
                if ((currentPageIndex + 1) * numPagestoShow < dataList.size()) {
                    // Example with 25 rows and 9 per page: from page 0, 9 < 25, so it moves; from
                    // page 1, 18 < 25, so it moves; from page 2, 27 < 25 fails, so the button does
                    // nothing.
                    setFooter(true, false);
                }
            }
        });
        binding.btPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is allowed only from page 1 onward, so currentPageIndex never drops below
                // 0.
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

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        dialogFrag = FilterMyRetailers.newInstance();
        dialogFrag.setParentFab(fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });
        binding.addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Adduser.class)
                        .putExtra("type", cmn.typAdd));
            }
        });
        // Voice search is offered only if some installed activity answers the speech recognition
        // intent; this check runs once, when the screen is created.
        PackageManager pm = mActivity.getPackageManager();
        List activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }
        binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiceAvailable) {
                    startVoiceRecognitionActivity();
                } else {
                    cmn.showToast("Voice Recogniser not available in your phone !!");
                }
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which restores the current page.
                binding.etFilter.setText("");
                binding.ivClear.setVisibility(View.GONE);
            }
        });
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A filter dialog that is already showing is dismissed and shown again so that it is
        // rebuilt for the new configuration.
        if (dialogFrag.isAdded()) {
            dialogFrag.dismiss();
            dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
        }
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // "free_form" is the value of RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, which asks for
        // free dictation rather than web-search phrasing.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the voice request made by startVoiceRecognitionActivity are used;
        // cancelled or other results fall through to super.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Put the best recognition match into the search filter
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (!matches.isEmpty()) {
                String bestResult = matches.get(0);
                // Setting the text fires afterTextChanged, so the spoken phrase is run as a prefix
                // search at once.
                binding.etFilter.setText(bestResult);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void getData() {
        JSONObject para = new JSONObject();
        // HttpRequest posts its reply here under the key "message"; a null value means no response
        // came back.
        Handler callback = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here
                String res = msg.getData().getString("message");
                if (res != null) {
                    try {
                        // All three lists are cleared once the reply parses, so one that does not
                        // parse leaves them as they were.
                        JSONObject jobj = new JSONObject(res);
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        // A reply without a "grid" array is treated as zero users, so the list and
                        // header show an empty page.
                        JSONArray jArray = jobj.optJSONArray("grid");
                        if (jArray == null) jArray = new JSONArray();
                        for (int i = 0; i < jArray.length(); i++) {
                            dataList.add(new Parser(Users.this).parseUsers(jArray.optJSONObject(i)));
                        }
                        dataListFilter.addAll(dataList);
                        dataListTemp.addAll(dataList);
                        // Each reload starts again at the first page with the page size currently
                        // chosen.
                        currentPageIndex = 0;
                        setFooter(false, false);
                        String filterText = binding.etFilter.getText().toString();
                        if (!filterText.isEmpty()) {
                            // Putting the same text back fires the TextWatcher, so an active
                            // search is run again over the freshly loaded rows; the selection
                            // keeps the cursor at the end of the text.
                            binding.etFilter.setText(filterText);
                            binding.etFilter.setSelection(filterText.length());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Users.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Users.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Every row is asked for (up to 500, as the pickers ask), and setFooter pages through them.
        // The sort parameters are sent empty.
        new HttpRequest("user?startPosition=0" +
                "&maxResult=500&sortField=&sortDir=", para, callback, Users.this).getAPI(true);
    }

    void deleteUser(String id) {
        JSONObject para = new JSONObject();
        Handler callback = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here
                String res = msg.getData().getString("message");
                if (res != null) {
                    cmn.showToast("Deleted Successfully !!");
                    getData();
                } else {
                    Toast.makeText(Users.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Sends a DELETE to user/<id>. Any non-null reply is reported as a successful delete and
        // triggers a reload.
        new HttpRequest("user/" + id, para, callback, Users.this).deleteAPI();
    }

    // Shows one page of dataList; nxt/prev move one page forward or back, neither resets to the first page
    void setFooter(boolean nxt, boolean prev) {
        dataListFilter.clear();
        if (nxt == false && prev == false) {
            dataListTemp.clear();
            // First page: with fewer rows than the page size all rows are copied; otherwise rows 0
            // to numPagestoShow-1 are. For example, 25 rows at 9 per page gives rows 0 to 8.
            if (dataList.size() < numPagestoShow) {
                dataListTemp.addAll(dataList);
            } else {
                for (int i = 0; i < numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        } else if (nxt == true) {
            // The index moves first, so the bounds below are those of the new page.
            currentPageIndex++;
            dataListTemp.clear();
            // A full page is copied when enough rows remain; otherwise the page runs to the end.
            // For example, page 2 at 9 per page with 25 rows copies rows 18 to 24, which is 7
            // rows.
            if (dataList.size() >= (currentPageIndex * numPagestoShow) + numPagestoShow) {
                for (int i = (currentPageIndex * numPagestoShow); i < (currentPageIndex * numPagestoShow) + numPagestoShow; i++) {
                    dataListTemp.add(dataList.get(i));
                }
            } else {
                for (int i = (currentPageIndex * numPagestoShow); i < dataList.size(); i++) {
                    dataListTemp.add(dataList.get(i));
                }
            }
        } else if (prev == true) {
            currentPageIndex--;
            dataListTemp.clear();
            // Going back always lands on an earlier page that is full, so a fixed count of
            // numPagestoShow rows is copied.
            for (int i = (currentPageIndex * numPagestoShow); i < (currentPageIndex * numPagestoShow) + numPagestoShow; i++) {
                dataListTemp.add(dataList.get(i));
            }
        }
        // The start shown is the zero-based offset. When one page holds every row, the offset is 0
        // and the header reads like "0 - 25 of 25"; with no rows it reads "0 - 0 of 0".
        if (dataListTemp.size() == dataList.size()) {
            binding.headPages.setText((currentPageIndex * numPagestoShow) + " - " + dataList.size() + " of " + dataList.size());
        } else {
            // For example, page 2 at 9 per page with 25 rows gives "18 - 25 of 25".
            binding.headPages.setText((currentPageIndex * numPagestoShow) + " - " + ((currentPageIndex * numPagestoShow) + dataListTemp.size()) + " of " + dataList.size());
        }
        // The page becomes what the adapter shows, replacing any search matches that were on
        // screen.
        dataListFilter.addAll(dataListTemp);
        mAdapter.notifyDataSetChanged();
    }

}
