/*
 * Shows one page of orders fetched from the server in one of three views chosen by the intent's
 * type extra (0 my orders, 1 received, 2 placed), each with its own page privileges and endpoint.
 * getData requests a page at offset currentPageIndex with the size read from the page-size
 * spinner, parses the reply into dataList, and setFooter copies it into dataListFilter, which the
 * adapter displays, and updates the range label. Typing or voice input narrows dataListFilter to
 * matching rows of the current page only, while Prev and Next move the offset and fetch again. Row
 * actions open detail, invoice or payment screens, or a small dialog whose button sends a status
 * change through changeOrderStatus, which reloads the page when the server replies with JSON.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Adepters.OredrsAdepter;
import com.fenvavex.salesforceautomation.Fragments.DialogChangeOrderStatus;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentUpdater so that CollectCash, which paymentClicked hands this activity through
 * its static updater field, can ask for a reload by calling orderUpdated.
 */
public class Orders extends AppCompatActivity implements PaymentUpdater {

    RecyclerView recyclerView;
    ImageView btVoiceSearch;
    TextView headPages;
    /**
     * Rows of the page last fetched, in server order; only getData's response handler clears and
     * refills it, and the text filter reads from it.
     */
    ArrayList<OrdersModel> dataList = new ArrayList<>();
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    /**
     * The rows the adapter displays: either the whole page or the rows matching the filter text.
     * The code changes it in place and then calls notifyDataSetChanged rather than assigning a new
     * list.
     */
    ArrayList<OrdersModel> dataListFilter = new ArrayList<>();
    /**
     * A copy of the page taken in setFooter.
     */
    ArrayList<OrdersModel> dataListTemp = new ArrayList<>();
    ImageView ivClear;
    EditText etFilter;
    Boolean isVoiceAvailable = false;
    Activity mActivity;
    Comman cmn;
    private OredrsAdepter mAdapter;
    LinearLayout footer;
    Spinner spNoOfPage;
    /**
     * currentPageIndex is the zero-based offset sent as startPosition; totalDisplayingRecords is
     * the offset just past the last shown row; totalRecords is the server's count over all pages,
     * 0 until a reply arrives or when the reply lacks totalRecord.
     */
    int totalDisplayingRecords = 0, currentPageIndex = 0, totalRecords = 0;
    /**
     * Which view is shown: 0 my orders, 1 received, 2 placed. Any other value leaves the title as
     * the layout has it, the privileges list empty and the request URL empty.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // isFromCart is read only when the button is clicked, so assigning it a few lines below
        // still takes effect; from the cart, back starts Dashboard instead of finishing this
        // activity.
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromCart) {
                    startActivity(new Intent(getApplicationContext(), Dashboard.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    finish();
                }
            }
        });

        isFromCart = getIntent().getBooleanExtra("isFromCart", false);
        TextView titleLabel = findViewById(R.id.titleLabel);

        mActivity = this;
        cmn = new Comman(mActivity);


        footer = findViewById(R.id.footer);
        ivClear = findViewById(R.id.ivClear);
        spNoOfPage = findViewById(R.id.spNoOfPage);
        headPages = findViewById(R.id.headPages);

        type = getIntent().getIntExtra("type", 0);

        // Privileges are chosen before the adapter is built, because the list is passed to the
        // adapter's constructor.
        switch (type) {
            case 0:
                titleLabel.setText("My Orders");
                priviliges = cmn.getPrivilegesfor(cmn.pageMyOrders);
                break;
            case 1:
                titleLabel.setText("Received Orders");
                priviliges = cmn.getPrivilegesfor(cmn.pageReceivedOrder);
                break;
            case 2:
                titleLabel.setText("Placed Orders");
                priviliges = cmn.getPrivilegesfor(cmn.pagePlacedOrder);
                break;
        }

        for (int i = 0; i < priviliges.size(); i++) {
            Log.e("Privileges Name : ", priviliges.get(i).displayName);
        }

        // Each callback receives a position in dataListFilter, not in dataList, so order ids are
        // read from the filtered list that is on screen.
        mAdapter = new OredrsAdepter(Orders.this, dataListFilter, new OredrsAdepter.ClickAdepterListener() {
            @Override
            public void detailsClicked(View v, int position) {
                startActivity(new Intent(getApplicationContext(), OrderDetails.class).putExtra("orderId", dataListFilter.get(position).id));
            }

            @Override
            public void invoiceClicked(View v, int position) {
                startActivity(new Intent(getApplicationContext(), OrderInvoice.class).putExtra("orderId", dataListFilter.get(position).id));
            }

            @Override
            public void updateStatus(View v, int position) {
                DialogChangeOrderStatus.OrderListener o = new DialogChangeOrderStatus.OrderListener() {
                    @Override
                    public void orderUpdated() {
                        cmn.showToast("Order status updated successfully !!");
                        // A status change made from this dialog returns to the first page;
                        // setFooter then recomputes totalDisplayingRecords from offset 0.
                        currentPageIndex = 0;
                        getData();
                    }
                };
                String id = dataListFilter.get(position).id;
                DialogChangeOrderStatus dialog = new DialogChangeOrderStatus(o, Orders.this, id);
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            }

            @Override
            public void paymentClicked(View v, int position) {
                // CollectCash gets this activity as its PaymentUpdater before it starts, and the
                // selected order row travels in the "info" extra.
                CollectCash.updater = Orders.this;
                startActivity(new Intent(getApplicationContext(), CollectCash.class).putExtra("info", dataListFilter.get(position)));
            }

            @Override
            public void dispetchOrderClicked(View v, int position) {
                // Dispatch reuses the shared status layout with its spinner hidden; the date field
                // stays visible because a dispatch sends an expected delivery date.
                final Dialog d = new Dialog(Orders.this);
                d.setContentView(R.layout.lay_change_order_status_comman);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                Spinner spOrderStatus = d.findViewById(R.id.spOrderStatus);
                spOrderStatus.setVisibility(View.GONE);

                EditText etComment = d.findViewById(R.id.etComment);

                final TextView tvDate = d.findViewById(R.id.tvDate);
                // The placeholder text also serves as the "no date chosen" marker checked on
                // submit; the date picker replaces it with the chosen date.
                tvDate.setText("Expected Delivery Date");
                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cmn.showDatePickerYYMMDD(tvDate);
                    }
                });

                d.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting without a date keeps the dialog open and shows a toast;
                        // otherwise the request is sent and the dialog closes at once, without
                        // waiting for the server's reply.
                        if (tvDate.getText().toString().equalsIgnoreCase("Expected Delivery Date")) {
                            cmn.showToast("Choose Expected Delivery Date");
                        } else {
                            changeOrderStatus(dataListFilter.get(position).id,
                                    "DISPATCHED", etComment.getText().toString(), tvDate.getText().toString());
                            d.dismiss();
                        }
                    }
                });
                d.show();
                // Widens the dialog to the full width of the screen, with the height fitting its
                // content.
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            }

            @Override
            public void verifyClicked(View v, int position) {
                // Verify, finance approval and billing approval share this comment-only form: the
                // date field is hidden and an empty delivery date is passed on, which
                // changeOrderStatus does not send for these statuses.
                final Dialog d = new Dialog(Orders.this);
                d.setContentView(R.layout.lay_change_order_status_comman);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                Spinner spOrderStatus = d.findViewById(R.id.spOrderStatus);
                spOrderStatus.setVisibility(View.GONE);
                EditText etComment = d.findViewById(R.id.etComment);
                TextView tvDate = d.findViewById(R.id.tvDate);
                tvDate.setVisibility(View.GONE);

                d.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment is sent as typed, an empty string included, since this
                        // status sets no JSON null.
                        changeOrderStatus(dataListFilter.get(position).id,
                                "VERIFIED", etComment.getText().toString(), "");
                        d.dismiss();
                    }
                });
                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            }

            @Override
            public void financeApproveClicked(View v, int position) {
                final Dialog d = new Dialog(Orders.this);
                d.setContentView(R.layout.lay_change_order_status_comman);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                Spinner spOrderStatus = d.findViewById(R.id.spOrderStatus);
                spOrderStatus.setVisibility(View.GONE);
                EditText etComment = d.findViewById(R.id.etComment);
                TextView tvDate = d.findViewById(R.id.tvDate);
                tvDate.setVisibility(View.GONE);

                d.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same comment-only flow as verify, sending FINANCE_APPROVED; there is no
                        // required field, so the button always sends.
                        changeOrderStatus(dataListFilter.get(position).id,
                                "FINANCE_APPROVED", etComment.getText().toString(), "");
                        d.dismiss();
                    }
                });
                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void productionApproveClicked(View v, int position) {
                // Production approval mirrors the dispatch dialog: a delivery date must be picked
                // before the request goes out.
                final Dialog d = new Dialog(Orders.this);
                d.setContentView(R.layout.lay_change_order_status_comman);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                Spinner spOrderStatus = d.findViewById(R.id.spOrderStatus);
                spOrderStatus.setVisibility(View.GONE);
                EditText etComment = d.findViewById(R.id.etComment);

                final TextView tvDate = d.findViewById(R.id.tvDate);
                tvDate.setText("Expected Delivery Date");
                tvDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cmn.showDatePickerYYMMDD(tvDate);
                    }
                });

                d.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvDate.getText().toString().equalsIgnoreCase("Expected Delivery Date")) {
                            cmn.showToast("Choose Expected Delivery Date");
                        } else {
                            changeOrderStatus(dataListFilter.get(position).id,
                                    "PRODUCTION_APPROVED", etComment.getText().toString(), tvDate.getText().toString());
                            d.dismiss();
                        }
                    }
                });
                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void billingApproveClicked(View v, int position) {
                final Dialog d = new Dialog(Orders.this);
                d.setContentView(R.layout.lay_change_order_status_comman);
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

                Spinner spOrderStatus = d.findViewById(R.id.spOrderStatus);
                spOrderStatus.setVisibility(View.GONE);
                EditText etComment = d.findViewById(R.id.etComment);
                TextView tvDate = d.findViewById(R.id.tvDate);
                tvDate.setVisibility(View.GONE);


                d.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty comment is accepted here and sent as an empty string with
                        // BILLING_APPROVED.
                        changeOrderStatus(dataListFilter.get(position).id,
                                "BILLING_APPROVED", etComment.getText().toString(), "");
                        d.dismiss();
                    }
                });
                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            }
        }, priviliges);


        etFilter = findViewById(R.id.etFilter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs only over the page in dataList. It matches order number, the date
                // as the rows show it (dd/MM/yyyy) or status, ignoring case. Empty text shows the
                // whole page again.
                dataListFilter.clear();
                String filterString = etFilter.getText().toString().toLowerCase();
                if (filterString.isEmpty()) {
                    dataListFilter.addAll(dataList);
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    for (OrdersModel model : dataList) {
                        // orderDate is turned into a Long before formatting, so a non-empty value
                        // has to be numeric text; empty dates are skipped instead of parsed.
                        // Example: typing "disp" matches a row whose status is DISPATCHED through
                        // the status test.
                        if (model.orderNumber.toLowerCase().contains(filterString)
                                || (!model.orderDate.isEmpty() && cmn.getDate(new Long(model.orderDate)).contains(filterString))
                                || model.status.toLowerCase().contains(filterString)) {
                            dataListFilter.add(model);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                Log.e("text changed", "records found" + dataListFilter.size());
            }
        });


        spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the page size restarts from offset 0. onCreate makes no direct getData
                // call, so the first page is loaded from here when the spinner reports its initial
                // selection.
                currentPageIndex = 0;
                totalDisplayingRecords = 0;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        findViewById(R.id.btPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At offset 0 nothing happens, so Prev on the first page neither moves nor
                // refetches.
                if (currentPageIndex > 0) {
                    // Positions 0 to 3 step by 90, 27, 18 and 9 rows, while getData sends the
                    // number in the selected entry's text; these steps stay right only while the
                    // spinner entries list those same counts.
                    switch (spNoOfPage.getSelectedItemPosition()) {
                        case 0:
                            // The offset goes back one step; setFooter sets the end of the shown
                            // range again from the reloaded page.
                            if (totalDisplayingRecords % 90 == 0) {
                                // Example with 90 per page: a full page at offset 90 ends at 180,
                                // so the end drops to 0 and the offset to 0.
                                totalDisplayingRecords = totalDisplayingRecords - 180;
                                currentPageIndex = currentPageIndex - 90;
                            } else {
                                // Example with 90 per page: offset 180 showing 20 rows ends at
                                // 200; 200 % 90 = 20, so the end becomes 200 - 110 = 90 and the
                                // offset 90.
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 90) + 90);
                                currentPageIndex = currentPageIndex - 90;
                            }
                            break;
                        case 1:
                            if (totalDisplayingRecords % 27 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 54;
                                currentPageIndex = currentPageIndex - 27;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 27) + 27);
                                currentPageIndex = currentPageIndex - 27;
                            }
                            break;
                        case 2:
                            if (totalDisplayingRecords % 18 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 36;
                                currentPageIndex = currentPageIndex - 18;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 18) + 18);
                                currentPageIndex = currentPageIndex - 18;
                            }
                            break;
                        case 3:
                            if (totalDisplayingRecords % 9 == 0) {
                                totalDisplayingRecords = totalDisplayingRecords - 18;
                                currentPageIndex = currentPageIndex - 9;
                            } else {
                                totalDisplayingRecords = totalDisplayingRecords - ((totalDisplayingRecords % 9) + 9);
                                currentPageIndex = currentPageIndex - 9;
                            }
                            break;
                    }
                    getData();
                }
            }
        });

        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next is allowed only while the records shown so far are fewer than the server's
                // totalRecord. currentPageIndex moves by one page, and totalDisplayingRecords
                // is set in setFooter once the page arrives.
                if (totalDisplayingRecords < totalRecords) {
                    // Example with 18 per page and 50 records: the end reaches 18, 36 and then 50
                    // after each fetch, and at 50 Next stops. The steps match those used by Prev.
                    switch (spNoOfPage.getSelectedItemPosition()) {
                        case 0: currentPageIndex = currentPageIndex + 90 ;
                            break;
                        case 1: currentPageIndex = currentPageIndex + 27 ;
                            break;
                        case 2: currentPageIndex = currentPageIndex + 18 ;
                            break;
                        case 3: currentPageIndex = currentPageIndex + 9;
                            break;
                    }
                    getData();
                }
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView = findViewById(R.id.reclycalView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached before any data arrives and shows an empty list until the first
        // reply is parsed.
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        btVoiceSearch = findViewById(R.id.btVoiceSearch);
        PackageManager pm = mActivity.getPackageManager();
        // Voice search is offered only if some installed activity handles the speech-recognition
        // intent; this check runs once, in onCreate.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() == 0) {
            isVoiceAvailable = false;
        } else {
            isVoiceAvailable = true;
        }

        btVoiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Clearing the text fires the filter watcher, which puts the whole page back into
                // dataListFilter.
                etFilter.setText("");
                ivClear.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for free-form speech; the recognized text returns through onActivityResult under
     * cmn.REQUEST_CODE.
     */
    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak & Search Now...");
        startActivityForResult(intent, cmn.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == cmn.REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                // Only the first recognized phrase is used; placing it in etFilter triggers the
                // same filtering as typing.
                String textMatchWord = matches.get(0);
                etFilter.setText(textMatchWord);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set from the "isFromCart" extra in onCreate; false when the extra is absent.
     */
    boolean isFromCart = false;

    @Override
    public void onBackPressed() {
        // From the cart, Dashboard is started on top and this code does not finish the activity.
        if (isFromCart) {
            startActivity(new Intent(getApplicationContext(), Dashboard.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches one page for the current view at currentPageIndex with an empty JSON body. The
     * Handler is bound to the looper of the thread that calls getData, here the UI thread, so the
     * reply code can update views.
     */
    void getData() {
        JSONObject sendData = new JSONObject();

        Handler h2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String message = b.getString("message");
                // A null message means no reply body; lists, label and paging state stay as they
                // were.
                if (message != null) {
                    try {
                        // All three lists are emptied before parsing, so a reply that fails to
                        // parse leaves an empty list on screen, which the catch block shows with
                        // notifyDataSetChanged.
                        dataList.clear();
                        dataListFilter.clear();
                        dataListTemp.clear();
                        JSONObject jsonMeaasge = new JSONObject(message);

                        // optInt yields 0 when totalRecord is missing, which also keeps Next from
                        // moving on.
                        totalRecords = jsonMeaasge.optInt("totalRecord");

                        JSONArray records = jsonMeaasge.optJSONArray("grid");
                        // A missing grid array gives an empty page instead of an error.
                        for (int i = 0; records != null && i < records.length(); i++) {
                            dataList.add(new Parser(Orders.this).parseOrder(records.optJSONObject(i)));
                        }
                        setFooter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(Orders.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Orders.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        String size=spNoOfPage.getSelectedItem().toString();
        // Spinner entries look like "<n> Items"; the number is sent as the page size
        String pageSize=size.replace(" Items","");

        String urlToCreate = "";
        // The three views differ only in path and the sentOrReceived value; sortField and sortDir
        // go empty. Example: received view, offset 27, entry "27 Items" gives
        // order?sentOrReceived=RECEIVED&startPosition=27&maxResult=27&sortField=&sortDir=.
        switch (type) {
            case 0:
                urlToCreate = "order/myorder?startPosition=" + currentPageIndex + "&maxResult="+pageSize+"&sortField=&sortDir=";
                break;
            case 1:
                urlToCreate = "order?sentOrReceived=RECEIVED&startPosition=" + currentPageIndex + "&maxResult="+pageSize+"&sortField=&sortDir=";
                break;
            case 2:
                urlToCreate = "order?sentOrReceived=SENT&startPosition=" + currentPageIndex + "&maxResult="+pageSize+"&sortField=&sortDir=";
                break;
        }


        HttpRequest req = new HttpRequest(urlToCreate, sendData, h2, this);
        req.getAPI(true);
    }

    /**
     * Runs only after a page has parsed. The end of the shown range is the page's start plus its
     * rows, however many reloads came back; the visible list is repopulated with the whole page.
     */
    void setFooter() {
        // Example: offset 18 with 18 parsed rows gives 36.
        totalDisplayingRecords = currentPageIndex + dataList.size();

        dataListTemp.clear();
        dataListTemp.addAll(dataList);

        // The response handler cleared dataListFilter before parsing, so this add does not
        // duplicate rows.
        dataListFilter.addAll(dataList);




        // With offset 18, 18 rows and 50 in total this reads "18 - 36 of 50"; the first number is
        // the zero-based offset, not a 1-based row number.
        headPages.setText(currentPageIndex+" - "+totalDisplayingRecords +" of "+totalRecords);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void orderUpdated() {
        getData();
    }

    /**
     * The type parameter is the status string and hides the activity's view type inside this
     * method. The body is sent as a PUT to order/status, and a JSON reply reloads the current
     * page.
     */
    void changeOrderStatus(final String orderId, final String type,
                           String comments, String deliveryDate) {
        JSONObject sendData = new JSONObject();
        Handler h2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                String message = b.getString("message");
                if (message != null) {
                    try {
                        // The reply's content is not read, only parsed; a reply that is not a JSON
                        // object ends in the catch with no toast and no reload.
                        JSONObject jsonMeaasge = new JSONObject(message);

                        // Example: FINANCE_APPROVED becomes "FINANCE APPROVED SUCCESSFULLY !!".
                        cmn.showToast(type.replaceAll("_", " ") + " SUCCESSFULLY !!");

                        getData();

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Orders.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        try {
            // Each listed status sends id and status; a status string matching no case leaves the
            // body as an empty JSON object, which is still sent.
            switch (type) {
                case "VERIFIED":
                    sendData.put("id", orderId);
                    sendData.put("status", type);
                    sendData.put("comments", comments);
                    break;
                case "PRODUCTION_APPROVED":
                    sendData.put("id", orderId);
                    sendData.put("status", type);
                    // Only production approval and dispatch send an empty comment as JSON null and
                    // add expectedDeliveryDate, formed by appending a fixed time and UTC suffix to
                    // the picked date text.
                    if (comments.isEmpty()) sendData.put("comments", JSONObject.NULL);
                    else sendData.put("comments", comments);
                    sendData.put("expectedDeliveryDate", deliveryDate + "T18:30:00.000Z");
                    break;
                case "FINANCE_APPROVED":
                    sendData.put("id", orderId);
                    sendData.put("status", type);
                    sendData.put("comments", comments);
                    break;
                case "BILLING_APPROVED":
                    sendData.put("id", orderId);
                    sendData.put("status", type);
                    sendData.put("comments", comments);
                    break;
                case "DISPATCHED":
                    sendData.put("id", orderId);
                    sendData.put("status", type);
                    if (comments.isEmpty()) sendData.put("comments", JSONObject.NULL);
                    else sendData.put("comments", comments);
                    sendData.put("expectedDeliveryDate", deliveryDate + "T18:30:00.000Z");
                    break;
            }

            HttpRequest req = new HttpRequest("order/status", sendData, h2, this);
            req.putAPI();
        } catch (Exception e) {
            // The error is only printed; the user sees no toast and the list is not reloaded.
            e.printStackTrace();
        }
    }
}
