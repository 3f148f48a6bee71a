/*
 * Signs a user in and hands the session over to the dashboard. onCreate wires the fields, fills in
 * any saved credentials, and sets the login button to check the input and the network before
 * calling logInNow. logInNow posts the user name and password through HttpRequest and gets the
 * reply on a Handler as a "message" string. The reply's role, tenant, token and nested privileges
 * are stored on the shared Comman helper, then Dashboard opens. Only tenants equal to Comman's
 * userDistributer or userBrand get through, and Back asks for confirmation before closing the
 * app's activities.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.florent37.viewanimator.ViewAnimator;
import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SubMenuModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogIn extends AppCompatActivity {
    /**
     * The two fields supply the credentials, layUid, layPass and btLogIn are animated in onResume,
     * and cmn holds the stored session and credential values.
     */
    EditText etUserName, pass;
    Button btLogIn;
    Comman cmn;
    TextInputLayout layUid, layPass;
    CheckBox rememberMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the layout
        // can draw behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        cmn = new Comman(this);
        etUserName = (EditText) findViewById(R.id.etUserName);
        pass = (EditText) findViewById(R.id.etUserPass);
        btLogIn = (Button) findViewById(R.id.btLogIn);
        layUid = (TextInputLayout) findViewById(R.id.layUid);
        layPass = (TextInputLayout) findViewById(R.id.layPass);

        rememberMe = findViewById(R.id.rememberMe);
        rememberMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rememberMe.isChecked())
                    rememberMe.setChecked(true);
                else
                    rememberMe.setChecked(false);
            }
        });

        // With no stored user name the checkbox is offered; once a name is stored, both fields are
        // filled from Comman and the checkbox is hidden.
        if (cmn.getCredientialName().isEmpty()) {
            rememberMe.setVisibility(View.VISIBLE);
        } else {
            etUserName.setText(cmn.getCredientialName());
            pass.setText(cmn.getCredientialPass());
            rememberMe.setVisibility(View.GONE);
        }

        // This only warns at startup; connectivity is checked again on each login tap.
        if (!cmn.checkNetworkConnection()) {
            cmn.showToast("No internet connection found Please check your internet connection");
        }

        findViewById(R.id.btLogIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etUserName.getText().toString();
                String p = pass.getText().toString();
                // The checks run in order (empty name, empty password, then network), and logInNow
                // runs only when all three pass.
                if (name.isEmpty()) {
                    cmn.showToast("Please Enter User Name");
                } else if (p.isEmpty()) {
                    cmn.showToast("Please Enter Password");
                } else {
                    if (cmn.checkNetworkConnection()) {
                        logInNow(name, p);
                    } else {
                        cmn.showErrorToast("No internet connection found Please check your internet connection");
                    }
                }
            }
        });

        findViewById(R.id.forgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        // Sets the fade style as the dialog's enter and exit animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setContentView(R.layout.successwithok);
        TextView title = dialog.findViewById(R.id.Labeltitle);
        title.setText("Want to close the application !!");
        Button downLoadAck = dialog.findViewById(R.id.btokk);
        downLoadAck.setText("Close");
        downLoadAck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, then finishAffinity finishes this activity and
                // those below it in the task that share its affinity.
                finishAffinity();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from ForgotPassword: the input layouts slide
        // from -500 to 0 px on the Y axis, the button from +500 to 0, and all fade from 0 to 1
        // over 500 ms.
        ViewAnimator.animate(layUid, layPass)
                .translationY(-500 / 1, 0).alpha(0, 1)
                .andAnimate(btLogIn).translationY(500 / 1, 0).alpha(0, 1)
                .duration(500).start();
    }

    /**
     * The request body is {"userName": uname, "password": pass}. The Handler is created on the
     * main thread here, so handleMessage can update views and start activities directly.
     */
    private void logInNow(String uname, String pass) {
        JSONObject data = new JSONObject();
        try {
            data.put("userName", uname);
            data.put("password", pass);
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // A null "message" means no reply arrived and leads to the toast in the else
                    // branch.
                    String response = msg.getData().getString("message");
                    if (response != null) {
                        try {
                            JSONObject data = new JSONObject(response);
                            // getJSONArray, getJSONObject(0) and getString throw JSONException
                            // when "roles" is missing or empty, which ends in the "Invalid
                            // Response" toast. Only the first role's name becomes the user type.
                            JSONArray jsonArray = data.getJSONArray("roles");
                            JSONObject optJSONObject = jsonArray.getJSONObject(0);
                            String usertype = optJSONObject.getString("name");
                            // optString returns a default instead of throwing, so a missing tenant
                            // falls to the "Not able to login" branch unless it equals one of the
                            // two accepted values.
                            String tanent = data.optString("tenant");

                            if (tanent.equalsIgnoreCase(cmn.userDistributer) || tanent.equalsIgnoreCase(cmn.userBrand)) {
                                String authToken = data.optString("authToken");
                                String userName = data.optString("userName");
                                String name = data.optString("name");
                                String logo = data.optString("logo");
                                String id = data.optString("id");
                                String tokenType = data.optString("tokenType");
                                // privileges is a three-level tree: category, then subGroups, then
                                // privilege. For example, one category with two subgroups of three
                                // privileges each gives one MenuModel holding two SubMenuModels of
                                // three PrivilagesModels each.
                                JSONArray privileges = data.optJSONArray("privileges");
                                ArrayList<MenuModel> mnu = new ArrayList<>();

                                for (int i = 0; i < privileges.length(); i++) {
                                    JSONObject category = privileges.optJSONObject(i);
                                    JSONArray subGroups = category.optJSONArray("subGroups");
                                    ArrayList<SubMenuModel> subMenu = new ArrayList<>();

                                    for (int j = 0; j < subGroups.length(); j++) {
                                        JSONObject group = subGroups.optJSONObject(j);
                                        JSONArray privilege = group.optJSONArray("privilege");
                                        ArrayList<PrivilagesModel> privilagesModels = new ArrayList<>();

                                        for (int k = 0; k < privilege.length(); k++) {
                                            JSONObject privilegess = privilege.optJSONObject(k);
                                            // Each privilege object is turned into a model by a
                                            // new Parser built on this activity.
                                            PrivilagesModel model = new Parser(LogIn.this).parsePrivilages(privilegess);
                                            privilagesModels.add(model);

                                        }
                                        subMenu.add(new SubMenuModel(group.optString("id"), group.optString("name"), group.optString("displayName"), privilagesModels, 0));
                                    }
                                    mnu.add(new MenuModel(category.optString("id"), category.optString("name"), category.optString("displayName"), category.optString("icon"), subMenu));
                                }

                                // Every session value is written to Comman before startActivity,
                                // so it is already stored when Dashboard is launched.
                                cmn.setTenant(tanent);
                                cmn.setPrivileges(mnu);
                                cmn.setIsLogged(false);
                                cmn.setToken(authToken);
                                cmn.setLogo(logo);
                                cmn.setUserName(userName);
                                cmn.setTokenType(tokenType);
                                cmn.setUserType(usertype);
                                cmn.setName(name);
                                cmn.setUserId(id);

                                // Credentials are saved only when the box is ticked; prefixing ""
                                // turns each value into a String.
                                if (rememberMe.isChecked()) {
                                    cmn.setCredientialName("" + uname);
                                    cmn.setCredientialPass("" + pass);
                                }

                                // LogIn is not finished here, so it stays on the back stack under
                                // Dashboard.
                                startActivity(new Intent(LogIn.this, Dashboard.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            } else {
                                cmn.showToast("Not able to login right now !!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cmn.showToast("Invalid Response from server");
                        }
                    } else {
                        Toast.makeText(LogIn.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Posts to the "login" endpoint, and the handler above receives the reply. The outer
            // catch covers only the put calls; if one fails, no request is sent and nothing is
            // shown.
            new HttpRequest("login", data, handler, LogIn.this).postAPILogIn();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
