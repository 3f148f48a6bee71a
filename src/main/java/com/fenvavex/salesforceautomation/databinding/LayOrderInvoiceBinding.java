/*
 * Gives typed, non-null access to the views of the lay_order_invoice layout and supplies static
 * factories that inflate it or bind an existing tree. Factories without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads. Those overloads
 * hand R.layout.lay_order_invoice to ViewDataBinding. The constructor stores the views a subclass
 * passes in, so correctness depends on that subclass passing them in parameter order.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public abstract class LayOrderInvoiceBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView bottomSheet;

  @NonNull
  public final TextView idSubtotal;

  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final LinearLayout placeHolderHistory;

  @NonNull
  public final TextView titleRetailer;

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
  public final TextView tvInvoiceDate;

  @NonNull
  public final TextView tvInvoiceNo;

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
   * Arguments are matched by position, and most are TextViews, so an exchange between two of them
   * compiles but routes text to the wrong view. _localFieldCount is forwarded as the count of
   * observed fields.
   */
  protected LayOrderInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView bottomSheet, TextView idSubtotal, LinearLayout placeHolder,
      LinearLayout placeHolderHistory, TextView titleRetailer, TextView tvDsrAdd1,
      TextView tvDsrAdd2, TextView tvDsrMail, TextView tvDsrName, TextView tvDsrPhone,
      TextView tvInvoiceDate, TextView tvInvoiceNo, TextView tvRetailerAdd1,
      TextView tvRetailerAdd2, TextView tvRetailerMail, TextView tvRetailerName,
      TextView tvRetailerPhone, TextView tvTex, TextView tvTotal) {
    // Base setup runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.idSubtotal = idSubtotal;
    this.placeHolder = placeHolder;
    this.placeHolderHistory = placeHolderHistory;
    this.titleRetailer = titleRetailer;
    this.tvDsrAdd1 = tvDsrAdd1;
    this.tvDsrAdd2 = tvDsrAdd2;
    this.tvDsrMail = tvDsrMail;
    this.tvDsrName = tvDsrName;
    this.tvDsrPhone = tvDsrPhone;
    this.tvInvoiceDate = tvInvoiceDate;
    this.tvInvoiceNo = tvInvoiceNo;
    this.tvRetailerAdd1 = tvRetailerAdd1;
    this.tvRetailerAdd2 = tvRetailerAdd2;
    this.tvRetailerMail = tvRetailerMail;
    this.tvRetailerName = tvRetailerName;
    this.tvRetailerPhone = tvRetailerPhone;
    this.tvTex = tvTex;
    this.tvTotal = tvTotal;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root, which may be
   * null, only supplies layout parameters.
   */
  @NonNull
  public static LayOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the tree for lay_order_invoice and returns the matching binding cast
    // to this type.
    return ViewDataBinding.<LayOrderInvoiceBinding>inflateInternal(inflater, R.layout.lay_order_invoice, root, attachToRoot, component);
  }

  /**
   * Delegates with a null parent, so the resulting tree is not attached.
   */
  @NonNull
  public static LayOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the ScrollView root detached from any parent.
    return ViewDataBinding.<LayOrderInvoiceBinding>inflateInternal(inflater, R.layout.lay_order_invoice, null, false, component);
  }

  /**
   * Binds a tree already inflated from lay_order_invoice, using the default component.
   */
  public static LayOrderInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayOrderInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base bind creates, and the cast gives it back as this
    // class.
    return (LayOrderInvoiceBinding)bind(component, view, R.layout.lay_order_invoice);
  }
}
