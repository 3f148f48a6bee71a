/*
 * Runs the retailer home menu: each card opens another screen, and the request card opens an
 * in-place dialog instead. The log-out card clears stored preferences and restarts at the login
 * screen in a fresh task. Back does not close the screen directly; it asks for confirmation in a
 * dialog. The request dialog checks its inputs on the device and, in the code shown, only
 * dismisses and reports success without sending anything.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

import java.util.ArrayList;

public class HomeRetailer extends AppCompatActivity {
    Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_retailer);
        cmn=new Comman(HomeRetailer.this);

        findViewById(R.id.cardOrderHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RecentOrders.class));
            }
        });

        findViewById(R.id.cardPlaceOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is passed under "priviliges", so a screen that reads that extra
                // gets no privilege names and hides whatever those names unlock.
                startActivity(new Intent(getApplicationContext(), Distributers.class).putExtra("priviliges", new ArrayList<>()));
            }
        });
        findViewById(R.id.cardBackOrders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ClosedVisits.class));
            }
        });
        findViewById(R.id.cardStockAvailable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), StockAvailable.class));
            }
        });
        findViewById(R.id.cardSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Support.class));
            }
        });
        findViewById(R.id.cardRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             showRequestDialog();
            }
        });
        findViewById(R.id.logOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored preferences are cleared before LogIn starts, which clears the back stack.
                cmn.RemoveAllSharedPreference();
                startActivity(new Intent(getApplicationContext(), LogIn.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
        findViewById(R.id.cardFeedBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), FeedBack.class));
            }
        });
        // A marquee TextView scrolls only while it is selected, so setSelected(true) is what
        // starts the moving text.
        TextView marqueeText = (TextView) findViewById(R.id.marqueeText);
        marqueeText.setSelected(true);
    }

    /**
     * Replaces the default back behaviour: dismissing the dialog by touching outside or pressing
     * back again keeps the app open, and only the Close button ends it.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog=new Dialog(HomeRetailer.this);
        // The fade animation is set on the window attributes before show(), so it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations= R.style.DialogAnimationFade;
        dialog.setContentView(R.layout.successwithok);
        TextView tvStoreTitle=(TextView) dialog.findViewById(R.id.Labeltitle);
        tvStoreTitle.setText("Want to close the application !!");
        Button btok=(Button)dialog.findViewById(R.id.btokk);
        btok.setText("Close");
        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finishAffinity closes this screen and every screen below it in the same task,
                // not just this one.
                finishAffinity();
            }
        });
        dialog.show();
    }
    /**
     * Builds the raise-request dialog with a fixed distributor list whose first entry is a prompt,
     * not a real choice. The button validates the distributor first and the comment second,
     * showing one message per click, and on success only dismisses and confirms.
     */
    void showRequestDialog(){
        final Dialog customDialog=new Dialog(HomeRetailer.this);
        customDialog.setContentView(R.layout.dialog_rise_request);
        customDialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimationFade;
        Button btnReturn=(Button) customDialog.findViewById(R.id.btReturn);
        Button btCancel=(Button) customDialog.findViewById(R.id.btCancel);
        Spinner spDistributor=(Spinner) customDialog.findViewById(R.id.spDistributor);
        EditText etComment=(EditText) customDialog.findViewById(R.id.etComment);

        // A raw ArrayList holds the names; index 0 is the "Select Distributor" prompt, which the
        // position check below relies on.
        ArrayList distributors=new ArrayList();
        distributors.add("Select Distributor");
        distributors.add("Distributor One");
        distributors.add("Distributor Two");
        distributors.add("Distributor Three");
        distributors.add("Distributor Four");
        distributors.add("Distributor Five");

        ArrayAdapter<String> adapter=new ArrayAdapter(HomeRetailer.this,android.R.layout.simple_list_item_checked,distributors);

        spDistributor.setAdapter(adapter);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, so leaving it unchanged counts as no choice. With
                // neither field filled, only the distributor message shows.
                if(spDistributor.getSelectedItemPosition()==0){
                    cmn.showToast("Please select a distributor !!");
                }else
                if(etComment.getText().toString().isEmpty()){
                    cmn.showToast("Please enter comment !!");
                }else{
                    customDialog.dismiss();
                    cmn.showToast("Request Raised Successfully !!");
                }
            }
        });
        customDialog.show();
        // Sets the window to full screen width with height following the content, after show() has
        // run.
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
