/*
 * Loads one order by its id and shows it. onCreate reads "orderId" from the launching Intent, and
 * getOrderData sends a GET to "order/<id>" through HttpRequest, with the reply delivered to a
 * Handler as a "message" string. Parser turns the reply into an OrdersModel, which setData spreads
 * over the bound layout. That layout has a counterparty block (a brand or a retailer, depending on
 * the order type), the header fields, one inflated row per item and per history entry, the totals,
 * and the distributor block. A missing or unparsable reply shows a toast.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.fenvavex.salesforceautomation.databinding.ActivityOrderDetailsBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails extends AppCompatActivity {
 /**
  * Generated from activity_order_details and gives typed access to its views.
  */
 private ActivityOrderDetailsBinding binding;
 String orderId = "";
 Comman cmn;
 Activity ctx;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  binding = DataBindingUtil.setContentView(this, R.layout.activity_order_details);
  ctx = OrderDetails.this;
  cmn = new Comman(ctx);

  binding.backBt.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
   }
  });

  cmn = new Comman(this);
  // Must be set before getOrderData runs, because the request path is built from it.
  orderId = getIntent().getStringExtra("orderId");
  getOrderData();
 }

 void getOrderData() {
  JSONObject data = new JSONObject();
  // Created on the main thread, so handleMessage can change the bound views.
  Handler handler = new Handler() {
   @Override
   public void handleMessage(Message msg) {
    String response = msg.getData().getString("message");

    if (response != null) {
     try {
      JSONObject jsonObject = new JSONObject(response);
      OrdersModel order = new Parser(OrderDetails.this.getApplication()).parseOrder(jsonObject);

      setData(order);
     } catch (JSONException e) {
      e.printStackTrace();
      Toast.makeText(getApplicationContext(), "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
     }
    } else {
     Toast.makeText(getApplicationContext(), "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
    }
   }
  };
  // For example, orderId "42" gives the path "order/42". The JSON body is empty.
  String urll = "order/" + orderId;
  new HttpRequest(urll, data, handler, ctx).getAPI(true);
 }

 void setData(OrdersModel order) {
  // The two distributor-to-brand types show the brand as the counterparty and retitle the block
  // "Brand"; every other type uses the retailer and keeps the layout's own title.
  if (order.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND") || order.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND_BY_BRAND")) {
   binding.titleRetailer.setText("Brand");
   if (order.brandModel != null) {
    binding.tvRetailerName.setText("" + order.brandModel.name);
    // Email and mobile are hidden when empty or when they hold the literal text "null", which is
    // how a JSON null can show up as a string.
    if (!order.brandModel.email.isEmpty() && !order.brandModel.email.equalsIgnoreCase("null")) {
     binding.tvRetailerMail.setText("" + order.brandModel.email);
    } else {
     binding.tvRetailerMail.setVisibility(View.GONE);
    }

    if (!order.brandModel.mobile.isEmpty() && !order.brandModel.mobile.equalsIgnoreCase("null")) {
     binding.tvRetailerPhone.setText("" + cmn.replaceNull(order.brandModel.mobile));
    } else {
     binding.tvRetailerPhone.setVisibility(View.GONE);
    }

    // Address parts go through replaceNull and are joined with " , ".
    binding.tvRetailerAdd1.setText(cmn.replaceNull(order.brandModel.address.addressLine1) + " , "
            + cmn.replaceNull(order.brandModel.address.addressLine2) + " , " + cmn.replaceNull(order.brandModel.address.area));

    binding.tvRetailerAdd2.setText(cmn.replaceNull(order.brandModel.address.city.name) + " , "
            + cmn.replaceNull(order.brandModel.address.pinCode));
   }

  } else {
   if (order.retailer != null) {
    binding.tvRetailerName.setText("" + order.retailer.name);
    if (!order.retailer.email.isEmpty() && !order.retailer.email.equalsIgnoreCase("null")) {
     binding.tvRetailerMail.setText("" + order.retailer.email);
    } else {
     binding.tvRetailerMail.setVisibility(View.GONE);
    }

    if (!order.retailer.mobile.isEmpty() && !order.retailer.mobile.equalsIgnoreCase("null")) {
     binding.tvRetailerPhone.setText("" + cmn.replaceNull(order.retailer.mobile));
    } else {
     binding.tvRetailerPhone.setVisibility(View.GONE);
    }
    binding.tvRetailerPhone.setText("" + cmn.replaceNull(order.retailer.mobile));

    binding.tvRetailerAdd1.setText(cmn.replaceNull(order.retailer.addressLine1) + " , "
            + cmn.replaceNull(order.retailer.addressLine2) + " , " + cmn.replaceNull(order.retailer.area.name));

    binding.tvRetailerAdd2.setText(cmn.replaceNull(order.retailer.city.name) + " , "
            + cmn.replaceNull(order.retailer.pincode.name));
   }
  }


  binding.tvId.setText("ID : " + order.id);
  binding.tvOrderNo.setText("ORDER NO : " + order.orderNumber);

  // orderDate is parsed as a long and formatted by Comman.getDate; a non-numeric, non-empty string
  // would throw NumberFormatException.
  if (!order.orderDate.isEmpty()) {
   long dt = new Long(order.orderDate);
   String date = new Comman(ctx).getDate(dt);
   binding.tvOrderDate.setText("DATE : " + date);
  } else {
   binding.tvOrderDate.setText("DATE : ");
  }

  binding.tvOrderStatus.setText("STATUS : " + order.status);

  // subTotal adds up amount × quantity for each item; for example, items at 250 × 2 and 100 × 1
  // give 600. The row's unit price label shows product.price, while the totals use amount.
  double subTotal = 0;
  for (int k = 0; k < order.orderItems.size(); k++) {
   // Each row is inflated without a parent and appended to placeHolder, so the rows stack in list
   // order.
   View view = getLayoutInflater().inflate(R.layout.row_oreder_summary, null);
   OrderItemsModel orderItemsModel = order.orderItems.get(k);

   TextView name = view.findViewById(R.id.name);
   TextView model = view.findViewById(R.id.modal);
   ImageView image = view.findViewById(R.id.image);
   TextView qty = view.findViewById(R.id.quentity);
   TextView tvtotal = view.findViewById(R.id.totalPrice);
   TextView amt = view.findViewById(R.id.amt);

   // Each product image is decoded from its encoded string by Comman and set on the row.
   Bitmap decodedByte = new Comman(ctx).getDecodedImage(orderItemsModel.product.encodedString);
   image.setImageBitmap(decodedByte);

   name.setText("" + orderItemsModel.product.name);
   model.setText("" + orderItemsModel.product.modelNumber);
   qty.setText("Quantity : " + orderItemsModel.quantity);
   amt.setText("Unit Price ₹ " + orderItemsModel.product.price);
   subTotal += orderItemsModel.amount * orderItemsModel.quantity;
   tvtotal.setText("Total Price : " + orderItemsModel.amount * orderItemsModel.quantity);
   binding.placeHolder.addView(view);
  }

  // History rows are built the same way and appended to placeHolderHistory, with the same date
  // parsing as the order date.
  for (int k = 0; k < order.orderHistory.size(); k++) {
   View view = getLayoutInflater().inflate(R.layout.row_order_history, null);
   OrdersHistoryModel ordersHistoryModel = order.orderHistory.get(k);

   TextView date = view.findViewById(R.id.date);
   TextView status = view.findViewById(R.id.status);
   TextView user = view.findViewById(R.id.user);
   TextView comments = view.findViewById(R.id.comments);

   if (!ordersHistoryModel.createdOn.isEmpty()) {
    long dt = new Long(ordersHistoryModel.createdOn);
    String dateNew = new Comman(ctx).getDate(dt);
    date.setText("DATE : " + dateNew);
   } else {
    date.setText("DATE : ");
   }

   status.setText("Status : " + ordersHistoryModel.status);
   user.setText("User : " + ordersHistoryModel.createdBy.fullName);
   if (!ordersHistoryModel.comments.isEmpty() && !ordersHistoryModel.comments.equalsIgnoreCase("null")) {
    comments.setText("Comments : " + ordersHistoryModel.comments);
   } else {
    comments.setText("Comments : ");
   }
   binding.placeHolderHistory.addView(view);
  }

  // Tax is fixed at 0.0 and the total equals the subtotal; a subtotal of 600 shows as "₹600.0" in
  // both fields, because the double is concatenated as text.
  binding.idSubtotal.setText("₹" + (subTotal));
  binding.tvTex.setText("₹" + (0.0F));
  binding.tvTotal.setText("₹" + ((subTotal) + (0)));

  // The distributor block is filled only when the order has a distributor; otherwise the layout's
  // default text stays.
  if (order.distributor != null) {
   binding.tvDsrMail.setText("" + cmn.replaceNull(order.distributor.email));
   binding.tvDsrName.setText("" + cmn.replaceNull(order.distributor.name));
   binding.tvDsrPhone.setText("" + cmn.replaceNull(order.distributor.mobile));
   binding.tvDsrAdd1.setText(cmn.replaceNull(order.distributor.addressLine1) + " , "
           + cmn.replaceNull(order.distributor.addressLine2) + " , " + cmn.replaceNull(order.distributor.region.name));
   binding.tvDsrAdd2.setText(cmn.replaceNull(order.distributor.area.name) + " , "
           + cmn.replaceNull(order.distributor.city.name));
  }
 }
}
