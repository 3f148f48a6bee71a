/*
 * Holds typed references to the ten views of the activity_cart layout, including a RecyclerView, a
 * Spinner, a Button and a total TextView. It also provides inflate and bind factories. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. Those hand R.layout.activity_cart to ViewDataBinding, which creates the
 * concrete subclass and calls the protected constructor with the views it found.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.R;

public abstract class ActivityCartBinding extends ViewDataBinding {
  /**
   * Like every view field here, this one is final, annotated non-null and set only in the
   * constructor.
   */
  @NonNull
  public final TextView addMore;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btOrder;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerTotal;

  @NonNull
  public final RecyclerView reclycalView;

  @NonNull
  public final Spinner spPaymentMode;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTotal;

  /**
   * Arguments arrive in field declaration order. Three TextView parameters (addMore, titleLabel,
   * tvTotal) and three RelativeLayout parameters share types, so a subclass that passed them out
   * of order would compile and still bind the wrong widget.
   */
  protected ActivityCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMore, ImageView backBt, Button btOrder, RelativeLayout header,
      RelativeLayout headerTotal, RecyclerView reclycalView, Spinner spPaymentMode,
      TextView titleLabel, RelativeLayout toolbar, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMore = addMore;
    this.backBt = backBt;
    this.btOrder = btOrder;
    this.header = header;
    this.headerTotal = headerTotal;
    this.reclycalView = reclycalView;
    this.spPaymentMode = spPaymentMode;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.tvTotal = tvTotal;
  }

  /**
   * Inflates into a parent that may be null, and the result is attached to it only if attachToRoot
   * is true.
   */
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCartBinding>inflateInternal(inflater, R.layout.activity_cart, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place the root view.
   */
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCartBinding>inflateInternal(inflater, R.layout.activity_cart, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_cart instead of inflating another copy.
   */
  @NonNull
  public static ActivityCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the superclass result to this type, so the view must come from activity_cart.
   */
  @Deprecated
  @NonNull
  public static ActivityCartBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCartBinding)bind(component, view, R.layout.activity_cart);
  }
}
