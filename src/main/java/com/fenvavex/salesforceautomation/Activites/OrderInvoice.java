/*
 * Loads one order from the server by the id passed in the "orderId" intent extra and fills an
 * invoice screen from it. onCreate binds the layout and wires the back button, then getOrderData
 * sends a GET to "order/<id>". Its Handler receives the reply, parses it into an OrdersModel and
 * passes that to setData. setData fills the invoice header, a counterparty block chosen by order
 * type, one inflated row per item and per history entry, the totals, and the distributor block.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.OrderItemsModel;
import com.fenvavex.salesforceautomation.Models.OrdersHistoryModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityOrderInvoiceBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInvoice extends AppCompatActivity {
    private ActivityOrderInvoiceBinding binding;
    Activity ctx;
    Comman cmn;
    /**
     * Overwritten in onCreate from the intent extra before getOrderData builds the request URL
     * from it.
     */
    String orderId ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_invoice);
        ctx =this;
        cmn = new Comman(ctx);


        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade animations are set right after finish so they apply to this activity's
                // closing transition.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        cmn = new Comman(this);
        // Must be read before getOrderData runs, because the URL is built from this field at call
        // time.
        orderId = getIntent().getStringExtra("orderId");
        getOrderData();
     }

    /**
     * Sends an empty JSON param object and leaves the result to the handler below; nothing is
     * returned or stored here.
     */
    void getOrderData(){
        JSONObject param = new JSONObject();
        // A Handler made without an explicit Looper binds to the creating thread's looper, which
        // is the main thread here, so handleMessage may update views.
        Handler uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The response body arrives under the "message" key of the Message bundle; null
                // means no response reached the handler.
                String s = msg.getData().getString("message");
                if (s != null) {
                    try {
                        JSONObject jo = new JSONObject(s);
                        Parser parser = new Parser(getApplication());
                        OrdersModel order =parser.parseOrder(jo);

                        setData(order);

                    } catch (JSONException e) {
                        // On malformed JSON no view is filled; the user only sees the toast.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        String url ="order/"+orderId;
         HttpRequest httpRequest = new HttpRequest(url, param, uiHandler, ctx);
        httpRequest.getAPI(true);

    }

    /**
     * order.invoiceModel, order.type, orderItems and orderHistory are used without null checks, so
     * they must be present in every parsed order.
     */
    void setData(OrdersModel order){
        binding.tvInvoiceNo.setText(""+order.invoiceModel.invoiceNumber);
          // The date line is filled only when invoiceDate is non-empty. The value shown is
          // invoiceDate, parsed as a Long and formatted by Comman.getDate.
          if(order.invoiceModel.invoiceDate != null && !order.invoiceModel.invoiceDate.isEmpty()){
            String odreDate =new Comman(ctx).getDate(new Long(order.invoiceModel.invoiceDate));
            binding.tvInvoiceDate.setText("DATE : "+odreDate);
        }else{
            binding.tvInvoiceDate.setText("DATE : ");

        }

          // The type is matched case-insensitively. Either brand type relabels the section "Brand"
          // and reads brandModel, and any other type reads retailer instead.
          if(order.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND") || order.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND_BY_BRAND")){
              binding.titleRetailer.setText("Brand");
              if(order.brandModel !=null){
                  binding.tvRetailerName.setText(""+order.brandModel.name);
                  // Hides the line when the value is empty or is the text "null" in any case, so a
                  // missing value never shows as the word null.
                  if(!order.brandModel.email.isEmpty() && !order.brandModel.email.equalsIgnoreCase("null")){
                      binding.tvRetailerMail.setText(""+order.brandModel.email);
                  }else {
                      binding.tvRetailerMail.setVisibility(View.GONE);
                  }
                  if(!order.brandModel.mobile.isEmpty() && !order.brandModel.mobile.equalsIgnoreCase("null")){
                      binding.tvRetailerPhone.setText(""+cmn.replaceNull(order.brandModel.mobile));
                  }else {
                      binding.tvRetailerPhone.setVisibility(View.GONE);
                  }
                  // Each address part goes through replaceNull before the parts are joined with "
                  // , ", for example "Line1 , Line2 , Area".
                  binding.tvRetailerAdd1.setText(cmn.replaceNull(order.brandModel.address.addressLine1)+" , "+cmn.replaceNull(order.brandModel.address.addressLine2)+" , "+cmn.replaceNull(order.brandModel.address.area));
                  binding.tvRetailerAdd2.setText(cmn.replaceNull(order.brandModel.address.city.name)+" , "+cmn.replaceNull(order.brandModel.address.pinCode));

              }
         }else{
              // If the retailer is null, this block is skipped and the layout's default texts
              // stay.
              if(order.retailer !=null){
                  binding.tvRetailerName.setText(""+order.retailer.name);
                  if(!order.retailer.email.isEmpty() && !order.retailer.email.equalsIgnoreCase("null")){
                      binding.tvRetailerMail.setText(""+order.retailer.email);
                  }else {
                      binding.tvRetailerMail.setVisibility(View.GONE);
                  }
                  if(!order.retailer.mobile.isEmpty() && !order.retailer.mobile.equalsIgnoreCase("null")){
                      binding.tvRetailerPhone.setText(""+cmn.replaceNull(order.retailer.mobile));
                  }else {
                      binding.tvRetailerPhone.setVisibility(View.GONE);
                  }
                  binding.tvRetailerPhone.setText(""+cmn.replaceNull(order.retailer.mobile));
                  binding.tvRetailerAdd1.setText(cmn.replaceNull(order.retailer.addressLine1)+" , "+cmn.replaceNull(order.retailer.addressLine2)+" , "+cmn.replaceNull(order.retailer.area.name));
                  binding.tvRetailerAdd2.setText(cmn.replaceNull(order.retailer.city.name)+" , "+cmn.replaceNull(order.retailer.pincode.name));

              }
          }
        // Each item adds amount × quantity. For example, items of 120 × 3 and 90 × 1 give 360.0 +
        // 90.0 = 450.0.
        double total=0.0f;
        for (int i =0;i<order.orderItems.size();i++){
              OrderItemsModel item= order.orderItems.get(i);
              // A fresh row is inflated per item and appended to placeHolder; rows are never
              // removed here.
              View layout =  getLayoutInflater().inflate(R.layout.row_oreder_summary, null);
              TextView name =(TextView)layout.findViewById(R.id.name);
              TextView modal =(TextView)layout.findViewById(R.id.modal);
              TextView qty =(TextView)layout.findViewById(R.id.quentity);
              TextView amt =(TextView)layout.findViewById(R.id.amt);
              ImageView image =(ImageView)layout.findViewById(R.id.image);
              TextView totalPrice =(TextView)layout.findViewById(R.id.totalPrice);
            // The product image comes from decoding the product's encodedString through
            // Comman.getDecodedImage.
            image.setImageBitmap(new Comman(ctx).getDecodedImage(item.product.encodedString));
              name.setText(""+item.product.name);
              modal.setText(""+item.product.modelNumber);
              qty.setText("Quantity : "+item.quantity);
              // The unit price label shows product.price, while the row total and the subtotal use
              // item.amount.
              amt.setText("Unit Price ₹ "+item.product.price);

            double totPrice =item.amount * item.quantity;
            total=total+totPrice;
            totalPrice.setText("Total Price : "+item.amount * item.quantity);



              binding.placeHolder.addView(layout);
          }

        // One history row is appended per entry, in list order, to placeHolderHistory.
        for (int i =0;i<order.orderHistory.size();i++){
            View layout =  getLayoutInflater().inflate(R.layout.row_order_history, null);
            OrdersHistoryModel item =order.orderHistory.get(i);
            TextView date =(TextView)layout.findViewById(R.id.date);
            TextView status =(TextView)layout.findViewById(R.id.status);
            TextView user =(TextView)layout.findViewById(R.id.user);
            TextView comments =(TextView)layout.findViewById(R.id.comments);

            // createdOn is converted with new Long, so a non-empty value must be numeric or a
            // NumberFormatException is thrown.
            if(!item.createdOn.isEmpty()){
                String odreDate =new Comman(ctx).getDate(new Long(item.createdOn));
                date.setText("DATE : "+odreDate);
            }else{
                date.setText("DATE : ");

            }
            status.setText("Status : "+item.status);
            user.setText("User : "+item.createdBy.fullName);
            // Same rule as the contact fields: empty or the text "null" leaves just the label.
            if(!item.comments.isEmpty() && !item.comments.equalsIgnoreCase("null")){
                comments.setText("Comments : "+item.comments);
            }else{
                comments.setText("Comments : ");

            }
            binding.placeHolderHistory.addView(layout);
        }
        // Tax is shown as a fixed 0.0, so the grand total equals the subtotal. A 450.0 subtotal
        // shows "₹450.0" in both places.
        binding.idSubtotal.setText("₹"+total);
        binding.tvTex.setText("₹"+0.0f);
        binding.tvTotal.setText("₹"+(total+0.0f));

          // The distributor block is filled only when a distributor is present, and its nested
          // region, area and city must then be non-null.
          if(order.distributor !=null){
              binding.tvDsrMail.setText(""+cmn.replaceNull(order.distributor.email));
              binding.tvDsrName.setText(""+cmn.replaceNull(order.distributor.name));
              binding.tvDsrPhone.setText(""+cmn.replaceNull(order.distributor.mobile));
              binding.tvDsrAdd1.setText(cmn.replaceNull(order.distributor.addressLine1)+" , "+cmn.replaceNull(order.distributor.addressLine2)+" , "+cmn.replaceNull(order.distributor.region.name));
              binding.tvDsrAdd2.setText(cmn.replaceNull(order.distributor.area.name)+" , "+cmn.replaceNull(order.distributor.city.name));

          }


     }
}
