/*
 * Shows one order in a bottom sheet: the counterparty (brand or retailer), the order id, number,
 * date and status, a row per ordered item, a row per history entry, the money totals and the
 * distributor block. The order is handed in through the two-argument constructor, which also
 * stores it in the arguments bundle under "order". When the sheet is rebuilt through the empty
 * constructor, onCreate restores the order from that bundle, and onCreateView then fills every
 * view from it. Item and history rows are built one by one and appended to placeHolder and
 * placeHolderHistory, and the totals are written only after the item loop has summed them.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenvavex.salesforceautomation.Models.OrderItemsModel;
import com.fenvavex.salesforceautomation.Models.OrdersHistoryModel;
import com.fenvavex.salesforceautomation.Models.OrdersModel;
import com.fenvavex.salesforceautomation.R;
import com.fenvavex.salesforceautomation.Utils.Comman;
import com.fenvavex.salesforceautomation.databinding.LayOrderDetailBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DialogOrderDetails extends BottomSheetDialogFragment {
    private LayOrderDetailBinding binding;
    Activity ctx;
    Comman cmn;

    public interface OrderListener {
        void orderUpdated();
    }
    OrderListener listener;
    /**
     * The order being shown, set by the two-argument constructor or restored in onCreate.
     * onCreateView dereferences it at once, so it must be non-null by then.
     */
    OrdersModel orderDetails;
    public DialogOrderDetails(Activity ctx, OrdersModel orderDetails) {
        this.listener = listener;
        this.ctx = ctx;
        cmn=new Comman(ctx);
        this.orderDetails = orderDetails;
        Bundle args = new Bundle();
        // Storing the order in the arguments is what lets onCreate recover it after re-creation.
        // putSerializable requires OrdersModel to be Serializable.
        args.putSerializable("order", orderDetails);
        setArguments(args);
    }

    /** The system re-creates the sheet through this constructor, after a rotation for one. */
    public DialogOrderDetails() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null order means the empty constructor was used, so ctx, cmn and the order are taken
        // from the host activity and the arguments. With the two-argument constructor all three
        // are already set and are kept.
        if (orderDetails == null) {
            ctx = getActivity();
            cmn = new Comman(ctx);
            orderDetails = (OrdersModel) getArguments().getSerializable("order");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.lay_order_detail, container, false);
        View view =binding.getRoot();

        // The type match ignores case. For the two types of order to the brand the counterparty
        // section is relabelled and filled from brandModel, and every other type uses retailer. If
        // that object is null, the section keeps its layout defaults.
        if (orderDetails.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND")||orderDetails.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND_BY_BRAND")){
            binding.titleRetailer.setText("Brand");
            if (orderDetails.brandModel!=null){
                binding.tvRetailerName.setText(""+orderDetails.brandModel.name);
                // A mail of "null" in any letter case counts as missing, like an empty one. The
                // view is then hidden rather than showing that text.
                if (!orderDetails.brandModel.email.isEmpty()&&!orderDetails.brandModel.email.equalsIgnoreCase("null"))
                    binding.tvRetailerMail.setText(""+orderDetails.brandModel.email);
                else
                    binding.tvRetailerMail.setVisibility(View.GONE);

                if (!orderDetails.brandModel.mobile.isEmpty()&&!orderDetails.brandModel.mobile.equalsIgnoreCase("null"))
                    binding.tvRetailerPhone.setText(""+cmn.replaceNull(orderDetails.brandModel.mobile));
                else
                    binding.tvRetailerPhone.setVisibility(View.GONE);

                // Address parts go through cmn.replaceNull and are joined with " , ". On the brand
                // path they come from brandModel.address, with area and pinCode read as plain
                // values.
                binding.tvRetailerAdd1.setText(cmn.replaceNull(orderDetails.brandModel.address.addressLine1)+" , "+cmn.replaceNull(orderDetails.brandModel.address.addressLine2)+" , "+cmn.replaceNull(orderDetails.brandModel.address.area));
                binding.tvRetailerAdd2.setText(cmn.replaceNull(orderDetails.brandModel.address.city.name)+" , "+cmn.replaceNull(orderDetails.brandModel.address.pinCode));
            }
        } else {
            if (orderDetails.retailer!=null){
                binding.tvRetailerName.setText(""+orderDetails.retailer.name);

                if (!orderDetails.retailer.email.isEmpty()&&!orderDetails.retailer.email.equalsIgnoreCase("null"))
                    binding.tvRetailerMail.setText(""+orderDetails.retailer.email);
                else
                    binding.tvRetailerMail.setVisibility(View.GONE);

                if (!orderDetails.retailer.mobile.isEmpty()&&!orderDetails.retailer.mobile.equalsIgnoreCase("null"))
                    binding.tvRetailerPhone.setText(""+cmn.replaceNull(orderDetails.retailer.mobile));
                else
                    binding.tvRetailerPhone.setVisibility(View.GONE);

                binding.tvRetailerPhone.setText(""+cmn.replaceNull(orderDetails.retailer.mobile));

                // On the retailer path area and pincode are objects, so their name fields are
                // used. City is an object on both paths.
                binding.tvRetailerAdd1.setText(cmn.replaceNull(orderDetails.retailer.addressLine1)+" , "+cmn.replaceNull(orderDetails.retailer.addressLine2)+" , "+cmn.replaceNull(orderDetails.retailer.area.name));
                binding.tvRetailerAdd2.setText(cmn.replaceNull(orderDetails.retailer.city.name)+" , "+cmn.replaceNull(orderDetails.retailer.pincode.name));
            }
        }


        binding.tvId.setText("ID : "+orderDetails.id);
        binding.tvOrderNo.setText("ORDER NO : "+orderDetails.orderNumber);
        // orderDate holds a number as text and is parsed with new Long, which throws
        // NumberFormatException if any character is not a digit. An empty string instead leaves
        // the label as "DATE : " with nothing after it.
        if (!orderDetails.orderDate.isEmpty()){
            String date = new Comman(ctx).getDate(new Long(orderDetails.orderDate));
            binding.tvOrderDate.setText("DATE : "+date);
        } else {
            binding.tvOrderDate.setText("DATE : ");
        }
        binding.tvOrderStatus.setText("STATUS : "+orderDetails.status);

        // tax is never changed below, so the tax line shows 0.0 and the total equals the subtotal.
        double subTotal=0,tax=0;

        // The list size is read once, before the loop. Each item gets its own freshly inflated
        // row, which is attached by addView at the end of the iteration.
        for (int i=0,l=orderDetails.orderItems.size();i<l;i++){

            View rowView = inflater.inflate(R.layout.row_oreder_summary, null);
            OrderItemsModel item = orderDetails.orderItems.get(i);

            TextView name = rowView.findViewById(R.id.name);
            TextView modal = rowView.findViewById(R.id.modal);
            ImageView image = rowView.findViewById(R.id.image);
            TextView qty = rowView.findViewById(R.id.quentity);
            TextView totalAmt = rowView.findViewById(R.id.totalPrice);
            TextView amt = rowView.findViewById(R.id.amt);

            // The product picture is decoded from its encodedString by Comman.getDecodedImage,
            // with a new Comman made for each row.
            image.setImageBitmap(new Comman(ctx).getDecodedImage(item.product.encodedString));
            name.setText(""+item.product.name);
            modal.setText(""+item.product.modelNumber);
            qty.setText("Quantity : "+item.quantity);

            // The unit price label shows product.price, but the row total and the subtotal use
            // item.amount. For amount 250.0 and quantity 3, the row shows 750.0 and 750.0 is added
            // to subTotal.
            amt.setText("Unit Price ₹ "+item.product.price);
            subTotal = subTotal +(item.amount*item.quantity);
            totalAmt.setText("Total Price : "+item.amount*item.quantity);
            binding.placeHolder.addView(rowView);
        }

        for (int i=0,l=orderDetails.orderHistory.size();i<l;i++){
            View rowView = inflater.inflate(R.layout.row_order_history, null);
            OrdersHistoryModel item = orderDetails.orderHistory.get(i);

            TextView date = rowView.findViewById(R.id.date);
            TextView status = rowView.findViewById(R.id.status);
            TextView user = rowView.findViewById(R.id.user);
            TextView comments = rowView.findViewById(R.id.comments);

            // History dates follow the same rule as the order date: an empty createdOn gives a
            // bare "DATE : ", and any other value is parsed as a long.
            if (!item.createdOn.isEmpty()){
                date.setText("DATE : "+new Comman(ctx).getDate(new Long(item.createdOn)));
            } else {
                date.setText("DATE : ");
            }
            status.setText("Status : "+item.status);
            user.setText("User : "+item.createdBy.fullName);
            // Comments that are empty or the text "null" still keep the row, showing just the
            // "Comments : " label.
            if(!item.comments.isEmpty()  && !item.comments.equalsIgnoreCase("null"))
                comments.setText("Comments : "+item.comments);
            else
                comments.setText("Comments : ");

            binding.placeHolderHistory.addView(rowView);
        }

        // The doubles are turned into text by string concatenation, so a subtotal of 750 prints as
        // "₹750.0".
        binding.idSubtotal.setText("₹"+subTotal);
        binding.tvTex.setText("₹"+tax);
        binding.tvTotal.setText("₹"+(subTotal+tax));

        // Without a distributor the block keeps its layout defaults. Note the address split here:
        // the first line ends with the region name, and the second line holds the area and city
        // names.
        if (orderDetails.distributor!=null){
            binding.tvDsrMail.setText(""+cmn.replaceNull(orderDetails.distributor.email));
            binding.tvDsrName.setText(""+cmn.replaceNull(orderDetails.distributor.name));
            binding.tvDsrPhone.setText(""+cmn.replaceNull(orderDetails.distributor.mobile));

            binding.tvDsrAdd1.setText(cmn.replaceNull(orderDetails.distributor.addressLine1)+" , "+cmn.replaceNull(orderDetails.distributor.addressLine2)+" , "+cmn.replaceNull(orderDetails.distributor.region.name));
            binding.tvDsrAdd2.setText(cmn.replaceNull(orderDetails.distributor.area.name)+" , "+cmn.replaceNull(orderDetails.distributor.city.name));

        }

        return view;
    }
}
