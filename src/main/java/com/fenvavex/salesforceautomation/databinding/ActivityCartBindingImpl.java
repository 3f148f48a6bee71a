/*
 * Concrete binding for activity_cart. It maps ten view ids to array slots, lets mapBindings
 * collect the views, and casts each slot into the matching base class field. The layout has no
 * variables or expressions, so invalidateAll, executeBindings and hasPendingBindings only set,
 * clear and test one dirty flag under the instance lock.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public class ActivityCartBindingImpl extends ActivityCartBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids take slots 1 to 10, and slot 0 is reserved for the root. That is why mapBindings is asked
   * below for 11 entries. For example, btOrder sits at slot 10 and is passed on as the Button.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.backBt, 3);
    sViewsWithIds.put(R.id.titleLabel, 4);
    sViewsWithIds.put(R.id.addMore, 5);
    sViewsWithIds.put(R.id.reclycalView, 6);
    sViewsWithIds.put(R.id.spPaymentMode, 7);
    sViewsWithIds.put(R.id.headerTotal, 8);
    sViewsWithIds.put(R.id.tvTotal, 9);
    sViewsWithIds.put(R.id.btOrder, 10);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields are observed. The slot numbers here must stay in step with the id table
    // above, because a mismatch hands a wrong or null view to a non-null field.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.Button) bindings[10]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.Spinner) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        );
    // The root RelativeLayout comes from slot 0. Its tag is cleared, and the root then carries
    // this binding through setRootTag.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first rebind pass is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any non-zero value counts as pending, including the all-ones value the flag starts with.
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
        // Swapping the flag out under the same lock that invalidateAll uses keeps the read and the
        // reset atomic.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered, so a field change never triggers a
    // rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id without keeping it, because the layout binds none.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
