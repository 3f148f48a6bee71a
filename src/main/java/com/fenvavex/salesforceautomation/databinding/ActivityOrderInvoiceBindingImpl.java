package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

/**
 * This layout declares no variables, so the binding only captures views and never pushes data into
 * them.
 */
public class ActivityOrderInvoiceBindingImpl extends ActivityOrderInvoiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1, and
   * 22 ids plus the root give the 23 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.backBt, 3);
    sViewsWithIds.put(R.id.titleLabel, 4);
    sViewsWithIds.put(R.id.tvInvoiceNo, 5);
    sViewsWithIds.put(R.id.tvInvoiceDate, 6);
    sViewsWithIds.put(R.id.titleRetailer, 7);
    sViewsWithIds.put(R.id.tvRetailerName, 8);
    sViewsWithIds.put(R.id.tvRetailerMail, 9);
    sViewsWithIds.put(R.id.tvRetailerPhone, 10);
    sViewsWithIds.put(R.id.tvRetailerAdd1, 11);
    sViewsWithIds.put(R.id.tvRetailerAdd2, 12);
    sViewsWithIds.put(R.id.tvDsrName, 13);
    sViewsWithIds.put(R.id.tvDsrMail, 14);
    sViewsWithIds.put(R.id.tvDsrPhone, 15);
    sViewsWithIds.put(R.id.tvDsrAdd1, 16);
    sViewsWithIds.put(R.id.tvDsrAdd2, 17);
    sViewsWithIds.put(R.id.placeHolder, 18);
    sViewsWithIds.put(R.id.placeHolderHistory, 19);
    sViewsWithIds.put(R.id.idSubtotal, 20);
    sViewsWithIds.put(R.id.tvTex, 21);
    sViewsWithIds.put(R.id.tvTotal, 22);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityOrderInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count must exceed the highest slot (22), or mapBindings would produce an array too short
    // for the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ActivityOrderInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's order, not slot order. For example, backBt
    // comes first but reads slot 3, and tvTotal comes last but reads slot 22. The 0 means no fields
    // are observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because there are no variables. Any nonzero value counts as
        // pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are read and cleared under the same lock that sets them. With no expressions, the
        // captured value goes unused.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id, so callers are never told a variable is unknown.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
