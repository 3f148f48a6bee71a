/*
 * Gives screen code typed, final references to the product form's views: text inputs for name,
 * code, prices and description, category and subcategory spinners, an image preview and an add
 * button, under a header. The inflate overloads build a new tree from
 * R.layout.activity_add_products through ViewDataBinding.inflateInternal. The bind overloads wrap
 * a tree inflated elsewhere, and the overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to their deprecated versions.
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

import com.fenvavex.salesforceautomation.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The product form. layChooseFile holds the image preview and the image name. Each field is a view
 * with an id in R.layout.activity_add_products, set once in the constructor and never reassigned.
 */
public abstract class ActivityAddProductsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBt;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final TextInputEditText etBasicPrice;

  @NonNull
  public final TextInputEditText etCompanyPrice;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etNAME;

  @NonNull
  public final TextInputEditText etskuorpartcode;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout layChooseFile;

  @NonNull
  public final Spinner spCategory;

  @NonNull
  public final Spinner spSubCategory;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvImageName;

  /**
   * The parameters after the first three follow the fields in case-sensitive alphabetical order.
   * For example, etNAME precedes etskuorpartcode because uppercase N sorts before lowercase s.
   * etBasicPrice, etCompanyPrice and etDescription are adjacent TextInputEditText parameters, so
   * swapping two of them compiles and binds the wrong input.
   */
  protected ActivityAddProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBt, Button btAdd, TextInputEditText etBasicPrice,
      TextInputEditText etCompanyPrice, TextInputEditText etDescription, TextInputEditText etNAME,
      TextInputEditText etskuorpartcode, RelativeLayout header, LinearLayout infoView,
      ImageView ivImage, LinearLayout layChooseFile, Spinner spCategory, Spinner spSubCategory,
      TextView titleLabel, RelativeLayout toolbar, TextView tvImageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBt = backBt;
    this.btAdd = btAdd;
    this.etBasicPrice = etBasicPrice;
    this.etCompanyPrice = etCompanyPrice;
    this.etDescription = etDescription;
    this.etNAME = etNAME;
    this.etskuorpartcode = etskuorpartcode;
    this.header = header;
    this.infoView = infoView;
    this.ivImage = ivImage;
    this.layChooseFile = layChooseFile;
    this.spCategory = spCategory;
    this.spSubCategory = spSubCategory;
    this.titleLabel = titleLabel;
    this.toolbar = toolbar;
    this.tvImageName = tvImageName;
  }

  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root is used only for layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the runtime creates for activity_add_products, with the component
    // passed on to it.
    return ViewDataBinding.<ActivityAddProductsBinding>inflateInternal(inflater, R.layout.activity_add_products, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached with no parent layout parameters, so the
    // caller must add getRoot() itself.
    return ViewDataBinding.<ActivityAddProductsBinding>inflateInternal(inflater, R.layout.activity_add_products, null, false, component);
  }

  @NonNull
  public static ActivityAddProductsBinding bind(@NonNull View view) {
    // Wraps an existing tree, using the default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_products layout, because the result is
    // cast to this binding type.
    return (ActivityAddProductsBinding)bind(component, view, R.layout.activity_add_products);
  }
}
