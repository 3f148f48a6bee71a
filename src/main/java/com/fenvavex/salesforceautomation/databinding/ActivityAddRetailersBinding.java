/*
 * Holds typed references to the thirty views of activity_add_retailers, a form made of text
 * fields, six Spinners, a MaskedEditText, a PinView, image views, buttons and containers. It
 * provides static factories to inflate or attach to that layout. Factories without a component
 * pass DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_add_retailers,
 * and the framework then creates the concrete subclass. That subclass looks up the views and
 * passes them to the protected constructor, which only stores them. This class sets no text,
 * adapter or listener on any view.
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
import com.gne.www.lib.PinView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityAddRetailersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAddRetailer;

  @NonNull
  public final Button btEditInfo;

  @NonNull
  public final Button btVerify;

  @NonNull
  public final TextInputEditText etAddressLine1;

  @NonNull
  public final TextInputEditText etAddressLine2;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etContactAlterNo;

  @NonNull
  public final TextInputEditText etContactNo;

  @NonNull
  public final TextInputEditText etContactPerson;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * Unlike the other text fields, this one is typed as the MaskedEditText from br.com.sapereaude,
   * so code using it gets that class's methods without a cast.
   */
  @NonNull
  public final MaskedEditText etGSTNo;

  @NonNull
  public final TextInputEditText etNAME;

  @NonNull
  public final TextInputEditText etSaleParts;

  @NonNull
  public final TextInputEditText etShopSize;

  @NonNull
  public final TextInputEditText etTIN;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout holderDocs;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ImageView ivAddDocs;

  @NonNull
  public final LinearLayout otpView;

  @NonNull
  public final PinView pinview;

  /**
   * First of six Spinner fields. This class gives none of them an adapter or a selection listener,
   * so each one holds no items until other code supplies them.
   */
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
   * The thirty views arrive in alphabetical order of field name. Neighbouring parameters of the
   * same type, such as the eleven TextInputEditText fields or the six Spinners, would compile even
   * if swapped, so the caller's order alone decides which view lands in which field.
   */
  protected ActivityAddRetailersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAddRetailer, Button btEditInfo, Button btVerify,
      TextInputEditText etAddressLine1, TextInputEditText etAddressLine2, TextInputEditText etCode,
      TextInputEditText etContactAlterNo, TextInputEditText etContactNo,
      TextInputEditText etContactPerson, TextInputEditText etEmail, MaskedEditText etGSTNo,
      TextInputEditText etNAME, TextInputEditText etSaleParts, TextInputEditText etShopSize,
      TextInputEditText etTIN, RelativeLayout header, LinearLayout holderDocs,
      LinearLayout infoView, ImageView ivAddDocs, LinearLayout otpView, PinView pinview,
      Spinner spAdmin, Spinner spArea, Spinner spCity, Spinner spLocality, Spinner spPinCode,
      Spinner spRegin, TextView titleLabel, RelativeLayout toolbar) {
    // _localFieldCount sizes the parent's observed-field table. It is not a view count.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAddRetailer = btAddRetailer;
    this.btEditInfo = btEditInfo;
    this.btVerify = btVerify;
    this.etAddressLine1 = etAddressLine1;
    this.etAddressLine2 = etAddressLine2;
    this.etCode = etCode;
    this.etContactAlterNo = etContactAlterNo;
    this.etContactNo = etContactNo;
    this.etContactPerson = etContactPerson;
    this.etEmail = etEmail;
    this.etGSTNo = etGSTNo;
    this.etNAME = etNAME;
    this.etSaleParts = etSaleParts;
    this.etShopSize = etShopSize;
    this.etTIN = etTIN;
    this.header = header;
    this.holderDocs = holderDocs;
    this.infoView = infoView;
    this.ivAddDocs = ivAddDocs;
    this.otpView = otpView;
    this.pinview = pinview;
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
  public static ActivityAddRetailersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through unchanged. If it is true, the inflated tree becomes a child of
    // root as soon as this call returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRetailersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is cast to ActivityAddRetailersBinding, which holds only if the layout
    // resource named here belongs to this class.
    return ViewDataBinding.<ActivityAddRetailersBinding>inflateInternal(inflater, R.layout.activity_add_retailers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddRetailersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating without a parent, for example as an activity's content view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddRetailersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout parameters from a container until it is attached
    // somewhere.
    return ViewDataBinding.<ActivityAddRetailersBinding>inflateInternal(inflater, R.layout.activity_add_retailers, null, false, component);
  }

  @NonNull
  public static ActivityAddRetailersBinding bind(@NonNull View view) {
    // Delegates with the default component, which may be null if none was registered with
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddRetailersBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_add_retailers. A view from another layout gives a
    // binding of another type, and this cast then throws.
    return (ActivityAddRetailersBinding)bind(component, view, R.layout.activity_add_retailers);
  }
}
