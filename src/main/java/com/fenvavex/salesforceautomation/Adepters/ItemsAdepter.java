/*
 * Shows catalogue items with a quantity box per row and keeps the typed quantities in a
 * caller-supplied list of strings indexed like the item list. Add-to-cart and save-for-later
 * requests go to an ItemListener with the parsed quantity. onBindViewHolder restores the stored
 * quantity into the box and computes the subtotal from it. It then attaches a TextWatcher that
 * writes each edit back into quentityValues, so entered values outlive the row views. Tapping the
 * image opens showDialog, a full-screen zoomable view of the same server image. quentityValues
 * must hold at least as many entries as dataList, since each bind reads the entry at its position.
 */
package com.fenvavex.salesforceautomation.Adepters;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavex.salesforceautomation.Models.ItemsModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.Utils.HttpRequest;
import com.fenvavex.salesforceautomation.Utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ItemsAdepter extends RecyclerView.Adapter<ItemsAdepter.MyViewHolder> {

    private ArrayList<ItemsModel> dataList;
    Activity ctx;
    ItemListener listener;
    /**
     * Shared with the caller through the constructor; an empty string marks a row with no
     * quantity.
     */
    ArrayList<String> quentityValues=new ArrayList<>();

    public ItemsAdepter(ArrayList<ItemsModel> dataList, Activity ctx, ItemListener listener, ArrayList<String> quentityValues) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.listener = listener;
        this.quentityValues=quentityValues;
    }


    @Override
    public ItemsAdepter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_items, parent, false);
        return new ItemsAdepter.MyViewHolder(itemView);
    }

    @Override
        public void onBindViewHolder(final ItemsAdepter.MyViewHolder holder, final int position) {
        // Together with getItemViewType returning the position, this keeps a holder tied to one
        // row, so the TextWatcher and click listeners added here are not reused for another item.
        holder.setIsRecyclable(false);
        final ItemsModel model=dataList.get(position);
        holder.itemName.setText(""+model.name);
        // A description holding the literal text "null", or nothing at all, is hidden instead of
        // shown.
        if(model.description.equalsIgnoreCase("null") || model.description.isEmpty())
            holder.description.setVisibility(View.GONE);
        else
            holder.description.setText(""+model.description);

        holder.model.setText("Model : "+model.modelNumber);
        // A unit longer than two characters moves to a second line after the slash, so "kg" stays
        // on the price line while "Box" wraps.
        if(model.unit.length()>2){
            holder.mrp.setText("₹ "+model.price+"/\n"+model.unit);

        }else
            holder.mrp.setText("₹ "+model.price+"/"+model.unit);
        // This subtotal reads the stored quantity, which is written into the box below.
        String totalVal = quentityValues.get(position);
        double total=0;
        if (!totalVal.isEmpty()){
            total = model.price * parseQuantity(totalVal);
        }
        // The bitmap decoded from the model's encoded string is set first; Picasso then loads the
        // image from imageUrl plus the item id and shows the placeholder until it arrives.
        holder.itemImage.setImageBitmap(new Comman(ctx).getDecodedImage(model.encodedString));

        Picasso
                .get()
                .load(HttpRequest.imageUrl+model.id)
                .placeholder(R.drawable.placeholder)
                .into(holder.itemImage);

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(model.id);

            }
        });
        // The box is filled before the watcher is attached, so restoring the stored quantity does
        // not run afterTextChanged.
        holder.etQuentity.setText(quentityValues.get(position));
        holder.tvTotal.setText("Sub Total : "+total);
        holder.etQuentity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is non-empty and not exactly "0" counts as a quantity. With a price of
                // 40 and "2.5" typed, the subtotal is 100.0 and "2.5" is stored at this position.
                // "00" or "0.0" also take this branch, with a subtotal of 0.0. Only this branch
                // shows the add-to-cart button; the other leaves it as it was.
                if (!holder.etQuentity.getText().toString().isEmpty() && !holder.etQuentity.getText().toString().equals("0")){
                    double qun=parseQuantity(s.toString());
                    double tot=qun*model.price;
                    holder.tvTotal.setText("Sub Total : "+tot);
                    quentityValues.set(position,holder.etQuentity.getText().toString());
                    holder.btAddtocart.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Clearing the box or typing "0" stores an empty string, so a later bind shows
                    // an empty box and a subtotal of 0.
                    quentityValues.set(position,"");
                    holder.tvTotal.setText("Sub Total : 0");
                }
            }
        });
        holder.btAddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-to-cart and save-for-later parse a double, so decimal quantities pass through.
                if (!holder.etQuentity.getText().toString().isEmpty() ){
                    double qun=parseQuantity(holder.etQuentity.getText().toString());
                    // The position passed is the bind-time index into dataList, and the quantity
                    // is read from the box, not from quentityValues.
                    listener.addToCartClicked(v,position,qun);
                }

            }
        });
        holder.btSaveForLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.etQuentity.getText().toString().isEmpty() ){
                    double qun=parseQuantity(holder.etQuentity.getText().toString());
                    listener.saveForlaterClicked(v,position,qun );
                }

            }
        });
    }


    // A leading "." is read as "0.", so "." alone is 0 and ".5" is 0.5.
    private static double parseQuantity(String text) {
        return Double.parseDouble(text.startsWith(".") ? "0"+text : text);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName,description,mrp,model,tvTotal;
        public EditText etQuentity;
        ImageView itemImage;
        Button btAddtocart,btSaveForLater;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemName=(TextView) itemView.findViewById(R.id.itemName);
            description=(TextView) itemView.findViewById(R.id.description);
            mrp=(TextView) itemView.findViewById(R.id.price);
            model=(TextView) itemView.findViewById(R.id.model);
            tvTotal=(TextView) itemView.findViewById(R.id.tvTotal);
            etQuentity= (EditText) itemView.findViewById(R.id.etQuentity);
            btAddtocart= (Button) itemView.findViewById(R.id.btAddtocart);
            itemImage= (ImageView) itemView.findViewById(R.id.itemImage);
            btSaveForLater= (Button) itemView.findViewById(R.id.btSaveForLater);


        }
    }

    /**
     * Opens a dialog holding a TouchImageView loaded from the same URL as the row thumbnail; the
     * close view in that layout dismisses it.
     */
    void showDialog(String id){
        final Dialog nagDialog = new Dialog(ctx);
        nagDialog.setContentView(R.layout.zoom_image_view);
        TouchImageView imageView= (TouchImageView) nagDialog.findViewById(R.id.iv);
        Picasso
                .get()
                .load(HttpRequest.imageUrl+id)
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        nagDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nagDialog.dismiss();
            }
        });
        // Both dimensions are set to match the parent, so the zoom view takes the whole screen.
        nagDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nagDialog.show();
    }

    public interface ItemListener{
        public void addToCartClicked(View v,int position,double qunatity);
        public void saveForlaterClicked(View v,int position,double qunatity);

    }

    /**
     * Ids equal the position, so an id names a slot in the list rather than a particular item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView keeps a separate holder pool per row
     * and never binds one row's holder to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
