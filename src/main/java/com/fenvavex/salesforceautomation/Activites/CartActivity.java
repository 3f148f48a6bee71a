/*
 * Shows the cart stored in the local database and lets the user change quantities or remove items.
 * It then submits the cart to the server as an order, optionally followed by an online payment
 * through Razorpay Checkout. Each edit writes the new quantity to the database, redraws the list
 * and recomputes the total. For pay-later orders the response clears the cart and opens Orders.
 * For online payment the returned ids are stored, Checkout opens, and the success or error
 * callback posts the outcome to the "payment" endpoint before the cart is cleared. placeOrder must
 * fill the order id fields before startPayment and updatePaymentStatus run.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavex.salesforceautomation.Adepters.CartAdepter;
import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.CartItemModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.databinding.ActivityCartBinding;
import com.google.android.gms.security.ProviderInstaller;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PaymentResultWithDataListener makes Checkout report its result to this activity
 * through onPaymentSuccess or onPaymentError.
 */
public class CartActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    private static final String TAG = LogIn.class.getSimpleName();
    private ActivityCartBinding binding;
    Activity mActivity;
    private DatabaseHandler handler;
    Comman cmn;
    private CartAdepter mAdapter;
    /**
     * The adapter, setTotal, the order body and the payment amount all read this list. onCreate
     * replaces it with the database list before the adapter is built, so the adapter and this
     * field share one list object.
     */
    private ArrayList<CartItemModel> dataList = new ArrayList<>();
    boolean isBrand;
    /**
     * Comes from the intent. placeOrder compares it with "RETAILER_TO_BRAND" or
     * "DISTRIBUTOR_TO_BRAND" to pick the order type; otherwise it is sent as the distributor or
     * retailer id.
     */
    private String fromid = "";
    /**
     * Filled from the order response on the online path. localorderID goes back to the payment
     * endpoint, and orderId goes to Checkout as order_id and is later overwritten by the id in the
     * payment result.
     */
    String transactionID = "";
    String localorderID = "";
    String orderId = "";
    String total_amt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(CartActivity.this, R.layout.activity_cart);
        fromid = getIntent().getStringExtra("fromid");

        findViewById(R.id.addMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only close the screen with a fade. Cart rows stay in the database,
                // since only deleteItem and clearCart remove them here.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        mActivity = this;
        cmn = new Comman(mActivity);
        handler = new DatabaseHandler(this);
        dataList = handler.getCartItemsList();
        // setTotal needs both binding and dataList, so it can only run after both are assigned.
        setTotal();
        isBrand = getIntent().getBooleanExtra("isBrand", false);

        mAdapter = new CartAdepter(CartActivity.this, dataList, new CartAdepter.CartAdapterListener() {
            @Override
            public void addClicked(View view, int pos) {
                // The new quantity is written to the database at once, then every row is redrawn
                // and the total recomputed, so the screen and storage stay in step.
                dataList.get(pos).quentity += 1;
                handler.updateCart(dataList.get(pos).id, dataList.get(pos).quentity);
                mAdapter.notifyDataSetChanged();
                setTotal();
            }

            @Override
            public void subClicked(View view, int pos) {
                dataList.get(pos).quentity -= 1;
                handler.updateCart(dataList.get(pos).id, dataList.get(pos).quentity);
                mAdapter.notifyDataSetChanged();
                setTotal();
            }

            @Override
            public void deleteClicked(View view, int pos) {
                // The database row is deleted by item id before the list entry is removed, because
                // pos indexes dataList and would point at another item afterwards.
                handler.deleteItem(dataList.get(pos).id);
                dataList.remove(pos);
                cmn.showToast("Item Removed Successfully !!");
                Log.e("dataList size =", "" + dataList.size());
                // Removing the last item closes the screen, so an empty cart never reaches the
                // order button.
                if (dataList.size() == 0) {
                    cmn.showToast("Cart is Empty Please Add some items !!");
                    finish();
                } else {
                    mAdapter.notifyDataSetChanged();
                    setTotal();
                }

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        binding.reclycalView.setLayoutManager(mLayoutManager);
        binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
        binding.reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        findViewById(R.id.btOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinner position 1 means online payment; any other position sends payment false
                // and never opens Checkout.
                placeOrder(binding.spPaymentMode.getSelectedItemPosition() == 1);
            }
        });
    }

    /**
     * Sums quantity times unit price over dataList. For example, 2 × 150.0 plus 1 × 99.5 gives
     * 399.5. Double concatenation shows whole sums with a decimal, as in 300.0.
     */
    public void setTotal() 
    {
        double total = 0;
        for (CartItemModel model : dataList) {
            total = total + (model.quentity * model.item.price);
        }
        binding.tvTotal.setText("" + total);
    }

    void placeOrder(boolean isOnlinePayment) 
    {
        // The response body is read from the message bundle under "message", and null is treated
        // as no response. isOnlinePayment is captured from this call to choose the branch.
        Handler responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData()
                        .getString("message");
                if (response != null) {
                    Log.e("res", response);
                    try 
                    {
                        if (isOnlinePayment) 
                        {
                            // Only this branch parses the body, so a JSON failure can only come
                            // from an online order. optString yields an empty string for a missing
                            // key. The ids are stored before startPayment because Checkout and the
                            // later status update read them.
                            JSONObject jsonObject = new JSONObject(response);
                            localorderID = jsonObject.optString("id");
                            transactionID = jsonObject.optString("transactionId");
                            orderId = jsonObject.optString("transactionOrderId");
                            startPayment();
                        }
                        else
                            {
                            cmn.showToast("Order Placed Successfully !!");
                            handler.clearCart();

                            // Retailer and DSR tenants and distributor user types go to placed
                            // orders, brand tenants to received orders, and everyone else to my
                            // orders. The distributor test reads getUserType while the others read
                            // getTenant.
                            if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer) || cmn.getTenant().equalsIgnoreCase(cmn.userDSR) || cmn.getUserType().equalsIgnoreCase(cmn.userDistributer)) {
                                startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type", cmn.typPlacedorders).putExtra("isFromCart", true));
                            } else {
                                if (cmn.getTenant().equalsIgnoreCase(cmn.userBrand)) {
                                    startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type", cmn.typRecievedorders).putExtra("isFromCart", true));
                                } else {
                                    startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type", cmn.typMyorders).putExtra("isFromCart", true));
                                }
                            }
                        }
                    } 
                    catch (JSONException e) {
                        e.printStackTrace();
                        cmn.showToast("Invalid Response from server");
                    }
                } 
                else {
                    cmn.showToast("Not Got Response From Server.");
                }
            }
        };
        JSONObject orderReqModel = new JSONObject();

        try {
            JSONArray orderItems = new JSONArray();
            // Each cart row becomes one order item: its quantity, its unit price as amount, and
            // the product id nested under product.
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject orderItemModel = new JSONObject();
                orderItemModel.put("quantity", dataList.get(i).quentity);
                orderItemModel.put("amount", dataList.get(i).item.price);
                orderItemModel.put("product", new JSONObject().put("id", dataList.get(i).item.id));
                orderItems.put(orderItemModel);
            }
            orderReqModel.put("orderItems", orderItems);

            // isBrand is checked before the tenant. A tenant that matches none of these branches
            // sends no type field at all.
            if (isBrand) {
                orderReqModel.put("type", "DISTRIBUTOR_TO_BRAND_BY_BRAND");
                orderReqModel.put("distributor", new JSONObject().put("id", fromid));
            } else if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer)) {
                // For example, a retailer with fromid "RETAILER_TO_BRAND" sends only the type. Any
                // other fromid is treated as the distributor id.
                if (fromid.equalsIgnoreCase("RETAILER_TO_BRAND")) {
                    orderReqModel.put("type", "RETAILER_TO_BRAND");
                } else {
                    orderReqModel.put("type", "RETAILER_TO_DISTRIBUTOR");
                    orderReqModel.put("distributor", new JSONObject().put("id", fromid));
                }
            } else if (cmn.getTenant().equalsIgnoreCase(cmn.userDSR) || cmn.getTenant().equalsIgnoreCase(cmn.userDistributer)) {
                if (fromid.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND")) {
                    orderReqModel.put("type", "DISTRIBUTOR_TO_BRAND");
                } else {
                    orderReqModel.put("type", "RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR");
                    orderReqModel.put("retailer", new JSONObject().put("id", fromid));
                }
            } else if (cmn.getTenant().equalsIgnoreCase(cmn.userDSRAdmin)) {
                if (fromid.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND")) {
                    orderReqModel.put("type", "DISTRIBUTOR_TO_BRAND");
                } else {
                    orderReqModel.put("type", "RETAILER_TO_DISTRIBUTOR_BY_DISTRIBUTOR");
                    orderReqModel.put("retailer", new JSONObject().put("id", fromid));
                }
            }

            // The server is told whether an online payment follows, which decides whether its
            // response carries the transaction ids read above.
            if (isOnlinePayment) {
                orderReqModel.put("payment", true);
            } else {
                orderReqModel.put("payment", false);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously; its reply reaches responseHandler above.
        new HttpRequest("order", orderReqModel, responseHandler, this).postAPI();


    }


    /**
     * Builds the Checkout options from the stored order id, the cart total and the user's profile,
     * then opens the payment screen.
     */
    private void startPayment() 
    {
        final Activity activity = this;
        final Checkout co = new Checkout();
        try 
        {
            JSONObject options = new JSONObject();
            options.put("name", cmn.getName());
            options.put("description", "");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Ties this payment to the order the server created in placeOrder.
            options.put("order_id",orderId);
            // The total is recomputed from dataList rather than read back from tvTotal.
            double total = 0;
            for (CartItemModel model : dataList) {
                total = total + (model.quentity * model.item.price);
            }
            total_amt = "" + total;

            // amount is sent in the smallest currency unit
            int final_amt = (int) Math.round(total * 100);
            // Rounding instead of truncating keeps a floating result such as 399.49999 from losing
            // a unit. For example, 399.5 becomes 39950, which is sent as a string.
            options.put("amount",  "" + final_amt);

            JSONObject preFill = new JSONObject();
            // The email field is prefilled from getUserName.
            preFill.put("email", cmn.getUserName());
            preFill.put("contact", cmn.getContactNo());
            options.put("prefill", preFill);

            // Checkout shows its own screen; the result returns through the listener methods
            // below, not through this method.
            co.open(activity, options);
        } 
        catch (Exception e) 
        {
            // A failure while building or opening Checkout only shows a toast; no payment status
            // is posted.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            String msg = paymentData.getPaymentId();
              orderId = paymentData.getOrderId();
                cmn.showToast("payment successfull");
            // Status "1" marks the order SUCCESSFUL. The payment id appears only in the local
            // message text, which is not sent to the server.
            updatePaymentStatus("1", "Transaction Successful for id - " + msg);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }

    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
            // Code 6 only installs or updates the security provider through Play services, and no
            // payment status is posted for it.
            if (i == 6)
                ProviderInstaller.installIfNeeded(this);
            else {
                String msg = paymentData.getPaymentId();
                // Every other error code is posted as FAILED for the stored order, with the
                // current Unix seconds appended to the toast.
                long timeInSeconds = System.currentTimeMillis() / 1000;
                String time = Long.valueOf(timeInSeconds).toString();
                cmn.showToast("0 Oops!! Payment was cancelled" + time);
                updatePaymentStatus("0", "Payment was cancelled" + msg);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts the payment outcome for localorderID. After the server replies, a dialog asks the user
     * to confirm, and only its OK button clears the cart and opens Orders.
     */
    void updatePaymentStatus(final String status, String msg)
    {
        Handler responseHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String response = msg.getData().getString("message");
                if (response != null) {
                    Log.e("res", response);
                    // Status "1" gives the success text. Any other status says the order stands
                    // and payment can be made later from MyOrders.
                    String strMsg = status.equals("1") ? "Payment was successful & Order Placed Successfully !!" : "Order Placed Successfully , But payment was failed you can make your payment in from MyOrders !!";
                    final Dialog dialog = new Dialog(CartActivity.this);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
                    dialog.setContentView(R.layout.successwithok);
                    // The dialog cannot be cancelled, so the OK button is the only way to clear
                    // the cart and move on.
                    dialog.setCancelable(false);
                    TextView tvMsg = dialog.findViewById(R.id.Labeltitle);
                    tvMsg.setText(strMsg);
                    dialog.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            handler.clearCart();

                            // Unlike placeOrder's routing, isBrand counts here. Brand tenants
                            // without isBrand fall through to my orders, since there is no
                            // received-orders branch.
                            if (cmn.getTenant().equalsIgnoreCase(cmn.userRetailer) || isBrand || cmn.getTenant().equalsIgnoreCase(cmn.userDSR) || cmn.getUserType().equalsIgnoreCase(cmn.userDistributer)) {
                                startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type", cmn.typPlacedorders).putExtra("isFromCart", true));
                            } else {
                                startActivity(new Intent(getApplicationContext(), Orders.class).putExtra("type", cmn.typMyorders).putExtra("isFromCart", true));
                            }
                        }
                    });
                    dialog.show();
                } else{
                    cmn.showToast("Not Got Response From Server.");
                }
            }
        };

            JSONObject jsonObject = new JSONObject();
            try {
                // Both branches send the same orderId; only paymentstatus differs between
                // SUCCESSFUL and FAILED.
                if (status.equals("1")) {
                    jsonObject.put("orderId", localorderID);
                    jsonObject.put("paymentstatus", "SUCCESSFUL");
                } else {
                    jsonObject.put("orderId", localorderID);
                    jsonObject.put("paymentstatus", "FAILED");
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        // Posts to the "payment" endpoint; the dialog above appears only when a non-null reply
        // arrives.
        new HttpRequest("payment", jsonObject, responseHandler, this).postAPI();
    }
    }
