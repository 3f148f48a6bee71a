/*
 * Fetches a user profile from the user/profile endpoint once in onCreate and writes the name,
 * email, role, mobile, gender and user name into bound views. The back button finishes with a fade
 * transition.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityProfileBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
	ActivityProfileBinding binding;
	Comman cmn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
		cmn = new Comman(this);
		binding.backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
		getProfile();
	}
	
	private void getProfile() {
		// The handler gets the response text under "message"; a null response leaves the views
		// unchanged.
		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle resBundle = msg.getData();
				String response = resBundle.getString("message");
				
				if (response != null) {
					
					Log.e("res", response);
					
					try {
						
						JSONObject obj = new JSONObject(response);

						// optString gives an empty string for a missing key, so absent fields show
						// blank rather than failing.
						binding.name.setText(""+obj.optString("fullName"));
						binding.email.setText(""+obj.optString("email"));
						// Parser reads assignedRole.role; without one the role shows as an empty string.
						binding.etRole.setText(""+new Parser(Profile.this).parseUsers(obj).assignedRole.name);
						binding.etMobile.setText(""+obj.optString("mobile"));
						binding.etGender.setText(""+obj.optString("gender"));
						binding.etUserName.setText(""+obj.optString("userName"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
			}
			
		};
		
		JSONObject obj = new JSONObject();
		// An empty JSONObject is passed as the request body argument.
		HttpRequest request = new HttpRequest("user/profile", obj, mHandler, this);
		request.getAPI(false);
	}
}
