/*
 * Bottom sheet that sends a chosen status and a comment for one order to the "order/status"
 * endpoint and tells a caller-supplied listener when it succeeds. Only the three-argument
 * constructor sets the listener, and onCreate closes the sheet when it is missing, as happens when
 * the framework re-creates the sheet with the empty constructor. The reply arrives through a
 * Handler: a JSON reply calls orderUpdated and closes the sheet, and any other reply shows a
 * toast.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogChangeOrderStatus extends BottomSheetDialogFragment {


    Spinner spOrderStatus;
    EditText etComment;

    OrderListener listener;

    String orderId;
    Activity ctx;

    public DialogChangeOrderStatus() {
    }

    public DialogChangeOrderStatus(OrderListener listener, Activity ctx, String orderId) {

        this.listener = listener;
        this.ctx = ctx;
        this.orderId = orderId;

    }


    public interface OrderListener{

        void orderUpdated();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.lay_change_order_status, container, false);

        spOrderStatus = v.findViewById(R.id.spOrderStatus);
        etComment = v.findViewById(R.id.etComment);

        v.findViewById(R.id.btUpdateStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateOrder();
            }
        });

       return v;
    }

    void updateOrder(){

        JSONObject json = new JSONObject();

        // Created on the thread that runs the click, so handleMessage runs there too and can show
        // toasts and dismiss; the reply text is read from the "message" key.
        Handler postHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                Bundle b = msg.getData();
                String strResponse = b.getString("message");
                // A null message means no reply text arrived; that case only shows a toast.
                if (strResponse != null){
                    try {
                        // only checks that the response is valid JSON
                        new JSONObject(strResponse);

                        listener.orderUpdated();

                        dismiss();

                    } catch (JSONException e) {
                        // A reply that is not JSON is logged and a toast is shown; the listener is
                        // not called and the sheet stays open.
                        e.printStackTrace();
                        Toast.makeText(ctx, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();


                    }
                }
                else {

                    Toast.makeText(ctx, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                }

            }
        };

        // A failed put is only logged, and the request is still sent with the fields that were
        // added.
        try {
            //id, comments,status
            json.put("id",orderId);
            json.put("comments",etComment.getText().toString());
            json.put("status",spOrderStatus.getSelectedItem().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ctx is used for the request and the toasts, so it must be the Activity passed to the
        // constructor.
        new HttpRequest("order/status",json,postHandler,ctx).putAPI();
    }

}
