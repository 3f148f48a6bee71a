/*
 * Lets the user change their password. The Change button checks that all three fields are filled
 * and that the new password matches its confirmation; resetPassword then posts the old password,
 * the new password and the confirmation to user/changepassword and closes the screen on any
 * response.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.databinding.ActivityResetPasswordBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {

    ActivityResetPasswordBinding binding;
    Comman cmn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        cmn= new Comman(this);

        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        binding.btChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one toast shows.
                // equals is exact, so a difference in case or spacing counts as a mismatch.
                if (binding.etOldpass.getText().toString().isEmpty()){
                    cmn.showToast("Please enter old password");
                }else if(binding.etNewpass.getText().toString().isEmpty()){
                    cmn.showToast("Please enter new password");
                }else if(binding.etCnfpass.getText().toString().isEmpty()){
                    cmn.showToast("Please re - enter new password");
                }else if(!binding.etNewpass.getText().toString().equals(binding.etCnfpass.getText().toString())){
                    cmn.showToast("Combination of new password is not matching !!!");
                }else {
                    resetPassword();
                }
            }
        });


    }


    /**
     * Builds the JSON body from the current field text. The confirmation is sent as well, even
     * though it has already been matched against the new password.
     */
    void resetPassword() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldPassword", binding.etOldpass.getText().toString());
            jsonObject.put("password", binding.etNewpass.getText().toString());
            jsonObject.put("confirmPassword", binding.etCnfpass.getText().toString());

            // The Handler is created on the main thread, so its callback can show toasts and
            // finish the activity directly.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    String message = msg.getData().getString("message");
                    // Any non-null response counts as success and closes the screen. A null one
                    // keeps the screen open with the fields as typed, so the user can retry.
                    if (message != null) {
                        cmn.showToast("Password reset successfully !!");
                        finish();
                    } else {
                        Toast.makeText(ResetPassword.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            new HttpRequest("user/changepassword", jsonObject, handler, this).postAPI();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
