/*
 * Lists products from the server one page at a time, with a prefix filter over the current page
 * that can be typed or filled by voice. getData requests a page at offset currentPageIndex, using
 * the page size from the spinner. Its handler refills dataList, and setFooter then copies that
 * into the displayed list and updates the "from - to of total" header. Next and Prev move
 * currentPageIndex and totalDisplayingRecords together before fetching again, while onResume, a
 * spinner change and a completed delete reset both to zero first. Row actions open AddProduct for
 * edit or detail, or confirm and then delete.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvavex.salesforceautomation.Adepters.ProductAdepter;
import com.fenvavex.salesforceautomation.Fragments.FilterMyRetailers;
import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.Models.PrivilagesModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.Parser;
import com.fenvavex.salesforceautomation.databinding.ActivityProductsBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends AppCompatActivity {
	Activity mActivity;
	Comman cmn;
	/**
	 * Stays true until the first page parses, so spinner selection callbacks before that do not
	 * fetch; onResume does the first load.
	 */
	Boolean isFirst=true;
	FilterMyRetailers dialogFrag;
	private ProductAdepter mAdapter;
	/**
	 * dataList holds the last fetched page, dataListFilter is the list the adapter shows, and
	 * dataListTemp is refilled alongside them.
	 */
	ArrayList<ItemsModel> dataList = new ArrayList<>();
	ArrayList<ItemsModel> dataListFilter = new ArrayList<>();
	ArrayList<ItemsModel> dataListTemp = new ArrayList<>();
	ArrayList<PrivilagesModel> priviliges = new ArrayList<>();
	private ActivityProductsBinding binding;
	private final int REQUEST_CODE = 1234;
	Boolean isVoiceAvailable=false;

	/**
	 * totalRecords is the server's total, and totalDisplayingRecords is the running end of the
	 * shown range, raised by each page's size in setFooter and lowered by Prev.
	 */
	int totalRecords=0;
	int totalDisplayingRecords=0;
	int numPagestoShow=10;
	int currentPageIndex=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_products);
		
		findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
		});
		
		mActivity = this;
		cmn = new Comman(mActivity);
		// The caller must pass a "priviliges" list; the add button shows only if the list has an
		// entry named NEW, and the same list goes to the adapter.
		priviliges = (ArrayList<PrivilagesModel>) getIntent().getSerializableExtra("priviliges");
		ArrayList<String> privilage = new ArrayList<>();
		for (int j = 0; j < priviliges.size(); j++) {
			Log.e("Privileges Name : ", priviliges.get(j).name);
			privilage.add(priviliges.get(j).name);
		}
		if(privilage.contains("NEW")){
			binding.addNew.setVisibility(View.VISIBLE);
		}else {
			binding.addNew.setVisibility(View.GONE);
		}
		mAdapter = new ProductAdepter(Product.this, dataListFilter, new ProductAdepter.ProductListener() {
			@Override
			public void editClicked(View view, int position) {
				Gson gson = new Gson();
				ItemsModel model = dataListFilter.get(position);
				// encodedString is blanked on the list item itself, so it stays blank both in the
				// JSON extra and in dataListFilter.
				model.encodedString = "";
				String obj = gson.toJson(model);
				startActivity(new Intent(getApplicationContext(), AddProduct.class).
						putExtra("type", cmn.typEdit).
						putExtra("info", obj));
			}
			
			@Override
			public void detailClicked(View view, int position) {
				Gson gson = new Gson();
				ItemsModel model = dataListFilter.get(position);
				model.encodedString = "";
				String obj = gson.toJson(model);
				startActivity(new Intent(getApplicationContext(), AddProduct.class).
						putExtra("type", cmn.typDetail).
						putExtra("info", obj));
			}
			
			@Override
			public void deleteClicked(View view, int position) {
				
				final Dialog dialog = new Dialog(Product.this);
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
				dialog.setContentView(R.layout.successwithok);
				TextView tv = (TextView) dialog.findViewById(R.id.Labeltitle);
				tv.setText("Are you sure to delete ?");
				final String deleteId = dataListFilter.get(position).id;
				dialog.findViewById(R.id.btokk).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// The id is the tapped row's, read when delete was tapped.
						deleteProduct(deleteId);
					}
				});
				dialog.show();
			}
		},priviliges);
		
		binding.etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Only the rows of the current page are filtered. A row is kept if its name or
				// model number starts with the query, ignoring case, so "ab" keeps a product named
				// "Abc" but not one named "Cab".
				dataListFilter.clear();
				String query = binding.etFilter.getText().toString().toLowerCase();
				
				if (query.isEmpty()) {
					dataListFilter.addAll(dataList);
					binding.ivClear.setVisibility(View.GONE);
				} else {
					binding.ivClear.setVisibility(View.VISIBLE);
					for (ItemsModel mdl : dataList) {
						if (mdl.name.toLowerCase().startsWith(query) || mdl.modelNumber.toLowerCase().startsWith(query)) {
							dataListFilter.add(mdl);
						}
					}
				}
				
				mAdapter.notifyDataSetChanged();
				Log.e("text changed", "records found" + dataListFilter.size());
			}
		});

		binding.spNoOfPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// Changing the page size restarts at offset zero, and fetching waits until isFirst
				// is false.
				currentPageIndex=0;
				totalDisplayingRecords=0;
				if(!isFirst){
					getData();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		binding.reclycalView.setLayoutManager(mLayoutManager);
		binding.reclycalView.setItemAnimator(new DefaultItemAnimator());
		binding.reclycalView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		final FloatingActionButton filterOption = (FloatingActionButton) findViewById(R.id.fab);
		dialogFrag = FilterMyRetailers.newInstance();
		dialogFrag.setParentFab(filterOption);
		filterOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
			}
		});
		findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next runs only while the shown range ends before the total. It advances the
				// offset by a fixed step per spinner position: 90, 27, 18 or 9 for positions 0 to
				// 3.
				if(totalDisplayingRecords < totalRecords){

					switch (binding.spNoOfPage.getSelectedItemPosition()){
						case 0:
							currentPageIndex=currentPageIndex+90;
							break;
						case 1:
							currentPageIndex=currentPageIndex+27;
							break;
						case 2:
							currentPageIndex=currentPageIndex+18;
							break;
						case 3:
							currentPageIndex=currentPageIndex+9;
							break;
					}

					getData();
				}
			}
		});

		binding.btPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentPageIndex>0){

					// Prev steps the offset back and trims totalDisplayingRecords to the end of
					// the page before that, since getData adds that page's size again. At step 27
					// with a range end of 60 (the last page held 6), 60%27 is 6, so 33 is removed
					// to leave 27; at 54, 54 is removed to leave 0.
					switch (binding.spNoOfPage.getSelectedItemPosition()){
						case 0:
							if(totalDisplayingRecords%90==0){
								currentPageIndex=currentPageIndex-90;
								totalDisplayingRecords=totalDisplayingRecords-180;
							}else {
								currentPageIndex=currentPageIndex-90;
								totalDisplayingRecords=totalDisplayingRecords-((totalDisplayingRecords%90)+90);
							}
							break;
						case 1:
							if(totalDisplayingRecords%27==0){
								currentPageIndex=currentPageIndex-27;
								totalDisplayingRecords=totalDisplayingRecords-54;
							}else {
								currentPageIndex=currentPageIndex-27;
								totalDisplayingRecords=totalDisplayingRecords-((totalDisplayingRecords%27)+27);
							}
							break;
						case 2:
							if(totalDisplayingRecords%18==0){
								currentPageIndex=currentPageIndex-18;
								totalDisplayingRecords=totalDisplayingRecords-36;
							}else {
								currentPageIndex=currentPageIndex-18;
								totalDisplayingRecords=totalDisplayingRecords-((totalDisplayingRecords%18)+18);
							}
							break;
						case 3:
							if(totalDisplayingRecords%9==0){
								currentPageIndex=currentPageIndex-9;
								totalDisplayingRecords=totalDisplayingRecords-18;
							}else {
								currentPageIndex=currentPageIndex-9;
								totalDisplayingRecords=totalDisplayingRecords-((totalDisplayingRecords%9)+9);
							}
							break;
					}

					getData();
				}

			}
		});

		binding.addNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), AddProduct.class).putExtra("type",cmn.typAdd));
			}
		});
		
		PackageManager pm = mActivity.getPackageManager();
		// Voice search is offered only when at least one activity can handle a speech recognition
		// intent.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			isVoiceAvailable=false;
		}else {
			isVoiceAvailable=true;
		}
		
		binding.btVoiceSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isVoiceAvailable){startVoiceRecognitionActivity();}else {
					cmn.showToast("Voice Recogniser not available in your phone !!");
				}
			}
		});
		
		binding.ivClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Emptying the text fires afterTextChanged, which restores the whole page.
				binding.etFilter.setText("");
				binding.ivClear.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the activity resumes, including after AddProduct closes, it reloads from
		// offset zero.
		currentPageIndex=0;
		totalDisplayingRecords=0;
		getData();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// A dialog that is showing is dismissed and shown again for the new configuration;
		// otherwise nothing happens.
		if (dialogFrag.isAdded()) { // if is added to activity
			dialogFrag.dismiss();
			dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
		}
	}
	
	
	//Speech to Text------------------------------------------------
	
	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				"Speak & Search Now...");
		// The result comes back to onActivityResult under REQUEST_CODE.
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	
	//handle voice result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// put the first recognised phrase into the filter box
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Setting the text runs the filter watcher, so the page is filtered by the spoken
			// phrase.
			if (!matches.isEmpty()) {
				String recognisedspeak = matches.get(0);
				binding.etFilter.setText(recognisedspeak);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	void getData(){

		final Handler mHandler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The response text arrives under the "message" key; a null means there was no
				// response and only shows a toast.
				Bundle resBundle = msg.getData();
				String response = resBundle.getString("message");
				
				if (response != null) {
					try {
						// All three lists are cleared before parsing, so a response that is not a
						// JSON object leaves an empty list on screen after the notify in the
						// catch.
						dataList.clear();
						dataListFilter.clear();
						dataListTemp.clear();
						JSONObject js = new JSONObject(response);

						JSONArray jsonArray=js.optJSONArray("grid");
						// A missing "grid" array gives an empty page, and a missing "totalRecord"
						// gives 0.
						totalRecords=js.optInt("totalRecord");

						for(int i = 0; jsonArray != null && i< jsonArray.length(); i++) {
							Parser parser = new Parser(Product.this);
							dataList.add(parser.parseItem(jsonArray.optJSONObject(i)));
						}

						dataListFilter.addAll(dataList);
						dataListTemp.addAll(dataList);

						// setFooter raises the range end by this page's row count and notifies the
						// adapter.
						setFooter();
						String filterText = binding.etFilter.getText().toString();
						if (!filterText.isEmpty()) {
							// Writing the same text back fires afterTextChanged, so the old query
							// is applied to the new page; the cursor is then moved to the end.
							binding.etFilter.setText(filterText);
							binding.etFilter.setSelection(filterText.length());
						}
						isFirst=false;
					} catch (JSONException e) {
						e.printStackTrace();
						mAdapter.notifyDataSetChanged();
						Toast.makeText(Product.this, "Invalid Response From Server.", Toast.LENGTH_SHORT).show();
					}
					
				} else {
					Toast.makeText(Product.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
				}
			}
		};

		// The page size is the spinner text with " Items" removed, so an entry "20 Items" gives
		// maxResult=20; the sort fields are sent empty.
		String temp = binding.spNoOfPage.getSelectedItem().toString().replace(" Items","");
		new HttpRequest("product?startPosition="+currentPageIndex+"&maxResult="+temp+"&sortField=&sortDir=", new JSONObject(),mHandler1,Product.this).getAPI(true);

	}

	void deleteProduct(String id){
		final Handler mHandler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle resBundle = msg.getData();
				String response = resBundle.getString("message");
				
				if (response != null) {
					// Any non-null response counts as success, and the list then reloads from
					// offset zero.
					cmn.showToast("Deleted Successfully !!");
					currentPageIndex=0;
					totalDisplayingRecords=0;
					getData();
				} else {
					Toast.makeText(Product.this, "Not Got Response From Server.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// The id goes straight into the path, so id 42 sends product/42.
		new HttpRequest("product/"+id, new JSONObject(),mHandler1,Product.this).deleteAPI();
	}

	void setFooter(){
		totalDisplayingRecords = totalDisplayingRecords+dataList.size();
		dataListTemp.clear();
		dataListTemp.addAll(dataList);
		dataListFilter.clear();
		dataListFilter.addAll(dataList);
		// The first page of 27 rows out of 120 reads "0 - 27 of 120"; after Next with step 27 and
		// 27 more rows it reads "27 - 54 of 120".
		binding.headPages.setText(currentPageIndex+" - "+totalDisplayingRecords+" of "+totalRecords);
		mAdapter.notifyDataSetChanged();
	}
}
