/*
 * Concrete distributor-form binding. The public constructor walks the tree once with mapBindings
 * into a 29-slot array. The private constructor casts those slots into the superclass fields and
 * registers the binding on the root. No variables or expressions are bound, so the dirty-flag
 * cycle only records whether a pass is pending: invalidateAll sets mDirtyFlags and requests a
 * rebind, and executeBindings clears it.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public class ActivityAddDistributersBindingImpl extends ActivityAddDistributersBinding {

  /**
   * There are no included layouts, so mapBindings fills only the root slot and the slots listed in
   * sViewsWithIds.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1, and
   * 28 ids plus the root give the 29 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.backBt, 3);
    sViewsWithIds.put(R.id.titleLabel, 4);
    sViewsWithIds.put(R.id.infoView, 5);
    sViewsWithIds.put(R.id.etGSTNo, 6);
    sViewsWithIds.put(R.id.etNAME, 7);
    sViewsWithIds.put(R.id.etContactPerson, 8);
    sViewsWithIds.put(R.id.etCode, 9);
    sViewsWithIds.put(R.id.etEmail, 10);
    sViewsWithIds.put(R.id.etContactNo, 11);
    sViewsWithIds.put(R.id.etContactAlterNo, 12);
    sViewsWithIds.put(R.id.etCreditLimit, 13);
    sViewsWithIds.put(R.id.etMaxCreditDays, 14);
    sViewsWithIds.put(R.id.etCIN, 15);
    sViewsWithIds.put(R.id.etCST, 16);
    sViewsWithIds.put(R.id.spAdmin, 17);
    sViewsWithIds.put(R.id.spASM, 18);
    sViewsWithIds.put(R.id.etAddressLine1, 19);
    sViewsWithIds.put(R.id.etAddressLine2, 20);
    sViewsWithIds.put(R.id.spRegin, 21);
    sViewsWithIds.put(R.id.spArea, 22);
    sViewsWithIds.put(R.id.spCity, 23);
    sViewsWithIds.put(R.id.spLocality, 24);
    sViewsWithIds.put(R.id.spPinCode, 25);
    sViewsWithIds.put(R.id.ivAddDocs, 26);
    sViewsWithIds.put(R.id.holderDocs, 27);
    sViewsWithIds.put(R.id.btAddDSR, 28);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public ActivityAddDistributersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count must exceed the highest slot (28), or mapBindings would produce an array too short
    // for the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private ActivityAddDistributersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's order, not slot order. For example, backBt
    // comes first but reads slot 3, and toolbar comes last but reads slot 1. The 0 means no fields
    // are observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[28]
        , (com.google.android.material.textfield.TextInputEditText) bindings[19]
        , (com.google.android.material.textfield.TextInputEditText) bindings[20]
        , (com.google.android.material.textfield.TextInputEditText) bindings[15]
        , (com.google.android.material.textfield.TextInputEditText) bindings[16]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.google.android.material.textfield.TextInputEditText) bindings[12]
        , (com.google.android.material.textfield.TextInputEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[13]
        , (com.google.android.material.textfield.TextInputEditText) bindings[10]
        , (br.com.sapereaude.maskedEditText.MaskedEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[14]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.Spinner) bindings[18]
        , (android.widget.Spinner) bindings[17]
        , (android.widget.Spinner) bindings[22]
        , (android.widget.Spinner) bindings[23]
        , (android.widget.Spinner) bindings[24]
        , (android.widget.Spinner) bindings[25]
        , (android.widget.Spinner) bindings[21]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Slot 0 holds the layout's root, cast to LinearLayoutCompat. If the root element's type
    // changes, this cast throws ClassCastException when the binding is built.
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the root's plain tag, then attaches this binding to the root so the root can be
    // mapped back to this object, for example by DataBindingUtil.getBinding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the first pass. The field initializer ran after super() and left mDirtyFlags at all
    // ones, and invalidateAll replaces that with 0x1 and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards hasPendingBindings and executeBindings, so a flag set here cannot slip
    // between their read and their clear.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs outside the lock and schedules a later executeBindings pass instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, so this returns true from construction until the
        // first executeBindings clears the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step. An invalidateAll that arrives after the clear
    // sets the flag again and gets its own pass. The method updates no view after this.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed change can mark the binding dirty. This matches the 0
    // field count given to the superclass.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as accepted and stores nothing, so setting a variable on this
    // binding leaves the views unchanged.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
