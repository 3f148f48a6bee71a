/*
 * Completes ActivityAddRetailersBinding by locating its thirty views in a single pass over the
 * inflated tree and tracking whether a rebind is pending. sViewsWithIds gives each view id a slot
 * from 1 to 30 in layout order. The public constructor has mapBindings fill a 31-slot array, and
 * the private constructor casts the slots in the parent's alphabetical parameter order. After
 * storing the views, the constructor clears the root's tag, records this binding on the root and
 * calls invalidateAll. Because the layout binds no variables or observed fields, executeBindings
 * only clears the dirty flag that invalidateAll sets and hasPendingBindings reads.
 */
package com.fenvavex.salesforceautomation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvavex.salesforceautomation.R;

public class ActivityAddRetailersBindingImpl extends ActivityAddRetailersBinding  {

    /**
     * Null because no included layouts are tracked for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the views' order in the layout, and slot 0 is reserved for the root.
        // Adding a view means giving it a new slot here, raising the count passed to mapBindings,
        // and casting that slot in the matching constructor position.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.spAdmin, 13);
        sViewsWithIds.put(R.id.etSaleParts, 14);
        sViewsWithIds.put(R.id.etShopSize, 15);
        sViewsWithIds.put(R.id.etTIN, 16);
        sViewsWithIds.put(R.id.etAddressLine1, 17);
        sViewsWithIds.put(R.id.etAddressLine2, 18);
        sViewsWithIds.put(R.id.spRegin, 19);
        sViewsWithIds.put(R.id.spArea, 20);
        sViewsWithIds.put(R.id.spCity, 21);
        sViewsWithIds.put(R.id.spLocality, 22);
        sViewsWithIds.put(R.id.spPinCode, 23);
        sViewsWithIds.put(R.id.ivAddDocs, 24);
        sViewsWithIds.put(R.id.holderDocs, 25);
        sViewsWithIds.put(R.id.btAddRetailer, 26);
        sViewsWithIds.put(R.id.otpView, 27);
        sViewsWithIds.put(R.id.pinview, 28);
        sViewsWithIds.put(R.id.btVerify, 29);
        sViewsWithIds.put(R.id.btEditInfo, 30);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * Every bit is set at first, so the binding counts as having pending work until
     * executeBindings has run.
     */
    private long mDirtyFlags = -1L;
    public ActivityAddRetailersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots cover index 0 for the root plus indexes 1 to 30. The highest index, 30 for
        // btEditInfo, would not fit in a smaller array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityAddRetailersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes are reordered to match the parent's alphabetical parameters. For example,
        // etGSTNo sits in slot 6 but is the twelfth view argument, and spRegin, in slot 19, is
        // passed after spPinCode in slot 23. A mismatch between slot and cast type throws
        // ClassCastException here, but a mismatch between two views of the same type goes
        // unnoticed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[29]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (br.com.sapereaude.maskedEditText.MaskedEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (com.gne.www.lib.PinView) bindings[28]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Slot 0 is the root, a LinearLayoutCompat. Its tag is reset before setRootTag below
        // stores this binding on it.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Lets a later bind call on the same root view return this instance.
        setRootTag(root);
        // Makes the first executeBindings pass happen without any outside trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is used because the layout has no separate expressions to track.
                mDirtyFlags = 0x1L;
        }
        // Requested after leaving the synchronized block, so the lock is not held while the
        // framework schedules the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so an invalidateAll that comes later
            // marks the binding dirty again instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
