/*
 * Turns a root view into the binding object for its layout, and answers the reverse lookups the
 * Android data binding library makes of a mapper. getDataBinder translates an R.layout id into a
 * private constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * equals the expected "layout/<name>_0" string and builds the matching *BindingImpl. getLayoutId
 * goes from such a tag string back to the R.layout id through InnerLayoutIdLookup, and
 * convertBrIdToString maps binding-variable ids to names. All state lives in static tables filled
 * once on class initialization; the id table, the switch and the tag table list the same 32
 * layouts and must be edited together, or a layout maps to null or 0.
 */
package com.fenvavex.salesforceautomation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.databinding.ActivityAddAreaBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddCategoryBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddCityBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddDistributersBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddLocalityBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddPincodeBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddProductsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddRegionsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddRetailersBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddSubcategoryBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddUserBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAddWarehouseBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityApprovalSettingsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityAreasBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityCartBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityCategoriesBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityCitiesBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityClosedVisitsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityLocalitiesBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityOrderDetailsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityOrderInvoiceBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityProductsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityProfileBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityRegionsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityResetPasswordBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityRetailersBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivitySettingsBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivitySubCategoriesBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityUsersBindingImpl;
import com.fenvavex.salesforceautomation.databinding.ActivityWarehousesBindingImpl;
import com.fenvavex.salesforceautomation.databinding.LayOrderDetailBindingImpl;
import com.fenvavex.salesforceautomation.databinding.LayOrderInvoiceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; every lookup reads the static tables below, so any two instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Private numbers 1 to 32, one per layout, used only as switch labels in getDataBinder. They
   * start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0
   * as "layout not handled here"; a constant of 0 would make its layout unreachable. Each value
   * must stay distinct, since duplicate case labels do not compile.
   */
  private static final int LAYOUT_ACTIVITYADDAREA = 1;

  private static final int LAYOUT_ACTIVITYADDCATEGORY = 2;

  private static final int LAYOUT_ACTIVITYADDCITY = 3;

  private static final int LAYOUT_ACTIVITYADDDISTRIBUTERS = 4;

  private static final int LAYOUT_ACTIVITYADDLOCALITY = 5;

  private static final int LAYOUT_ACTIVITYADDPINCODE = 6;

  private static final int LAYOUT_ACTIVITYADDPRODUCTS = 7;

  private static final int LAYOUT_ACTIVITYADDREGIONS = 8;

  private static final int LAYOUT_ACTIVITYADDRETAILERS = 9;

  private static final int LAYOUT_ACTIVITYADDSUBCATEGORY = 10;

  private static final int LAYOUT_ACTIVITYADDUSER = 11;

  private static final int LAYOUT_ACTIVITYADDWAREHOUSE = 12;

  private static final int LAYOUT_ACTIVITYAPPROVALSETTINGS = 13;

  private static final int LAYOUT_ACTIVITYAREAS = 14;

  private static final int LAYOUT_ACTIVITYCART = 15;

  private static final int LAYOUT_ACTIVITYCATEGORIES = 16;

  private static final int LAYOUT_ACTIVITYCITIES = 17;

  private static final int LAYOUT_ACTIVITYCLOSEDVISITS = 18;

  private static final int LAYOUT_ACTIVITYLOCALITIES = 19;

  private static final int LAYOUT_ACTIVITYORDERDETAILS = 20;

  private static final int LAYOUT_ACTIVITYORDERINVOICE = 21;

  private static final int LAYOUT_ACTIVITYPRODUCTS = 22;

  private static final int LAYOUT_ACTIVITYPROFILE = 23;

  private static final int LAYOUT_ACTIVITYREGIONS = 24;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 25;

  private static final int LAYOUT_ACTIVITYRETAILERS = 26;

  private static final int LAYOUT_ACTIVITYSETTINGS = 27;

  private static final int LAYOUT_ACTIVITYSUBCATEGORIES = 28;

  private static final int LAYOUT_ACTIVITYUSERS = 29;

  private static final int LAYOUT_ACTIVITYWAREHOUSES = 30;

  /**
   * The two lay_ layouts follow the same scheme as the activity layouts; nothing in this class
   * treats them differently.
   */
  private static final int LAYOUT_LAYORDERDETAIL = 31;

  private static final int LAYOUT_LAYORDERINVOICE = 32;

  /**
   * Key is the R.layout resource id, value is one of the constants above. The 32 is only an
   * initial capacity matching the entry count; further puts would grow the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it. For
    // example, R.layout.activity_cart is stored against 15, so a later get with that resource id
    // yields 15 and selects the activity_cart case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_area, LAYOUT_ACTIVITYADDAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_category, LAYOUT_ACTIVITYADDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_city, LAYOUT_ACTIVITYADDCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_distributers, LAYOUT_ACTIVITYADDDISTRIBUTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_locality, LAYOUT_ACTIVITYADDLOCALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_pincode, LAYOUT_ACTIVITYADDPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_products, LAYOUT_ACTIVITYADDPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_regions, LAYOUT_ACTIVITYADDREGIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_retailers, LAYOUT_ACTIVITYADDRETAILERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_subcategory, LAYOUT_ACTIVITYADDSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_user, LAYOUT_ACTIVITYADDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_warehouse, LAYOUT_ACTIVITYADDWAREHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_approval_settings, LAYOUT_ACTIVITYAPPROVALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_areas, LAYOUT_ACTIVITYAREAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_categories, LAYOUT_ACTIVITYCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cities, LAYOUT_ACTIVITYCITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_closed_visits, LAYOUT_ACTIVITYCLOSEDVISITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_localities, LAYOUT_ACTIVITYLOCALITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details, LAYOUT_ACTIVITYORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_invoice, LAYOUT_ACTIVITYORDERINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_products, LAYOUT_ACTIVITYPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regions, LAYOUT_ACTIVITYREGIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_retailers, LAYOUT_ACTIVITYRETAILERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub_categories, LAYOUT_ACTIVITYSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_users, LAYOUT_ACTIVITYUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warehouses, LAYOUT_ACTIVITYWAREHOUSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_order_detail, LAYOUT_LAYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lay_order_invoice, LAYOUT_LAYORDERINVOICE);
  }

  /**
   * Builds the binding for a single root view. A layoutId missing from the table yields null
   * rather than an error; a known layoutId whose view has a null or different tag throws instead
   * of returning a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for any id not put in the static block, which the next test relies on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be on the very view passed in; it is compared below with the string expected
      // for the layout.
      final Object tag = view.getTag();
      // A null tag is rejected for every known layout before the switch, so each case only has to
      // handle a non-null tag that may still be the wrong string or not a String at all.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 32 constants has a case, and each case either returns or throws, so control
      // leaves the switch only for a value outside 1..32, which the table never produces.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDAREA: {
          // String.equals on the literal returns false for a tag that is any non-String object, so
          // such a tag reaches the throw below. Example: layoutId R.layout.activity_add_area maps
          // to 1, tag "layout/activity_add_area_0" matches, and an ActivityAddAreaBindingImpl is
          // built from component and view.
          if ("layout/activity_add_area_0".equals(tag)) {
            return new ActivityAddAreaBindingImpl(component, view);
          }
          // Any other tag value, for instance "layout/activity_add_area_1" or one belonging to
          // another layout, ends here; the message includes the received tag to show which view
          // was passed.
          throw new IllegalArgumentException("The tag for activity_add_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCATEGORY: {
          if ("layout/activity_add_category_0".equals(tag)) {
            return new ActivityAddCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCITY: {
          if ("layout/activity_add_city_0".equals(tag)) {
            return new ActivityAddCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_city is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDISTRIBUTERS: {
          if ("layout/activity_add_distributers_0".equals(tag)) {
            return new ActivityAddDistributersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_distributers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDLOCALITY: {
          if ("layout/activity_add_locality_0".equals(tag)) {
            return new ActivityAddLocalityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_locality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDPINCODE: {
          if ("layout/activity_add_pincode_0".equals(tag)) {
            return new ActivityAddPincodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_pincode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDPRODUCTS: {
          if ("layout/activity_add_products_0".equals(tag)) {
            return new ActivityAddProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_products is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDREGIONS: {
          if ("layout/activity_add_regions_0".equals(tag)) {
            return new ActivityAddRegionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_regions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRETAILERS: {
          if ("layout/activity_add_retailers_0".equals(tag)) {
            return new ActivityAddRetailersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_retailers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDSUBCATEGORY: {
          if ("layout/activity_add_subcategory_0".equals(tag)) {
            return new ActivityAddSubcategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_subcategory is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDUSER: {
          if ("layout/activity_add_user_0".equals(tag)) {
            return new ActivityAddUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDWAREHOUSE: {
          if ("layout/activity_add_warehouse_0".equals(tag)) {
            return new ActivityAddWarehouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_warehouse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPROVALSETTINGS: {
          if ("layout/activity_approval_settings_0".equals(tag)) {
            return new ActivityApprovalSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_approval_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAREAS: {
          if ("layout/activity_areas_0".equals(tag)) {
            return new ActivityAreasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_areas is invalid. Received: " + tag);
        }
        // Traced from the static block: R.layout.activity_cart gives 15, and with tag
        // "layout/activity_cart_0" this case returns an ActivityCartBindingImpl; the same tag
        // string is the key getLayoutId uses to return R.layout.activity_cart.
        case  LAYOUT_ACTIVITYCART: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new ActivityCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORIES: {
          if ("layout/activity_categories_0".equals(tag)) {
            return new ActivityCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITIES: {
          if ("layout/activity_cities_0".equals(tag)) {
            return new ActivityCitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cities is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOSEDVISITS: {
          if ("layout/activity_closed_visits_0".equals(tag)) {
            return new ActivityClosedVisitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_closed_visits is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALITIES: {
          if ("layout/activity_localities_0".equals(tag)) {
            return new ActivityLocalitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_localities is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAILS: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new ActivityOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERINVOICE: {
          if ("layout/activity_order_invoice_0".equals(tag)) {
            return new ActivityOrderInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTS: {
          if ("layout/activity_products_0".equals(tag)) {
            return new ActivityProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_products is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONS: {
          if ("layout/activity_regions_0".equals(tag)) {
            return new ActivityRegionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRETAILERS: {
          if ("layout/activity_retailers_0".equals(tag)) {
            return new ActivityRetailersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_retailers is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBCATEGORIES: {
          if ("layout/activity_sub_categories_0".equals(tag)) {
            return new ActivitySubCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERS: {
          if ("layout/activity_users_0".equals(tag)) {
            return new ActivityUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_users is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWAREHOUSES: {
          if ("layout/activity_warehouses_0".equals(tag)) {
            return new ActivityWarehousesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_warehouses is invalid. Received: " + tag);
        }
        // Same check-then-construct pattern; the expected tag keeps the lay_ prefix of the layout
        // name.
        case  LAYOUT_LAYORDERDETAIL: {
          if ("layout/lay_order_detail_0".equals(tag)) {
            return new LayOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYORDERINVOICE: {
          if ("layout/lay_order_invoice_0".equals(tag)) {
            return new LayOrderInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lay_order_invoice is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP; no tag is read and
    // nothing is thrown in that case.
    return null;
  }

  /**
   * Variant for a layout whose content is given as several root views. Null or empty arrays return
   * null before any lookup, so views[0] below is never read on an empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; 0 means the layout is not one of the 32 here, and
    // the method goes straight to null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout has a case in this overload, so once the tag check passes the result is null for
    // every layoutId, known or not.
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: takes a tag string such as "layout/activity_users_0" and
   * returns R.layout.activity_users. A null tag returns 0 directly without touching
   * InnerLayoutIdLookup, so that holder class is not loaded by such a call.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give a null Integer; it is tested before unboxing, because unboxing null would
    // throw NullPointerException. 0 is the not-found value, the same convention
    // INTERNAL_LAYOUT_ID_LOOKUP uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name using InnerBrLookup. Only id 0 is present, giving
   * "_all"; SparseArray.get returns null for any other id, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult alongside this one; here just the mapper from the library's
   * baseAdapters package. A new list, sized 1 for its single entry, is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs on first use of sKeys, that is the first
   * convertBrIdToString call, not when the outer class loads. Capacity 2 is only initial sizing;
   * one entry is stored.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder loaded on the first getLayoutId call with a non-null tag. Its keys are exactly the tag
   * strings each case in getDataBinder expects, and its values are the R.layout ids used as keys
   * in INTERNAL_LAYOUT_ID_LOOKUP, so a tag looked up here and passed back to getDataBinder with
   * the same view selects the case that accepts it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key is "layout/" plus the layout name plus "_0". Adding a layout means adding a line
      // here, a put in the outer static block, a constant and a case, all built from the same
      // name.
      sKeys.put("layout/activity_add_area_0", com.fenvavex.salesforceautomation.R.layout.activity_add_area);
      sKeys.put("layout/activity_add_category_0", com.fenvavex.salesforceautomation.R.layout.activity_add_category);
      sKeys.put("layout/activity_add_city_0", com.fenvavex.salesforceautomation.R.layout.activity_add_city);
      sKeys.put("layout/activity_add_distributers_0", com.fenvavex.salesforceautomation.R.layout.activity_add_distributers);
      sKeys.put("layout/activity_add_locality_0", com.fenvavex.salesforceautomation.R.layout.activity_add_locality);
      sKeys.put("layout/activity_add_pincode_0", com.fenvavex.salesforceautomation.R.layout.activity_add_pincode);
      sKeys.put("layout/activity_add_products_0", com.fenvavex.salesforceautomation.R.layout.activity_add_products);
      sKeys.put("layout/activity_add_regions_0", com.fenvavex.salesforceautomation.R.layout.activity_add_regions);
      sKeys.put("layout/activity_add_retailers_0", com.fenvavex.salesforceautomation.R.layout.activity_add_retailers);
      sKeys.put("layout/activity_add_subcategory_0", com.fenvavex.salesforceautomation.R.layout.activity_add_subcategory);
      sKeys.put("layout/activity_add_user_0", com.fenvavex.salesforceautomation.R.layout.activity_add_user);
      sKeys.put("layout/activity_add_warehouse_0", com.fenvavex.salesforceautomation.R.layout.activity_add_warehouse);
      sKeys.put("layout/activity_approval_settings_0", com.fenvavex.salesforceautomation.R.layout.activity_approval_settings);
      sKeys.put("layout/activity_areas_0", com.fenvavex.salesforceautomation.R.layout.activity_areas);
      sKeys.put("layout/activity_cart_0", com.fenvavex.salesforceautomation.R.layout.activity_cart);
      sKeys.put("layout/activity_categories_0", com.fenvavex.salesforceautomation.R.layout.activity_categories);
      sKeys.put("layout/activity_cities_0", com.fenvavex.salesforceautomation.R.layout.activity_cities);
      sKeys.put("layout/activity_closed_visits_0", com.fenvavex.salesforceautomation.R.layout.activity_closed_visits);
      sKeys.put("layout/activity_localities_0", com.fenvavex.salesforceautomation.R.layout.activity_localities);
      sKeys.put("layout/activity_order_details_0", com.fenvavex.salesforceautomation.R.layout.activity_order_details);
      sKeys.put("layout/activity_order_invoice_0", com.fenvavex.salesforceautomation.R.layout.activity_order_invoice);
      sKeys.put("layout/activity_products_0", com.fenvavex.salesforceautomation.R.layout.activity_products);
      sKeys.put("layout/activity_profile_0", com.fenvavex.salesforceautomation.R.layout.activity_profile);
      sKeys.put("layout/activity_regions_0", com.fenvavex.salesforceautomation.R.layout.activity_regions);
      sKeys.put("layout/activity_reset_password_0", com.fenvavex.salesforceautomation.R.layout.activity_reset_password);
      sKeys.put("layout/activity_retailers_0", com.fenvavex.salesforceautomation.R.layout.activity_retailers);
      sKeys.put("layout/activity_settings_0", com.fenvavex.salesforceautomation.R.layout.activity_settings);
      sKeys.put("layout/activity_sub_categories_0", com.fenvavex.salesforceautomation.R.layout.activity_sub_categories);
      sKeys.put("layout/activity_users_0", com.fenvavex.salesforceautomation.R.layout.activity_users);
      sKeys.put("layout/activity_warehouses_0", com.fenvavex.salesforceautomation.R.layout.activity_warehouses);
      sKeys.put("layout/lay_order_detail_0", com.fenvavex.salesforceautomation.R.layout.lay_order_detail);
      sKeys.put("layout/lay_order_invoice_0", com.fenvavex.salesforceautomation.R.layout.lay_order_invoice);
    }
  }
}
