/*
 * Shows the sale-return screen: onCreateView inflates layout_salereturn with FrgTheme applied
 * through a ContextThemeWrapper and creates a Comman helper, with no listeners or data attached.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;

public class SaleReturn extends Fragment {

    View view;
    Comman cmn;

    /**
     * Attaches an empty argument Bundle, as Route.newInstance does.
     */
    public static SaleReturn newInstance() {
        SaleReturn frg = new SaleReturn();
        frg.setArguments(new Bundle());
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = ((LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.FrgTheme).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_salereturn, container, false);
        cmn = new Comman(getActivity());
        return view;
    }
}
