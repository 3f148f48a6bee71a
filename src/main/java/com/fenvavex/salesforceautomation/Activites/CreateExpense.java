/*
 * Builds an expense-entry screen where the user stacks expense cards; each card holds one or more
 * category rows, and each row can show up to three bill images picked from the gallery or the
 * camera. The cards are kept as AddExpenseModel objects in dataList, and their root views sit in
 * placeHolder. addUpdateData builds the first card once; after that, every call rebuilds all cards
 * from dataList, re-tagging them and rewiring their listeners. Adding or removing a card or row
 * first changes the lists and then calls addUpdateData, so the screen follows them. An attachment
 * tap stores the target slot in currentImage and currentLayout before opening the picker, and
 * onActivityResult fills that slot when the picked image comes back.
 */
package com.fenvavex.salesforceautomation.Activites;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvavex.salesforceautomation.Models.AddExpenseModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.google.android.material.textfield.TextInputEditText;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;

import java.util.ArrayList;

import www.linwg.org.lib.LCardView;

/**
 * Keeps the whole form in memory as inflated views held inside the models. A rebuild re-attaches
 * those same view objects rather than inflating new ones, so whatever was typed into them stays
 * with them.
 */
public class CreateExpense extends AppCompatActivity {

    /**
     * Container for the expense cards. A rebuild clears it and re-adds the cards' root views in
     * dataList order.
     */
    LinearLayout placeHolder;
    /**
     * The activity itself, kept so it can be handed to Comman.
     */
    Activity ctx;
    /**
     * Request code given to ImagePicker and checked again in onActivityResult, so a result is
     * applied only when it carries this code.
     */
    int requestIdentity=100;
    /**
     * Shared by every row: the most recent attachment tap decides which image view receives the
     * next picked image.
     */
    ImageView currentImage;
    /**
     * Slot container that goes with currentImage; making it visible is what marks the slot as
     * taken.
     */
    RelativeLayout currentLayout;
    /**
     * One model per card, in screen order. During a rebuild each card's index in this list is also
     * written into its root view's tag.
     */
    ArrayList<AddExpenseModel>dataList=new ArrayList<>();

    /**
     * True until the first card has been built; it selects which branch addUpdateData takes.
     */
    boolean isFirst=true;

    /**
     * Helper used here for toasts and date pickers.
     */
    Comman cmn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_expense);

       // The back button just closes the screen.
       findViewById(R.id.backBt).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });


        // Must be set before cmn is built from it.
        ctx=this;
        cmn=new Comman(ctx);
        placeHolder=findViewById(R.id.placeHolder);
        // Appends a fresh card and rebuilds the screen.
        findViewById(R.id.addMoreExpense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewTemplete();

            }
        });
        // Shows the confirmation toast and closes the screen.
        findViewById(R.id.btAddExpense).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cmn.showToast("Expense Added Successfully !!");
                finish();

            }
        });

            // isFirst is still true at this point, so this call builds the initial card.
            addUpdateData();

    }

    /**
     * Creates a new card with one category row and adds it to dataList. It then rebuilds the
     * screen so the new card gets its tag and listeners along with the others.
     */
    void addNewTemplete() {

      AddExpenseModel mod=new AddExpenseModel();




        // Inflated without a parent, so the root's own layout attributes from the XML are not
        // applied; placeHolder supplies default layout params when the view is added.
        View v=getLayoutInflater().inflate(R.layout.layout_expense,null);
        // Provisional tag equal to the new card's index, for example 1 when one card already
        // exists. The rebuild rewrites it anyway.
        v.setTag(dataList.size());

        Log.e("view tag"," -== "+v.getTag());
        View subLayout=getLayoutInflater().inflate(R.layout.layout_expense_cat,null);

        mod.root=v;
        // Every card starts with one category row.
        mod.expense.add(subLayout);
        // Added here, then detached again by the rebuild's removeAllViews and re-added in list
        // order with the other cards.
        placeHolder.addView(v);
        dataList.add(mod);
        addUpdateData();




    }

    /**
     * Works in two modes, chosen by isFirst. The first call builds and wires the initial card and
     * adds it to dataList. Every later call clears placeHolder and re-adds and rewires all cards
     * from dataList, numbering their tags 0, 1, 2 and so on. Callers change dataList or a card's
     * rows first and then call this to bring the screen in line.
     */
    void addUpdateData(){



        if (isFirst)

        {
            AddExpenseModel mod=new AddExpenseModel();




            View v=getLayoutInflater().inflate(R.layout.layout_expense,null);
            mod.root=v;


            View subLayout=getLayoutInflater().inflate(R.layout.layout_expense_cat,null);

            mod.expense.add(subLayout);
            // The initial card is element 0 of dataList.
            v.setTag(0);


            ImageView delRoot=v.findViewById(R.id.ivDelete);
            // A lone card cannot be deleted, so its delete icon is hidden.
            delRoot.setVisibility(View.GONE);
            LinearLayout childPlaceholder=v.findViewById(R.id.childPlaceholder);
            // Cleared so the container holds only the rows listed in mod.expense.
            childPlaceholder.removeAllViews();





            // Wires each category row of this card; on this first build there is exactly one.
            for (int h=0;h<mod.expense.size();h++){

                View sub=mod.expense.get(h);
                ImageView deleteImage1=sub.findViewById(R.id.ivDeleteOne);
                ImageView billOne=sub.findViewById(R.id.biilOne);
                ImageView billTwo=sub.findViewById(R.id.biilTwo);
                ImageView deleteImage2=sub.findViewById(R.id.ivDeleteTwo);
                ImageView billThree=sub.findViewById(R.id.biilThree);
                ImageView deleteImage3=sub.findViewById(R.id.ivDeleteThree);
                RelativeLayout layImage1=sub.findViewById(R.id.layImageOne);
                RelativeLayout layImage2=sub.findViewById(R.id.layImageTwo);
                RelativeLayout layImage3=sub.findViewById(R.id.layImageThree);
                Button attachment=sub.findViewById(R.id.ivAttachment);



                // Hiding a slot is how an attachment is dropped; the attachment button then treats
                // that slot as free again.
                deleteImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layImage1.setVisibility(View.GONE);
                    }
                });

                deleteImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layImage2.setVisibility(View.GONE);
                    }
                });

                deleteImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layImage3.setVisibility(View.GONE);
                    }
                });

                delRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataList.remove(0);
                       addUpdateData();
                    }
                });









                attachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks a slot by visibility. With all three slots visible nothing opens.
                        // With slots one and two visible, the third is used; with only slot one
                        // visible, the second is used; otherwise the first is used. For example,
                        // if slot one was deleted while slot two stays visible, the next pick goes
                        // into slot one.
                        if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE && layImage3.getVisibility()==View.VISIBLE){
                            cmn.showToast("Maximum 3 Attachments are allowed !!");
                        }
                        else {
                            if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE){
                                currentImage=billThree;
                                currentLayout=layImage3;
                                openFilePicker();

                            }else {
                                if (layImage1.getVisibility()==View.VISIBLE){
                                    currentImage=billTwo;
                                    currentLayout=layImage2;
                                    openFilePicker();

                                }else {
                                    currentImage=billOne;
                                    currentLayout=layImage1;
                                    openFilePicker();

                                }

                            }


                        }




                    }
                });

                childPlaceholder.addView(sub);





            }
            LCardView cardRemovesub=v.findViewById(R.id.cardRemove);
            LCardView cardAdd=v.findViewById(R.id.cardAdd);

            // The remove-row card is offered only when more than one row exists, so a card never
            // loses its last row.
            if (mod.expense.size()>1)
            {
                cardRemovesub.setVisibility(View.VISIBLE);
            }
            else {
                cardRemovesub.setVisibility(View.GONE);

            }

            TextInputEditText etDate=v.findViewById(R.id.etDate);

            // Tapping the date field opens cmn's date picker bound to that same field.
            etDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   cmn.showDatePicker(etDate);
                }
            });

            cardAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // New category row for this card, inflated without a parent like the others.
                    View subL=getLayoutInflater().inflate(R.layout.layout_expense_cat,null);

                    mod.expense.add(subL);

                    childPlaceholder.addView(subL);
                    // The rebuild wires every row, the new one too.
                    addUpdateData();





                    // After an add the card holds at least two rows, so this branch always shows
                    // the remove card.
                    if (mod.expense.size()>1)
                    {
                        cardRemovesub.setVisibility(View.VISIBLE);
                    }
                    else {
                        cardRemovesub.setVisibility(View.GONE);

                    }

                }


            });

            // Removes only the last row, and only while more than one remains. For example, with
            // three rows one tap leaves two and keeps the card shown; a second tap leaves one and
            // hides the card.
            cardRemovesub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mod.expense.size()>1)
                    {

                        // The view is removed before the list entry because both are found through
                        // the same last index.
                        childPlaceholder.removeView(mod.expense.get(mod.expense.size()-1));
                        mod.expense.remove(mod.expense.size()-1);




                        if (mod.expense.size()>1)
                        {
                            cardRemovesub.setVisibility(View.VISIBLE);
                        }
                        else {
                            cardRemovesub.setVisibility(View.GONE);

                        }
                    }
                }


                });

            v.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View vl) {

                    Log.e("view tag"," -== "+mod.root.getTag());
                    dataList.remove(mod.root.getTag());
                    Log.e("size of list",dataList.size()+"");
                    placeHolder.removeView(v);
                }
            });
            // The model joins dataList at index 0, matching the tag set above.
            dataList.add(mod);
            placeHolder.addView(v);
            // Every later call now takes the rebuild branch.
            isFirst=false;




        }else {


            // Rebuild path: the root views held in the models are re-added, not re-inflated.
            placeHolder.removeAllViews();


            // With two or more cards, each card shows its delete icon; with one card, the else
            // branch hides it.
            if (dataList.size()>1){

                int j=0;
                for (AddExpenseModel mood:dataList) {
                    View v=mood.root;
                    // Tags follow the current list order. After removing element 1 of three cards,
                    // the former third card becomes tag 1.
                    mood.root.setTag(j);
                    ImageView deleteMain=v.findViewById(R.id.ivDelete);

                    deleteMain.setVisibility(View.VISIBLE);
                    LinearLayout cpl=v.findViewById(R.id.childPlaceholder);
                    // The rows are cleared before being re-added from mood.expense, so a row
                    // already appended to cpl is not shown twice.
                    cpl.removeAllViews();
                    for (int h=0;h<mood.expense.size();h++){

                        View sub=mood.expense.get(h);
                        ImageView deleteImage1=sub.findViewById(R.id.ivDeleteOne);
                        ImageView billOne=sub.findViewById(R.id.biilOne);
                        ImageView billTwo=sub.findViewById(R.id.biilTwo);
                        ImageView deleteImage2=sub.findViewById(R.id.ivDeleteTwo);
                        ImageView billThree=sub.findViewById(R.id.biilThree);
                        ImageView deleteImage3=sub.findViewById(R.id.ivDeleteThree);
                        RelativeLayout layImage1=sub.findViewById(R.id.layImageOne);
                        RelativeLayout layImage2=sub.findViewById(R.id.layImageTwo);
                        RelativeLayout layImage3=sub.findViewById(R.id.layImageThree);
                        Button attachment=sub.findViewById(R.id.ivAttachment);



                        deleteImage1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage1.setVisibility(View.GONE);
                            }
                        });

                        deleteImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage2.setVisibility(View.GONE);
                            }
                        });

                        deleteImage3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage3.setVisibility(View.GONE);
                            }
                        });

                        int finalJ = j;
                        deleteMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataList.remove(finalJ);
                                addUpdateData();
                            }
                        });


                        // Same first-free-slot rule as on the first card, bound to this row's own
                        // three slots.
                        attachment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {




                                if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE && layImage3.getVisibility()==View.VISIBLE){
                                    cmn.showToast("Maximum 3 Attachments are allowed !!");
                                }
                                else {
                                    if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE){
                                        currentImage=billThree;
                                        currentLayout=layImage3;
                                        openFilePicker();

                                    }else {
                                        if (layImage1.getVisibility()==View.VISIBLE){
                                            currentImage=billTwo;
                                            currentLayout=layImage2;
                                            openFilePicker();

                                        }else {
                                            currentImage=billOne;
                                            currentLayout=layImage1;
                                            openFilePicker();

                                        }

                                    }


                                }




                            }
                        });

                        cpl.addView(sub);





                    }
                    LCardView cardRemovesub1=v.findViewById(R.id.cardRemove);
                    LCardView cardAdds=v.findViewById(R.id.cardAdd);

                    // Recomputed on each rebuild from this card's current row count.
                    if (mood.expense.size()>1)
                    {
                        cardRemovesub1.setVisibility(View.VISIBLE);
                    }
                    else {
                        cardRemovesub1.setVisibility(View.GONE);

                    }

                    TextInputEditText etDate=v.findViewById(R.id.etDate);

                    etDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vd) {

                            cmn.showDatePicker(etDate);
                        }
                    });

                    // Adds a row to this card only, then rebuilds all cards.
                    cardAdds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vds) {



                            View subL=getLayoutInflater().inflate(R.layout.layout_expense_cat,null);


                            // Added to cpl and to the list, then the rebuild clears cpl and
                            // re-adds from the list, so the row appears once and gets its
                            // listeners.
                            cpl.addView(subL);
                            mood.expense.add(subL);
                            addUpdateData();






                            // The card now holds at least two rows, so this shows the remove card.
                            if (mood.expense.size()>1)
                            {
                                cardRemovesub1.setVisibility(View.VISIBLE);
                            }
                            else {
                                cardRemovesub1.setVisibility(View.GONE);

                            }

                        }


                    });

                    // Trims this card's last row without a rebuild. The other rows keep the
                    // listeners wired earlier.
                    cardRemovesub1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vd) {

                            if (mood.expense.size()>1)
                            {

                                cpl.removeView(mood.expense.get(mood.expense.size()-1));
                                mood.expense.remove(mood.expense.size()-1);




                                if (mood.expense.size()>1)
                                {
                                    cardRemovesub1.setVisibility(View.VISIBLE);
                                }
                                else {
                                    cardRemovesub1.setVisibility(View.GONE);

                                }
                            }
                        }


                    });

                    // Deletes the card by the index held in its tag, which the rebuild set. For
                    // example, tapping the card tagged 2 removes dataList element 2, and the
                    // rebuild then re-tags the remaining cards from 0.
                    v.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vsd) {
                            int vTag=(int) mood.root.getTag();
                            Log.e("view tag"," -== "+vTag);
                            dataList.remove(vTag);
                            Log.e("size of list",dataList.size()+"");
                            placeHolder.removeView(v);
                            addUpdateData();

                        }
                    });

                    placeHolder.addView(v);
                    j++;

                }




            }
            else {
                placeHolder.removeAllViews();

                int j=0;
                // Single-card case: the wiring is the same, but the delete icon is hidden so the
                // last card stays.
                for (AddExpenseModel mood:dataList) {
                    View v=mood.root;
                    mood.root.setTag(j);
                    ImageView deleteMain=v.findViewById(R.id.ivDelete);

                    deleteMain.setVisibility(View.GONE);
                    LinearLayout cpl=v.findViewById(R.id.childPlaceholder);
                    cpl.removeAllViews();
                    for (int h=0;h<mood.expense.size();h++){

                        View sub=mood.expense.get(h);
                        ImageView deleteImage1=sub.findViewById(R.id.ivDeleteOne);
                        ImageView billOne=sub.findViewById(R.id.biilOne);
                        ImageView billTwo=sub.findViewById(R.id.biilTwo);
                        ImageView deleteImage2=sub.findViewById(R.id.ivDeleteTwo);
                        ImageView billThree=sub.findViewById(R.id.biilThree);
                        ImageView deleteImage3=sub.findViewById(R.id.ivDeleteThree);
                        RelativeLayout layImage1=sub.findViewById(R.id.layImageOne);
                        RelativeLayout layImage2=sub.findViewById(R.id.layImageTwo);
                        RelativeLayout layImage3=sub.findViewById(R.id.layImageThree);
                        Button attachment=sub.findViewById(R.id.ivAttachment);



                        deleteImage1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage1.setVisibility(View.GONE);
                            }
                        });

                        deleteImage2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage2.setVisibility(View.GONE);
                            }
                        });

                        deleteImage3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layImage3.setVisibility(View.GONE);
                            }
                        });

                        int finalJ = j;
                        deleteMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataList.remove(finalJ);
                                addUpdateData();
                            }
                        });


                        // Same slot choice as in the other branches.
                        attachment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {




                                if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE && layImage3.getVisibility()==View.VISIBLE){
                                    cmn.showToast("Maximum 3 Attachments are allowed !!");
                                }
                                else {
                                    if (layImage1.getVisibility()==View.VISIBLE && layImage2.getVisibility()==View.VISIBLE){
                                        currentImage=billThree;
                                        currentLayout=layImage3;
                                        openFilePicker();

                                    }else {
                                        if (layImage1.getVisibility()==View.VISIBLE){
                                            currentImage=billTwo;
                                            currentLayout=layImage2;
                                            openFilePicker();

                                        }else {
                                            currentImage=billOne;
                                            currentLayout=layImage1;
                                            openFilePicker();

                                        }

                                    }


                                }




                            }
                        });

                        cpl.addView(sub);





                    }
                    LCardView cardRemovesub1=v.findViewById(R.id.cardRemove);
                    LCardView cardAdds=v.findViewById(R.id.cardAdd);

                    if (mood.expense.size()>1)
                    {
                        cardRemovesub1.setVisibility(View.VISIBLE);
                    }
                    else {
                        cardRemovesub1.setVisibility(View.GONE);

                    }

                    TextInputEditText etDate=v.findViewById(R.id.etDate);

                    etDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vd) {

                            cmn.showDatePicker(etDate);
                        }
                    });

                    // Grows this card by one row and rebuilds; the remove card then appears
                    // because the row count is above one.
                    cardAdds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vds) {



                            View subL=getLayoutInflater().inflate(R.layout.layout_expense_cat,null);


                            cpl.addView(subL);
                            mood.expense.add(subL);
                            addUpdateData();






                            if (mood.expense.size()>1)
                            {
                                cardRemovesub1.setVisibility(View.VISIBLE);
                            }
                            else {
                                cardRemovesub1.setVisibility(View.GONE);

                            }

                        }


                    });

                    // Same last-row removal as in the multi-card branch, guarded so at least one
                    // row remains.
                    cardRemovesub1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View vd) {

                            if (mood.expense.size()>1)
                            {

                                cpl.removeView(mood.expense.get(mood.expense.size()-1));
                                mood.expense.remove(mood.expense.size()-1);




                                if (mood.expense.size()>1)
                                {
                                    cardRemovesub1.setVisibility(View.VISIBLE);
                                }
                                else {
                                    cardRemovesub1.setVisibility(View.GONE);

                                }
                            }
                        }


                    });

                    // The index moves on before the view is added; the order does not matter
                    // because the tag was already set.
                    j++;






                    placeHolder.addView(v);

                }


            }



        }



    }


    /**
     * Runs when the picker returns, and applies the picked image to the slot chosen by the most
     * recent attachment tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK&&data!=null){
            // The picker returns its selection under this extra key as a list of Image objects.
            ArrayList<Image>fileList=data.getParcelableArrayListExtra("ImagePickerImages");
            Log.e("Image Array ","Size = "+fileList.size()+"Request code = "+requestCode);

            // The request code must match the one used for the picker, and an attachment tap must
            // already have chosen a slot.
            if (requestCode==requestIdentity&&currentImage!=null&&currentLayout!=null){
                // Only the first image is used, matching the one-image picker. The slot is then
                // made visible, so the attachment button counts it as taken.
                currentImage.setImageURI(Uri.parse(fileList.get(0).getPath()));
                currentLayout.setVisibility(View.VISIBLE);
            }







        }


    }
    /**
     * Opens the image picker for a single image, offering album folders plus a camera option. Its
     * request code is requestIdentity, so the result comes back to onActivityResult and passes its
     * check.
     */
    void openFilePicker() {


        ImagePicker.with(this)
                .setToolbarColor("#1EBAD3")
                .setStatusBarColor("#1EBAD3")
                .setToolbarTextColor("#FFFFFF")
                .setToolbarIconColor("#FFFFFF")
                .setProgressBarColor("#4CAF50")
                .setBackgroundColor("#FFFFFF")
                .setCameraOnly(false)
                .setMultipleMode(false)
                .setFolderMode(true)
                .setShowCamera(true)
                .setFolderTitle("Albums")
                .setImageTitle("Galleries")
                .setDoneTitle("Done")
                .setLimitMessage("You have reached selection limit")
                .setMaxSize(1)
                .setSavePath("ImagePicker")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(requestIdentity)
                .setKeepScreenOn(true)
                .start();
    }


}
