/*
 * Gives screen code typed, final references to the views of the distributor form, so no lookup by
 * id is needed after setup. The inflate overloads build a fresh tree from
 * R.layout.activity_add_distributers through ViewDataBinding.inflateInternal, while the bind
 * overloads wrap a tree that was inflated elsewhere. Each overload without a component argument
 * forwards DataBindingUtil.getDefaultComponent() to its deprecated twin, so both paths end in the
 * same runtime call. The class is abstract; ActivityAddDistributersBindingImpl finds the views and
 * hands them to the protected constructor.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.fenvavex.salesforceautomation.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The distributor form. etGSTNo is a MaskedEditText, read through getRawText. Each field is a view
 * with an id in R.layout.activity_add_distributers, set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityAddDistributersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAddDSR;

  @NonNull
  public final TextInputEditText etAddressLine1;

  @NonNull
  public final TextInputEditText etAddressLine2;

  @NonNull
  public final TextInputEditText etCIN;

  @NonNull
  public final TextInputEditText etCST;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etContactAlterNo;

  @NonNull
  public final TextInputEditText etContactNo;

  @NonNull
  public final TextInputEditText etContactPerson;

  @NonNull
  public final TextInputEditText etCreditLimit;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * This is the only et field not typed TextInputEditText, so code that reads or casts the text
   * inputs as one group must treat this one separately.
   */
  @NonNull
  public final MaskedEditText etGSTNo;

  @NonNull
  public final TextInputEditText etMaxCreditDays;

  @NonNull
  public final TextInputEditText etNAME;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout holderDocs;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ImageView ivAddDocs;

  @NonNull
  public final Spinner spASM;

  @NonNull
  public final Spinner spAdmin;

  @NonNull
  public final Spinner spArea;

  @NonNull
  public final Spinner spCity;

  @NonNull
  public final Spinner spLocality;

  @NonNull
  public final Spinner spPinCode;

  @NonNull
  public final Spinner spRegin;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The parameters after the first three follow the fields in case-sensitive alphabetical order,
   * not layout order. For example, etCST comes before etCode because uppercase S sorts before
   * lowercase o, and spASM comes before spAdmin. A caller passing views by position must match
   * this order, since many neighbours share a type and a swap would still compile.
   */
  protected ActivityAddDistributersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAddDSR, TextInputEditText etAddressLine1,
      TextInputEditText etAddressLine2, TextInputEditText etCIN, TextInputEditText etCST,
      TextInputEditText etCode, TextInputEditText etContactAlterNo, TextInputEditText etContactNo,
      TextInputEditText etContactPerson, TextInputEditText etCreditLimit, TextInputEditText etEmail,
      MaskedEditText etGSTNo, TextInputEditText etMaxCreditDays, TextInputEditText etNAME,
      RelativeLayout header, LinearLayout holderDocs, LinearLayout infoView, ImageView ivAddDocs,
      Spinner spASM, Spinner spAdmin, Spinner spArea, Spinner spCity, Spinner spLocality,
      Spinner spPinCode, Spinner spRegin, TextView titleLabel, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAddDSR = btAddDSR;
    this.etAddressLine1 = etAddressLine1;
    this.etAddressLine2 = etAddressLine2;
    this.etCIN = etCIN;
    this.etCST = etCST;
    this.etCode = etCode;
    this.etContactAlterNo = etContactAlterNo;
    this.etContactNo = etContactNo;
    this.etContactPerson = etContactPerson;
    this.etCreditLimit = etCreditLimit;
    this.etEmail = etEmail;
    this.etGSTNo = etGSTNo;
    this.etMaxCreditDays = etMaxCreditDays;
    this.etNAME = etNAME;
    this.header = header;
    this.holderDocs = holderDocs;
    this.infoView = infoView;
    this.ivAddDocs = ivAddDocs;
    this.spASM = spASM;
    this.spAdmin = spAdmin;
    this.spArea = spArea;
    this.spCity = spCity;
    this.spLocality = spLocality;
    this.spPinCode = spPinCode;
    this.spRegin = spRegin;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddDistributersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters for the tree's top view, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDistributersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the data binding runtime creates for this layout id, and passes the
    // component on to it.
    return ViewDataBinding.<ActivityAddDistributersBinding>inflateInternal(inflater, R.layout.activity_add_distributers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDistributersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDistributersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached with no parent layout parameters, so the
    // caller must add getRoot() to a window or container itself.
    return ViewDataBinding.<ActivityAddDistributersBinding>inflateInternal(inflater, R.layout.activity_add_distributers, null, false, component);
  }

  @NonNull
  public static ActivityAddDistributersBinding bind(@NonNull View view) {
    // Behaves like the deprecated overload with the default component, which is null unless one
    // was set through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDistributersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_distributers layout, because the result
    // is cast to this binding type.
    return (ActivityAddDistributersBinding)bind(component, view, R.layout.activity_add_distributers);
  }
}
