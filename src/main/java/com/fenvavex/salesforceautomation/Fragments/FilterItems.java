/*
 * A bottom-sheet filter that lets the user pick a category and then a subcategory, and hands the
 * chosen ids back through ItemFilter. The host must call setData with the category list, an
 * activity and the callback before the sheet is set up, because setupDialog builds the category
 * spinner from that list and the click handlers call the callback. Choosing a category after
 * position 0 fetches its subcategories from the server and swaps in a new subcategory adapter. The
 * filter button reports the current pair of selections and the reset button calls resetClicked,
 * and both then dismiss the sheet.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.fenvavex.salesforceautomation.Models.CommanModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterItems extends AAH_FabulousFragment {

    Button btn_close;
    ArrayList<CommanModel> categoriesdata;
    /**
     * Subcategories for the chosen category. After setupDialog, index 0 is a placeholder with an
     * empty id, which lets position 0 mean "no subcategory".
     */
    ArrayList<CommanModel> subcategoriesdata = new ArrayList<>();
    Activity ctx;
    Spinner spCategory, spSubCategory;
    ItemFilter filter;


    public static FilterItems newInstance() {
        FilterItems f = new FilterItems();
        return f;
    }


    /**
     * Must run before setupDialog: the adapter and the click handlers read these three fields, and
     * they are not set anywhere else.
     */
    public void setData(ArrayList<CommanModel> categoriesdata, Activity ctx, ItemFilter filter) {
        this.categoriesdata = categoriesdata;
        this.ctx = ctx;
        this.filter = filter;

    }

    /**
     * filterClicked receives a category id and a subcategory id, with "" standing for a level that
     * was not chosen.
     */
    public interface ItemFilter {
        void filterClicked(String id, String subCatId);

        void resetClicked();
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_items, null);
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter("closed");
            }
        });
        contentView.findViewById(R.id.filterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter("closed");

            }
        });


        // The list is reset on each setup so that subcategories fetched earlier are not shown
        // again, leaving only the placeholder until a category is chosen.
        subcategoriesdata.clear();
        subcategoriesdata.add(new CommanModel("", "Select SubCategory"));

        spCategory = contentView.findViewById(R.id.spCategory);
        spSubCategory = contentView.findViewById(R.id.spSubCategory);

        ArrayAdapter<CommanModel> aa = new ArrayAdapter<CommanModel>(ctx, android.R.layout.simple_spinner_dropdown_item, categoriesdata);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCategory.setAdapter(aa);


        ArrayAdapter<CommanModel> ab = new ArrayAdapter<CommanModel>(ctx, android.R.layout.simple_spinner_dropdown_item, subcategoriesdata);
        ab.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSubCategory.setAdapter(ab);


        contentView.findViewById(R.id.filterBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no categories at all, a toast is shown and the sheet stays open. Otherwise
                // the ids are chosen by spinner position.
                if (categoriesdata.size()>0) {
                    // Both spinners at 0 send ("", ""). A category with no subcategory sends
                    // (categoryId, ""). Every other combination sends both ids read at their
                    // current positions.
                    if (spCategory.getSelectedItemPosition() == 0 && spSubCategory.getSelectedItemPosition() == 0) {
                        filter.filterClicked("", "");
                    } else if (spCategory.getSelectedItemPosition() > 0 && spSubCategory.getSelectedItemPosition() == 0) {
                        filter.filterClicked(categoriesdata.get(spCategory.getSelectedItemPosition()).id, "");
                    } else {
                        filter.filterClicked(categoriesdata.get(spCategory.getSelectedItemPosition()).id, subcategoriesdata.get(spSubCategory.getSelectedItemPosition()).id);
                    }
                    dismiss();
                } else {
                    new Comman(ctx).showToast("Please Select a category !!");
                }
            }
        });
        contentView.findViewById(R.id.filterReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.resetClicked();
                dismiss();
            }
        });

        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 fetches nothing, so whatever subcategory list was last loaded stays
                // in the spinner.
                if (position > 0)
                    getSubCategories(categoriesdata.get(position).id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //params to set
        setAnimationDuration(300);
        setPeekHeight(280);

        setViewMain(rl_content);
        setMainContentView(contentView);
        super.setupDialog(dialog, style); //call super at last
    }


    private void getSubCategories(String Id) {
        // Callback for the subcategory request. The response text is read from the "message" key
        // of the message's bundle, and a null value is ignored.
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String res = msg.getData().getString("message");
                if (res != null) {
                    Log.e("res", res);
                    try {

                        JSONObject obj = new JSONObject(res);
                        // A missing "grid" array keeps the current list unchanged. Each entry's
                        // "id" and "name" become one CommanModel, placed after the placeholder.
                        JSONArray subcategory = obj.optJSONArray("grid");
                        // The response must carry a "grid" array. An empty array leaves only the
                        // placeholder, so no subcategory of another category stays selectable.
                        if (subcategory != null) {
                            subcategoriesdata.clear();
                            subcategoriesdata.add(new CommanModel("", "Select SubCategory"));
                            for (int i = 0; i < subcategory.length(); i++) {
                                subcategoriesdata.add(new CommanModel(subcategory.optJSONObject(i).optString("id"), subcategory.optJSONObject(i).optString("name")));
                            }
                            // A fresh adapter is built over the refilled list, which also moves
                            // the subcategory spinner back to its first item, the placeholder.
                            ArrayAdapter<CommanModel> ab = new ArrayAdapter<CommanModel>(ctx, android.R.layout.simple_spinner_dropdown_item, subcategoriesdata);
                            ab.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spSubCategory.setAdapter(ab);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The id is appended to the query as it is, so an id of "12" gives
        // "category?Find=ByParentId&parentId=12".
        String url = "category?Find=ByParentId&parentId=" + Id;
        JSONObject obj = new JSONObject();
        HttpRequest request = new HttpRequest(url, obj, mhandler, ctx);
        request.getAPI(false);
    }
}
