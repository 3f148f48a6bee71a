package com.fenvavex.salesforceautomation.Utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Patterns;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavex.salesforceautomation.DBHelper.DatabaseHandler;
import com.fenvavex.salesforceautomation.Models.MenuModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.SubMenuModel;
import com.fenvavex.salesforceautomation.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Session values kept in SharedPreferences, shared constants and small UI helpers. The
 * remember-me credentials live in their own preferences file, so RemoveAllSharedPreference
 * (logout) leaves them in place. Every String getter returns "" when nothing is stored.
 */
public class Comman {

    public static final int typAdd = 0;
    public static final int typEdit = 1;
    public static final int typDetail = 2;
    public static final int typVerify = 3;

    public static final int typMyorders = 0;
    public static final int typRecievedorders = 1;
    public static final int typPlacedorders = 2;

    public static final String pageMyOrders = "MY_ORDER";
    public static final String pageReceivedOrder = "RECEIVED_ORDER";
    public static final String pagePlacedOrder = "PLACED_ORDER";

    public static final String userRetailer = "RETAILER";
    public static final String userDistributer = "DISTRIBUTOR";
    public static final String userBrand = "BRAND";
    public static final String userDSR = "DSR";
    public static final String userDSRAdmin = "DSR_ADMIN";

    public static final String oneLevelSetting = "ONE_LEVEL_APPROVAL";
    public static final String twoLevelSetting = "TWO_LEVEL_APPROVAL";

    public static final int REQUEST_CODE = 1234;

    private static final String PREF_SESSION = "SalesForceSession";
    private static final String PREF_CREDENTIALS = "SalesForceCredentials";

    private static final String KEY_TENANT = "tenant";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TYPE = "tokenType";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LOGO = "logo";
    private static final String KEY_PRIVILEGES = "privileges";
    private static final String KEY_IS_LOGGED = "isLogged";
    private static final String KEY_CONTACT_NO = "contactNo";
    private static final String KEY_CREDENTIAL_NAME = "credentialName";
    private static final String KEY_CREDENTIAL_PASS = "credentialPass";

    private Context ctx;
    private SharedPreferences pref;
    private SharedPreferences credentials;

    public Comman(Context context) {
        this.ctx = context;
        this.pref = context.getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE);
        this.credentials = context.getSharedPreferences(PREF_CREDENTIALS, Context.MODE_PRIVATE);
        HttpRequest.imageUrl = context.getString(R.string.base_url) + "product/image/";
    }

    private String get(String key) {
        return pref.getString(key, "");
    }

    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public void setTenant(String tenant) {
        put(KEY_TENANT, tenant);
    }

    public String getTenant() {
        return get(KEY_TENANT);
    }

    public void setUserType(String userType) {
        put(KEY_USER_TYPE, userType);
    }

    public String getUserType() {
        return get(KEY_USER_TYPE);
    }

    /**
     * The stored user type (role name), read from the given Context's preferences.
     */
    public String getUser(Context context) {
        return context.getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE).getString(KEY_USER_TYPE, "");
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public void setTokenType(String tokenType) {
        put(KEY_TOKEN_TYPE, tokenType);
    }

    public String getTokenType() {
        return get(KEY_TOKEN_TYPE);
    }

    public void setName(String name) {
        put(KEY_NAME, name);
    }

    public String getName() {
        return get(KEY_NAME);
    }

    public void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public void setLogo(String logo) {
        put(KEY_LOGO, logo);
    }

    public String getLogo() {
        return get(KEY_LOGO);
    }

    /**
     * Nothing stores a contact number, so this gives "" unless a value was put under its key.
     */
    public String getContactNo() {
        return get(KEY_CONTACT_NO);
    }

    public void setIsLogged(boolean isLogged) {
        pref.edit().putBoolean(KEY_IS_LOGGED, isLogged).apply();
    }

    /**
     * The whole menu tree (MenuModel, SubMenuModel, PrivilagesModel) is stored as Gson JSON.
     */
    public void setPrivileges(ArrayList<MenuModel> privileges) {
        put(KEY_PRIVILEGES, new Gson().toJson(privileges));
    }

    /**
     * Returns freshly decoded objects on every call, or an empty list when nothing is stored.
     */
    public ArrayList<MenuModel> getPrivileges() {
        String json = get(KEY_PRIVILEGES);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<MenuModel>>() {
        }.getType());
    }

    /**
     * The privilege list of the sub-group with the given name, or an empty list when no such
     * sub-group is stored.
     */
    public ArrayList<PrivilagesModel> getPrivilegesfor(String subGroupName) {
        for (MenuModel menu : getPrivileges()) {
            for (SubMenuModel subMenu : menu.subGroups) {
                if (subMenu.name.equalsIgnoreCase(subGroupName) && subMenu.privilege != null) {
                    return subMenu.privilege;
                }
            }
        }
        return new ArrayList<>();
    }

    public void setCredientialName(String name) {
        credentials.edit().putString(KEY_CREDENTIAL_NAME, name).apply();
    }

    public String getCredientialName() {
        return credentials.getString(KEY_CREDENTIAL_NAME, "");
    }

    public void setCredientialPass(String pass) {
        credentials.edit().putString(KEY_CREDENTIAL_PASS, pass).apply();
    }

    public String getCredientialPass() {
        return credentials.getString(KEY_CREDENTIAL_PASS, "");
    }

    /**
     * Clears the session. The remember-me credentials are kept.
     */
    public void RemoveAllSharedPreference() {
        pref.edit().clear().apply();
    }

    public void showToast(String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public boolean checkNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens a date picker on today's date and writes the picked date as yyyy-MM-dd.
     */
    public void showDatePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Same as showDatePicker: the caller appends a time to the yyyy-MM-dd text.
     */
    public void showDatePickerYYMMDD(TextView textView) {
        showDatePicker(textView);
    }

    /**
     * Formats epoch milliseconds as dd/MM/yyyy.
     */
    public String getDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(millis));
    }

    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * GSTIN: 2-digit state code, 10-character PAN, entity number, "Z", check character.
     */
    public boolean isGSTINlValid(String gstin) {
        return gstin.toUpperCase(Locale.US).matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]");
    }

    /**
     * Returns null for null, "" or "null", otherwise the decoded Bitmap.
     */
    public Bitmap getDecodedImage(String encoded) {
        if (encoded == null || encoded.isEmpty() || encoded.equalsIgnoreCase("null")) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * JPEG-compresses the image and encodes it as Base64 on a single line.
     */
    public String parseImagetoBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * "" for null or the text "null" (what optString gives for JSON null), otherwise the value.
     */
    public String replaceNull(String value) {
        if (value == null || value.equalsIgnoreCase("null")) {
            return "";
        }
        return value;
    }

    /**
     * Shows the number of cart rows. The view may be null when its screen was never created.
     */
    public void showCartItems(TextView textView) {
        if (textView != null) {
            textView.setText("" + new DatabaseHandler(ctx).getCount());
        }
    }
}
