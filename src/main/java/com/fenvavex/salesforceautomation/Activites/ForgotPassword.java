/*
 * Runs a two-step password reset screen on one layout: the mobile-number panel shows first, and
 * the PIN panel replaces it once a number is accepted. The isOtp flag records which step the
 * Verify button is in, so one click handler serves both steps. Each step checks only the length of
 * what was typed, and the code here sends nothing over the network; the final step shows a success
 * message and closes the screen.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.gne.www.lib.PinView;
import com.google.android.material.textfield.TextInputEditText;

public class ForgotPassword extends AppCompatActivity {
    Button btVerify;
    PinView pinview;
    LinearLayout mobileView,otpView;
    TextInputEditText etMobileNo;
    Comman cmn;
    /**
     * False while the mobile-number step is shown; set to true once a number passes, and never set
     * back, so the PIN step lasts until the screen closes.
     */
    boolean isOtp=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        cmn=new Comman(ForgotPassword.this);
        findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        pinview = (PinView) findViewById(R.id.pinview);
        btVerify = (Button) findViewById(R.id.btVerify);
        mobileView = (LinearLayout) findViewById(R.id.mobileView);
        otpView = (LinearLayout) findViewById(R.id.otpView);
        etMobileNo = (TextInputEditText) findViewById(R.id.etMobileNo);
        // The number panel starts visible and the PIN panel hidden, which matches isOtp starting
        // as false.
        mobileView.setVisibility(View.VISIBLE);
        otpView.setVisibility(View.GONE);

        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOtp) {
                    // Only the count is checked: any six characters, such as "123456", pass, and
                    // the value is not compared with anything.
                    if (pinview.getText().length() == 6) {
                        cmn.showToast("New Password is successfully sent to your registered mobile number !!");
                        finish();
                    } else {
                        cmn.showToast("Please enter correct pin !!");
                    }
                }else{
                    // Only the character count is checked, so any 10-character entry moves on and
                    // a 9-character one gets the warning.
                    if (etMobileNo.getText().toString().length() == 10) {
                        mobileView.setVisibility(View.GONE);
                        otpView.setVisibility(View.VISIBLE);
                        // Set only after the panels swap, so the next click goes to the PIN
                        // branch.
                        isOtp=true;
                    } else {
                        cmn.showToast("Please enter correct 10 digit mobile number !!");
                    }
                }
            }
        });
    }
}
