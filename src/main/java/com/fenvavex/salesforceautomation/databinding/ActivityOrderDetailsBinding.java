/*
 * Holds typed, final references to the views of R.layout.activity_order_details, and builds them
 * through static inflate and bind factories. Each factory ends in ViewDataBinding, which creates
 * the concrete subclass. That subclass, ActivityOrderDetailsBindingImpl, finds the views and
 * passes them to the protected constructor, which only stores them. Most fields are TextViews for
 * single values, and the two LinearLayout fields are containers whose children are not fixed here.
 * The overloads without a component use DataBindingUtil's default component, and the deprecated
 * ones take it as a plain Object.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

/**
 * The order screen: the order, its retailer or brand, its distributor, items, history and totals.
 * Each field is a view with an id in R.layout.activity_order_details, set once in the constructor
 * and never reassigned.
 */
public abstract class ActivityOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView idSubtotal;

  /**
   * A container, not a text field; any child rows it holds come from code that adds them.
   */
  @NonNull
  public final LinearLayout placeHolder;

  /**
   * A second container, separate from placeHolder, so the two lists of rows are filled
   * independently.
   */
  @NonNull
  public final LinearLayout placeHolderHistory;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleRetailer;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDsrAdd1;

  @NonNull
  public final TextView tvDsrAdd2;

  @NonNull
  public final TextView tvDsrMail;

  @NonNull
  public final TextView tvDsrName;

  @NonNull
  public final TextView tvDsrPhone;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvRetailerAdd1;

  @NonNull
  public final TextView tvRetailerAdd2;

  @NonNull
  public final TextView tvRetailerMail;

  @NonNull
  public final TextView tvRetailerName;

  @NonNull
  public final TextView tvRetailerPhone;

  @NonNull
  public final TextView tvTex;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameters are sorted alphabetically by field name, and subclasses must pass views in exactly
   * this order. For example, toolbar is the eighth parameter but sits at slot 1 in the layout.
   * Passing two TextViews in swapped positions would still compile but would show values in the
   * wrong places. _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected ActivityOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, RelativeLayout header, TextView idSubtotal, LinearLayout placeHolder,
      LinearLayout placeHolderHistory, TextView titleLabel, TextView titleRetailer,
      RelativeLayout toolbar, TextView tvDsrAdd1, TextView tvDsrAdd2, TextView tvDsrMail,
      TextView tvDsrName, TextView tvDsrPhone, TextView tvId, TextView tvOrderDate,
      TextView tvOrderNo, TextView tvOrderStatus, TextView tvRetailerAdd1, TextView tvRetailerAdd2,
      TextView tvRetailerMail, TextView tvRetailerName, TextView tvRetailerPhone, TextView tvTex,
      TextView tvTotal) {
    // The base class records the component and root before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.header = header;
    this.idSubtotal = idSubtotal;
    this.placeHolder = placeHolder;
    this.placeHolderHistory = placeHolderHistory;
    this.titleLabel = titleLabel;
    this.titleRetailer = titleRetailer;
    this.toolbar = toolbar;
    this.tvDsrAdd1 = tvDsrAdd1;
    this.tvDsrAdd2 = tvDsrAdd2;
    this.tvDsrMail = tvDsrMail;
    this.tvDsrName = tvDsrName;
    this.tvDsrPhone = tvDsrPhone;
    this.tvId = tvId;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvRetailerAdd1 = tvRetailerAdd1;
    this.tvRetailerAdd2 = tvRetailerAdd2;
    this.tvRetailerMail = tvRetailerMail;
    this.tvRetailerName = tvRetailerName;
    this.tvRetailerPhone = tvRetailerPhone;
    this.tvTex = tvTex;
    this.tvTotal = tvTotal;
  }

  /**
   * root supplies layout parameters. The new tree is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, but every three-argument call lands here.
   */
  @Deprecated
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailsBinding>inflateInternal(inflater, R.layout.activity_order_details, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout parameters stay
   * unresolved until the caller adds the view.
   */
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailsBinding>inflateInternal(inflater, R.layout.activity_order_details, null, false, component);
  }

  /**
   * For a tree already inflated from activity_order_details, such as an Activity's content view.
   */
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_order_details layout, because the result is
    // cast to this binding type.
    return (ActivityOrderDetailsBinding)bind(component, view, R.layout.activity_order_details);
  }
}
