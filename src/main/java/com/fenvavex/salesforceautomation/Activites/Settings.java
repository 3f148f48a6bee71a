/*
 * Shows a settings menu with entries for profile, change password, approval settings and log out,
 * each of which opens its own screen with a fade transition. The approval settings entry is hidden
 * unless the caller passed issettingsAvailable as true, and the privilege list this screen
 * receives is passed on to ApprovalSettings. Log out clears the stored preferences and starts
 * LogIn in a fresh task.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.databinding.ActivitySettingsBinding;

import java.util.ArrayList;

/**
 * Settings hub opened from Dashboard's drawer. It offers what Home's pop-up menu offers: profile,
 * change password, approval settings and log out.
 */
public class Settings extends AppCompatActivity {
    private ActivitySettingsBinding binding;
    Comman cmn;
    ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
    /**
     * This defaults to false, so the approval entry stays hidden when the extra is missing.
     */
    boolean isSettingsAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        cmn = new Comman(this);
        // Dashboard sends "priviliges" only together with issettingsAvailable == true, so the
        // approval settings entry is shown only then.
        isSettingsAvailable = getIntent().getBooleanExtra("issettingsAvailable", false);
        // Nothing here reads the list. It is held only to pass on to ApprovalSettings, and it is
        // null when the extra is absent.
        priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
        if (isSettingsAvailable) {
            binding.approvalSettings.setVisibility(View.VISIBLE);
        } else {
            binding.approvalSettings.setVisibility(View.GONE);
        }

        binding.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile is started with no extras, and this screen stays on the back stack
                // beneath it.
                startActivity(new Intent(getApplicationContext(), Profile.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        binding.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ResetPassword.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        // The listener is set even when the entry is hidden, and a GONE view cannot be tapped.
        binding.approvalSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ApprovalSettings.class).putExtra("priviliges", priviliges));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        binding.logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored preferences are cleared before LogIn is started, as in Home.
                cmn.RemoveAllSharedPreference();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from LogIn cannot return to this screen or to any screen before it.
                startActivity(new Intent(getApplicationContext(), LogIn.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
}
