/*
 * Converts org.json objects into the app's model objects. Parsers build on each other: parseOrder
 * assembles a retailer, distributor, payment, invoice, brand, order items and history, and
 * parseRetailer and parseDistributor both read region, area, city, locality, pincode and KYC
 * documents. The only shared state is the Context from the constructor, which parseKYCDocs uses to
 * inflate one form row per document. Many parsers return a no-argument model when handed null,
 * while others read their argument directly and need a non-null object. Missing keys come back as
 * empty strings, 0, NaN or false under org.json's opt rules.
 */
package com.fenvavex.salesforceautomation.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.fenvavex.salesforceautomation.Models.AddressModel;
import com.fenvavex.salesforceautomation.Models.AdminModel;
import com.fenvavex.salesforceautomation.Models.AreaModel;
import com.fenvavex.salesforceautomation.Models.AttachmentModel;
import com.fenvavex.salesforceautomation.Models.BrandModel;
import com.fenvavex.salesforceautomation.Models.CityModel;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.Models.DistributorModel;
import com.fenvavex.salesforceautomation.Models.InvoiceModel;
import com.fenvavex.salesforceautomation.Models.ItemsCategoryModel;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.ItemsParentModel;
import com.fenvavex.salesforceautomation.Models.LocalityModel;
import com.fenvavex.salesforceautomation.Models.OrderItemsModel;
import com.fenvavex.salesforceautomation.Models.OrdersHistoryModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.Models.PaymentModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.Models.RegionModel;
import com.fenvavex.salesforceautomation.Models.RetailerApprovalModel;
import com.fenvavex.salesforceautomation.Models.RetailerModel;
import com.fenvavex.salesforceautomation.Models.TerritoryModel;
import com.fenvavex.salesforceautomation.Models.UsersModel;
import com.fenvavex.salesforceautomation.Models.WarehouseModel;
import com.fenvavex.salesforceautomation.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    /**
     * Read only by parseKYCDocs, where LayoutInflater needs it to inflate document rows; the other
     * parsers work without it.
     */
    Context ctx;
    public Parser(Context context) {
        this.ctx=context;
    }
    /**
     * Returns an empty AddressModel for a null object. A non-null object must carry both "city"
     * and "state" sub-objects, because their id and name are read with no null check.
     */
    public AddressModel parseAddress(JSONObject obj) {
        if (obj!=null){
            CommanModel cityModel=new CommanModel(obj.optJSONObject("city").optString("id"),obj.optJSONObject("city").optString("name"));
            CommanModel stateModel=new CommanModel(obj.optJSONObject("state").optString("id"),obj.optJSONObject("state").optString("name"));
            return new AddressModel(obj.optString("id"),obj.optString("addressLine1"),obj.optString("addressLine2"),obj.optString("area"),obj.optString("pinCode"),stateModel,cityModel);
        }else {
            return new AddressModel();
        }
    }
    /**
     * Used for every person-like sub-object in this class (retailer admin, ASM, distributor admin,
     * brand admin, order creators), so they all share AdminModel's field set. assignedRole is read
     * as a plain string here, unlike parseUsers, which descends into it.
     */
    public AdminModel parseRetailerAdmin(JSONObject obj) {
        if (obj!=null){
            return new AdminModel(obj.optString("id"),obj.optString("userName"),obj.optString("firstName"),obj.optString("lastName"),
                    obj.optString("fullName"),obj.optString("email"),obj.optString("mobile")
                    ,obj.optString("alternateMobile"),obj.optString("gender"),obj.optString("assignedRole"));
        }else {
            return new AdminModel();
        }
    }
    public RetailerModel parseRetailer(JSONObject obj) {
        // Each sub-model starts empty and is replaced only when its key holds a JSON object, so a
        // retailer with no "locality" still gets a non-null, empty locality.
        if (obj!=null){
            CommanModel region=new CommanModel();
            CommanModel area=new CommanModel();
            CommanModel city=new CommanModel();
            CommanModel locality=new CommanModel();
            CommanModel pincode=new CommanModel();
            ArrayList<AttachmentModel> docs=new ArrayList<>();
            if (obj.optJSONObject("region")!=null){
                region=parseCommanModal(obj.optJSONObject("region"));
            }if (obj.optJSONObject("area")!=null){
                area=parseCommanModal(obj.optJSONObject("area"));
            }if (obj.optJSONObject("city")!=null){
                city=parseCommanModal(obj.optJSONObject("city"));
            }if (obj.optJSONObject("locality")!=null){
                locality=parseCommanModal(obj.optJSONObject("locality"));
            }if (obj.optJSONObject("pincode")!=null){
                // Pincode objects carry their label under "pincode" rather than "name", so
                // parseCommanModal can't be used here. The id and the pincode value are stored as
                // the CommanModel's id and name.
                pincode=new CommanModel(obj.optJSONObject("pincode").optString("id"),obj.optJSONObject("pincode").optString("pincode"));
            }if (obj.optJSONArray("kycDocuments")!=null){
                // Each KYC entry also inflates an editable row view (see parseKYCDocs), so parsing
                // a retailer with documents needs a Context that can inflate layouts.
                docs=parseKYCDocs(obj.optJSONArray("kycDocuments"));
            }
            AdminModel retailerAdmin=new AdminModel();
            if (obj.optJSONObject("retailerAdmin")!=null){
                retailerAdmin=parseRetailerAdmin(obj.optJSONObject("retailerAdmin"));
            }
            return new RetailerModel(obj.optString("id"),obj.optString("name"),obj.optString("gstNo"),obj.optString("contactPerson"),obj.optString("email"),
                    obj.optString("mobile"),obj.optString("alternateMobile"),obj.optString("gender"),obj.optString("status"),obj.optString("code"),
                    obj.optString("totalSaleParts"),obj.optString("shopSize"),obj.optString("tin"),obj.optString("addressLine1"),obj.optString("addressLine2"),
                    retailerAdmin,region,area,city,locality,pincode,docs);

        }else {
            return new RetailerModel();
        }
    }
    /**
     * The category and its parent are copied field by field into a fresh ItemsCategoryModel. A
     * missing category leaves that model as constructed, and a missing parent leaves its parent
     * fields untouched.
     */
    public ItemsModel parseItem(JSONObject jsonObject) {
        if (jsonObject!=null){
            ItemsCategoryModel itemsCategoryModel = new ItemsCategoryModel();
            if (checkFornull(jsonObject.optJSONObject("category"))){
                itemsCategoryModel.id=jsonObject.optJSONObject("category").optString("id");
                itemsCategoryModel.name=jsonObject.optJSONObject("category").optString("name");
                if (checkFornull(jsonObject.optJSONObject("category").optJSONObject("parent"))){
                    itemsCategoryModel.parent.id=jsonObject.optJSONObject("category").optJSONObject("parent").optString("id");
                    itemsCategoryModel.parent.name=jsonObject.optJSONObject("category").optJSONObject("parent").optString("name");

                }
            }
            // optDouble yields NaN when "companyPrice" is absent or not numeric. That NaN becomes
            // 0.0 here. "price" on the next statement is passed as read, so a missing price
            // arrives as NaN.
            Double companyPrice=jsonObject.optDouble("companyPrice");
            if (companyPrice.isNaN()){
                companyPrice=0.0;
            }
            return new ItemsModel(jsonObject.optString("id"),jsonObject.optString("name"),jsonObject.optString("modelNumber"),
                    jsonObject.optDouble("price"),companyPrice,jsonObject.optString("encodedString"),jsonObject.optString("description"),
                    jsonObject.optString("unit"),itemsCategoryModel);
        }else {
            return new ItemsModel();
        }
    }
    /**
     * Unlike parseItem, this reads the argument with no null check, so callers must pass a
     * non-null object. Only the parent is optional.
     */
    public ItemsCategoryModel parseSubCategory(JSONObject jsonObject) {
        ItemsCategoryModel model1=new ItemsCategoryModel();
        model1.id=jsonObject.optString("id");
        model1.name=jsonObject.optString("name");
        if (checkFornull(jsonObject.optJSONObject("parent"))) {
            model1.parent.id = jsonObject.optJSONObject("parent").optString("id");
            model1.parent.name = jsonObject.optJSONObject("parent").optString("name");
        }
        return model1;
    }


    /**
     * Reads "id" and "name" from a non-null object. Callers in this class check for null first,
     * except parseWarehouse.
     */
    public CommanModel parseCommanModal(JSONObject obj) {
        return new CommanModel(obj.optString("id"),obj.optString("name"));
    }
    /**
     * Builds one AttachmentModel per array element, each holding an inflated docs_row view with
     * the file name and document number already typed in. A null array gives an empty list.
     */
    public ArrayList<AttachmentModel> parseKYCDocs(JSONArray array) {
        ArrayList<AttachmentModel> vals = new ArrayList<>();
        if (array!=null){
            for (int i = 0; i < array.length(); i++) {
                // The catch covers each element separately. An element that isn't an object, or
                // whose inflation fails, is skipped, and the rest are still parsed. With three
                // entries and a bad second one, the list holds the first and third.
                try {
                    JSONObject obj=array.getJSONObject(i);
                    // Inflated without a parent, so the view stays detached until whoever consumes
                    // the AttachmentModel adds it to a layout.
                    View view= LayoutInflater.from(ctx).inflate(R.layout.docs_row,null);
                    TextInputEditText docName=view.findViewById(R.id.etDocName);
                    TextInputEditText docNumber=view.findViewById(R.id.etAadharnumber);
                    docName.setText(obj.optString("fileName"));
                    docNumber.setText(obj.optString("number"));
                    Spinner spDoc=view.findViewById(R.id.spDoc);
                    // The spinner choice comes from the file name alone. Any name containing
                    // AADHAR_CARD selects position 0 and every other name selects position 1, so
                    // the order of the spinner's entries in docs_row must match.
                    if (obj.optString("fileName").contains("AADHAR_CARD")){
                        spDoc.setSelection(0);
                    }else {
                        spDoc.setSelection(1);
                    }
                    docName.setText(obj.optString("fileName"));
                    // The model's first argument comes from "name", not "fileName", and the
                    // server's "fileUrl" is kept so the existing file can be referenced.
                    AttachmentModel model=new AttachmentModel(obj.optString("name"),obj.optString("fileName"),view,obj.optString("fileUrl"));
                    vals.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return vals;
    }
    /**
     * Needs a non-null object. A missing "active" reads as false.
     */
    public ItemsParentModel parseItemCategoryParent(JSONObject jsonObject) {
        return new ItemsParentModel(jsonObject.optString("id"),jsonObject.optString("name"),jsonObject.optBoolean("active"));
    }
    /**
     * A null object, such as an absent "territory" in parseDistributor, gives an empty
     * TerritoryModel.
     */
    public TerritoryModel parseTreeitory(JSONObject jsonObject) {
        if (jsonObject!=null){
            return new TerritoryModel(jsonObject.optString("id"),jsonObject.optString("name"),jsonObject.optBoolean("active"));

        }else {
            return new TerritoryModel();
        }
    }
    public DistributorModel parseDistributor(JSONObject obj) {
        if (obj!=null){
            // Territory, ASM and distributor admin go straight to parsers that accept null, so
            // missing keys become empty models with no check here.
            TerritoryModel territoryModel=parseTreeitory(obj.optJSONObject("territory"));
            AdminModel asmModel=parseRetailerAdmin(obj.optJSONObject("asm"));
            AdminModel distAdminModel=parseRetailerAdmin(obj.optJSONObject("distributorAdmin"));
            CommanModel region=new CommanModel();
            CommanModel area=new CommanModel();
            CommanModel city=new CommanModel();
            CommanModel locality=new CommanModel();
            CommanModel pincode=new CommanModel();
            ArrayList<AttachmentModel> docs=new ArrayList<>();
            if (obj.optJSONObject("region")!=null){
                region=parseCommanModal(obj.optJSONObject("region"));
            }if (obj.optJSONObject("area")!=null){
                area=parseCommanModal(obj.optJSONObject("area"));
            }if (obj.optJSONObject("city")!=null){
                city=parseCommanModal(obj.optJSONObject("city"));
            }if (obj.optJSONObject("locality")!=null){
                locality=parseCommanModal(obj.optJSONObject("locality"));
            }if (obj.optJSONObject("pincode")!=null){
                pincode=new CommanModel(obj.optJSONObject("pincode").optString("id"),obj.optJSONObject("pincode").optString("pincode"));
            }if (obj.optJSONArray("kycDocuments")!=null){
                docs=parseKYCDocs(obj.optJSONArray("kycDocuments"));
            }
            // creditLimit and maxCreditDays go through optInt: a missing key gives 0, and a
            // fractional number is truncated, so 1500.75 becomes 1500.
            return new DistributorModel(obj.optString("id"),obj.optString("name"),obj.optString("contactPerson"),obj.optString("email"),
                    obj.optString("mobile"),obj.optString("alternateMobile"),obj.optString("gender"),obj.optString("gstNo"),obj.optString("cin"),
                    obj.optString("cst"),obj.optString("code"),obj.optString("addressLine1"),obj.optString("addressLine2"),
                    obj.optString("status"),obj.optInt("creditLimit"),obj.optInt("maxCreditDays"),territoryModel,asmModel,
                    distAdminModel,region,area,city,locality,pincode,docs);
        }else {
            return new DistributorModel();
        }
    }
    /**
     * The wrapper must be non-null. Its retailer and distributor may be absent, since both parsers
     * return empty models for null.
     */
    public RetailerApprovalModel parseRetailerApprovel(JSONObject jsonObject) {
        RetailerModel retailerModel=parseRetailer(jsonObject.optJSONObject("retailer"));
        DistributorModel distributorModel=parseDistributor(jsonObject.optJSONObject("distributor"));
        return new RetailerApprovalModel(jsonObject.optString("id"),distributorModel,retailerModel,jsonObject.optString("status"),jsonObject.optString("comments"));
    }
    /**
     * Needs a non-null object. The three amounts use optInt, so missing amounts read as 0 and
     * fractions are dropped: a paidAmount of 99.5 is stored as 99.
     */
    public PaymentModel parsePayment(JSONObject jsonObject) {
        return new PaymentModel(jsonObject.optString("id"),jsonObject.optString("paymentDate"),jsonObject.optString("mode"),
                jsonObject.optString("instrumentNumber"),jsonObject.optString("bankName"),jsonObject.optInt("totalAmount"),
                jsonObject.optInt("paidAmount"),jsonObject.optInt("dueAmount"),jsonObject.optString("comments"),
                jsonObject.optString("fileName"),jsonObject.optString("filePath"),jsonObject.optString("orderId"));
    }
    /**
     * Needs a non-null object. Every field is kept as a string, including the invoice date.
     */
    public InvoiceModel parseInvoice(JSONObject jsonObject) {
        return new InvoiceModel(jsonObject.optString("id"),jsonObject.optString("invoiceDate"),jsonObject.optString("invoiceNumber")
                ,jsonObject.optString("status"));
    }
    /**
     * Needs a non-null object. A brand without "address" or "brandAdmin" gets empty models,
     * because both nested parsers handle null.
     */
    public BrandModel parseBrand(JSONObject jsonObject) {
        AddressModel addressModel=parseAddress(jsonObject.optJSONObject("address"));
        AdminModel adminModel=parseRetailerAdmin(jsonObject.optJSONObject("brandAdmin"));
        return new BrandModel(jsonObject.optString("id"),jsonObject.optString("name")
                ,jsonObject.optString("contactPerson"),jsonObject.optString("email")
                ,jsonObject.optString("mobile"),jsonObject.optString("alternateMobile"),addressModel,adminModel);
    }
    /**
     * The product goes through parseItem, which is null-safe. Quantity and amount use optDouble,
     * so either one is NaN when missing.
     */
    public OrderItemsModel parseOrderItems(JSONObject jsonObject) {
        ItemsModel itemsModel=parseItem(jsonObject.optJSONObject("product"));
        return new OrderItemsModel(jsonObject.optString("id"),jsonObject.optDouble("quantity"),jsonObject.optDouble("amount"),itemsModel);
    }
    /**
     * Needs a non-null object. "requiredStatus" is kept as a string, not interpreted.
     */
    public PrivilagesModel parsePrivilages(JSONObject jsonObject) {
        return new PrivilagesModel(jsonObject.optString("id"),jsonObject.optString("name"),jsonObject.optString("displayName"),jsonObject.optString("requiredStatus"));
    }
    /**
     * The order itself must be non-null. The retailer is passed to parseRetailer directly because
     * that parser handles null, while the other sub-objects are guarded here and default to empty
     * models.
     */
    public OrdersModel parseOrder(JSONObject obj) {
        DistributorModel distributorModel=new DistributorModel();
        RetailerModel retailerModel=parseRetailer(obj.optJSONObject("retailer"));
        if (obj.optJSONObject("distributor")!=null){
            distributorModel=parseDistributor(obj.optJSONObject("distributor"));
        }
        PaymentModel paymentModel=new PaymentModel();
        if (obj.optJSONObject("payment")!=null){
            paymentModel=parsePayment(obj.optJSONObject("payment"));
        }
        InvoiceModel invoiceModel=new InvoiceModel();
        if (obj.optJSONObject("invoice")!=null){
            invoiceModel=parseInvoice(obj.optJSONObject("invoice"));
        }
        BrandModel brandModel=new BrandModel();
        if (obj.optJSONObject("brand")!=null){
            brandModel=parseBrand(obj.optJSONObject("brand"));
        }
        AdminModel createdBy=new AdminModel();
        if (obj.optJSONObject("createdBy")!=null){
            createdBy=parseRetailerAdmin(obj.optJSONObject("createdBy"));
        }
        ArrayList<OrderItemsModel> orderItemsModelArrayList=new ArrayList<>();
        if (obj.optJSONArray("orderItems")!=null){
            JSONArray jsonArray=obj.optJSONArray("orderItems");
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that isn't an object, and
                // parseOrderItems reads its argument directly, so every orderItems entry must be
                // an object.
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                orderItemsModelArrayList.add(parseOrderItems(jsonObject));
            }
        }
        // Order totals are read with optInt, so missing values are 0 and fractional amounts are
        // truncated. orderHistory may be absent because parseOrderHistoryItems returns an empty
        // list for null.
        return new OrdersModel(obj.optString("id"),distributorModel,retailerModel
                ,obj.optString("status"),obj.optString("comments"),obj.optString("orderDate")
                ,obj.optString("orderNumber"),paymentModel,invoiceModel,brandModel
                ,orderItemsModelArrayList,obj.optString("createdOn"),createdBy
                ,obj.optString("type"),obj.optInt("totalAmount"),obj.optInt("paidAmount"),parseOrderHistoryItems(obj.optJSONArray("orderHistory")));
    }

    /**
     * Builds history entries in array order. Each entry's "createdBy" goes through
     * parseRetailerAdmin, so the creator is an AdminModel and may be empty. Every array element
     * must be an object.
     */
    public ArrayList<OrdersHistoryModel> parseOrderHistoryItems(JSONArray jsonArray) {
        ArrayList<OrdersHistoryModel> ordersHistoryModelArrayList=new ArrayList<>();
        if (jsonArray!=null){
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject=jsonArray.optJSONObject(i);
                AdminModel usersModel=parseRetailerAdmin(jsonObject.optJSONObject("createdBy"));
                ordersHistoryModelArrayList.add(new OrdersHistoryModel(jsonObject.optString("id"),jsonObject.optString("status")
                        ,jsonObject.optString("comments"),jsonObject.optString("createdOn"),usersModel));
            }
        }
        return ordersHistoryModelArrayList;
    }

    /**
     * The role label is taken from assignedRole.role's displayName, not name; without a role both
     * id and label are empty.
     */
    public UsersModel parseUsers(JSONObject userObj) {
        if (userObj!=null){
            JSONObject assignedRole = userObj.optJSONObject("assignedRole");
            JSONObject role = assignedRole != null ? assignedRole.optJSONObject("role") : null;
            // An empty object here lets both optString reads below return empty strings without a
            // separate branch for a missing role.
            if (role == null) role = new JSONObject();
            return new UsersModel(userObj.optString("id"),userObj.optString("firstName"),userObj.optString("lastName"),
                    userObj.optString("fullName"),userObj.optString("email"),userObj.optString("dateOfBirth"),
                    userObj.optString("gender"),userObj.optString("mobile"),userObj.optString("alternateMobile"),
                    new CommanModel(role.optString("id")
                            ,role.optString("displayName")));
        }else {
            return new UsersModel();
        }
    }
    /**
     * Region, area and city are filled field by field into empty models when present. The pin
     * codes come from each localityPinCodes entry's nested "pincode" object, which has to exist
     * for every entry.
     */
    public LocalityModel parseLocality(JSONObject obj) {
        if (obj!=null){
            CommanModel region=new CommanModel();
            CommanModel area=new CommanModel();
            CommanModel city=new CommanModel();
            ArrayList<CommanModel> commanModelArrayList=new ArrayList<>();
            if (checkFornull(obj.optJSONObject("region"))){
                region.id=obj.optJSONObject("region").optString("id");
                region.name=obj.optJSONObject("region").optString("name");
            }if (checkFornull(obj.optJSONObject("area"))){
                area.id=obj.optJSONObject("area").optString("id");
                area.name=obj.optJSONObject("area").optString("name");
            }if (checkFornull(obj.optJSONObject("city"))){
                city.id=obj.optJSONObject("city").optString("id");
                city.name=obj.optJSONObject("city").optString("name");
            }
            if (checkFornull(obj.optJSONArray("localityPinCodes"))){
                // A single try surrounds the whole loop. If getJSONObject throws on an element,
                // the entries added before it are kept and the rest are dropped: with three
                // entries and a bad second one, only the first remains.
                try {
                    for (int i = 0; i < obj.optJSONArray("localityPinCodes").length(); i++) {
                        commanModelArrayList.add(new CommanModel(obj.optJSONArray("localityPinCodes").getJSONObject(i).optJSONObject("pincode").optString("id")
                                ,obj.optJSONArray("localityPinCodes").getJSONObject(i).optJSONObject("pincode").optString("pincode")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return new LocalityModel(obj.optString("id"),obj.optString("name"),region,area,city,commanModelArrayList);
        }else {
            return new LocalityModel();
        }
    }
    /**
     * State pairs come from each regionStates entry's nested "state" object. As in parseLocality,
     * a JSONException stops the loop but keeps the states already collected.
     */
    public RegionModel parseRegions(JSONObject jsonObject) {
        if (jsonObject!=null){
            ArrayList<CommanModel> commanModels=new ArrayList<>();
            if (checkFornull(jsonObject.optJSONArray("regionStates"))){
                try {
                    for (int i = 0; i < jsonObject.optJSONArray("regionStates").length(); i++) {
                        commanModels.add(new CommanModel(jsonObject.optJSONArray("regionStates").getJSONObject(i).optJSONObject("state").optString("id")
                                ,jsonObject.optJSONArray("regionStates").getJSONObject(i).optJSONObject("state").optString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return new RegionModel(jsonObject.optString("id"),jsonObject.optString("name"),commanModels);
        }else {
            return new RegionModel();
        }
    }
    /**
     * States and cities are read in separate try blocks, so a bad areaStates element stops only
     * the state list, and areaCities is still parsed.
     */
    public AreaModel parseArea(JSONObject jsonObject) {
        if (jsonObject!=null){
            ArrayList<CommanModel> states=new ArrayList<>();
            ArrayList<CommanModel> cities=new ArrayList<>();
            CommanModel regionModel=new CommanModel();
            if (checkFornull(jsonObject.optJSONObject("region"))){
                regionModel.id=jsonObject.optJSONObject("region").optString("id");
                regionModel.name=jsonObject.optJSONObject("region").optString("name");
            }
            if (checkFornull(jsonObject.optJSONArray("areaStates"))){
                try {
                    for (int i = 0; i < jsonObject.optJSONArray("areaStates").length(); i++) {
                        states.add(new CommanModel(jsonObject.optJSONArray("areaStates").getJSONObject(i).optJSONObject("state").optString("id")
                                ,jsonObject.optJSONArray("areaStates").getJSONObject(i).optJSONObject("state").optString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }if (checkFornull(jsonObject.optJSONArray("areaCities"))){
                try {
                    for (int i = 0; i < jsonObject.optJSONArray("areaCities").length(); i++) {
                        cities.add(new CommanModel(jsonObject.optJSONArray("areaCities").getJSONObject(i).optJSONObject("city").optString("id")
                                ,jsonObject.optJSONArray("areaCities").getJSONObject(i).optJSONObject("city").optString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return new AreaModel(jsonObject.optString("id"),jsonObject.optString("name"),regionModel,states,cities);
        }else {
            return new AreaModel();
        }
    }
    /**
     * Pin codes are read straight from each pinCodes element's "id" and "pincode". optJSONObject
     * throws nothing, so no try block is needed, but a non-object element gives null and then
     * fails on the next read. The state arrives as the flat string "stateName".
     */
    public CityModel parseCity(JSONObject jsonObject) {
        if (jsonObject!=null){
            ArrayList<CommanModel> pinCodes=new ArrayList<>();
            if (checkFornull(jsonObject.optJSONArray("pinCodes"))){
                for (int i = 0; i < jsonObject.optJSONArray("pinCodes").length(); i++) {
                    pinCodes.add(new CommanModel(jsonObject.optJSONArray("pinCodes").optJSONObject(i).optString("id")
                            ,jsonObject.optJSONArray("pinCodes").optJSONObject(i).optString("pincode")));
                }
            }
            return new CityModel(jsonObject.optString("id"),jsonObject.optString("stateName"),jsonObject.optString("name"),pinCodes);
        }else {
            return new CityModel();
        }
    }
    /**
     * Parses a warehouse and, by recursion, the central warehouse it points to. The nesting depth
     * follows the JSON, and when "centralWareHouse" is absent the inner model is a default
     * WarehouseModel.
     */
    public WarehouseModel parseWarehouse(JSONObject jsonObject) {
        if (jsonObject!=null){
            WarehouseModel warehouseModel=new WarehouseModel();
            CommanModel admin=new CommanModel();
            CommanModel region=new CommanModel();
            CommanModel area=new CommanModel();
            CommanModel city=new CommanModel();
            CommanModel locality=new CommanModel();
            CommanModel pincode=new CommanModel();
            if (jsonObject.optJSONObject("centralWareHouse")!=null){
                warehouseModel=parseWarehouse(jsonObject.optJSONObject("centralWareHouse"));
            }
            // The location fields are read only when "wareHouseAdmin" is present. Without an
            // admin, region through pincode stay empty even if the JSON has them. With an admin,
            // region, area, city, locality and pincode must all be present, since none of them is
            // null-checked.
            if (jsonObject.optJSONObject("wareHouseAdmin")!=null){
                admin.id=jsonObject.optJSONObject("wareHouseAdmin").optString("id");
                // The admin's label comes from "fullName", and only its id and name are kept in a
                // CommanModel, not a full AdminModel.
                admin.name=jsonObject.optJSONObject("wareHouseAdmin").optString("fullName");
                region=parseCommanModal(jsonObject.optJSONObject("region"));
                area=parseCommanModal(jsonObject.optJSONObject("area"));
                city=parseCommanModal(jsonObject.optJSONObject("city"));
                locality=parseCommanModal(jsonObject.optJSONObject("locality"));
                pincode=new CommanModel(jsonObject.optJSONObject("pincode").optString("id"),jsonObject.optJSONObject("pincode").optString("pincode"));
            }
            return new WarehouseModel(jsonObject.optString("id"),jsonObject.optString("name"),jsonObject.optString("type"),admin,region,area,city,locality,pincode,warehouseModel);
        }else {
            return new WarehouseModel();
        }
    }
    /**
     * Overloads chosen by the argument's static type. Each one is a plain non-null test and adds
     * no check for emptiness or NaN.
     */
    public boolean checkFornull(Double content) {
        return content!=null;
    }
    public boolean checkFornull(String content) {
        return content!=null;
    }
    public boolean checkFornull(JSONArray jsonArray) {
        return jsonArray!=null;
    }
    public boolean checkFornull(JSONObject jsonObject) {
        return jsonObject!=null;
    }
}
