/*
 * Shows an order's invoice in a bottom sheet: the invoice number and date, the counterparty (brand
 * or retailer), a row per ordered item, a row per history entry, the money totals and the
 * distributor block. The order travels the same way as in the details sheet. The two-argument
 * constructor keeps it and also puts it in the arguments under "order", onCreate restores it when
 * the empty constructor was used, and onCreateView fills all views from it in a single pass. Rows
 * are appended to placeHolder and placeHolderHistory as they are built.
 */
package com.fenvavex.salesforceautomation.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.fenvavex.salesforceautomation.databinding.LayOrderInvoiceBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DialogOrderInvoice extends BottomSheetDialogFragment {
    private LayOrderInvoiceBinding binding;
    Activity ctx;
    Comman cmn;

    public interface OrderListener {
        void orderUpdated();
    }
    OrderListener listener;
    /**
     * Order whose invoice is shown. invoiceModel is dereferenced straight away in onCreateView, so
     * both the order and its invoiceModel must be present.
     */
    OrdersModel orderDetails;
    public DialogOrderInvoice(Activity ctx, OrdersModel orderDetails) {
        this.listener = listener;
        this.ctx = ctx;
        cmn=new Comman(ctx);
        this.orderDetails = orderDetails;
        Bundle args = new Bundle();
        // Only the arguments survive re-creation through the empty constructor, so this bundle
        // entry is the order's sole way back into onCreate.
        args.putSerializable("order", orderDetails);
        setArguments(args);
    }

    /** The system re-creates the sheet through this constructor, after a rotation for one. */
    public DialogOrderInvoice() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null order means the sheet was rebuilt, so the context, the Comman helper and the
        // order are all re-derived from the activity and the arguments.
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

        binding = DataBindingUtil.inflate(inflater, R.layout.lay_order_invoice, container, false);
        View view =binding.getRoot();

        binding.tvInvoiceNo.setText(""+orderDetails.invoiceModel.invoiceNumber);

        // The invoice date is parsed only when it is non-empty and digits only. A value such as
        // "12a" therefore shows a bare "DATE : " instead of reaching new Long and throwing.
        if (!orderDetails.invoiceModel.invoiceDate.isEmpty() && TextUtils.isDigitsOnly(orderDetails.invoiceModel.invoiceDate)){
            String date = new Comman(ctx).getDate(new Long(orderDetails.invoiceModel.invoiceDate));
            binding.tvInvoiceDate.setText("DATE : "+date);
        } else {
            binding.tvInvoiceDate.setText("DATE : ");
        }
        // tax stays 0 throughout, so the total shown below always equals the subtotal.
        double subTotal=0,tax=0;

        // The type match ignores case. The two types of order to the brand fill the counterparty
        // from brandModel under a "Brand" title, and all other types use retailer. A null source
        // leaves the section at its layout defaults.
        if (orderDetails.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND")||orderDetails.type.equalsIgnoreCase("DISTRIBUTOR_TO_BRAND_BY_BRAND")){
            binding.titleRetailer.setText("Brand");
            if (orderDetails.brandModel!=null){
                binding.tvRetailerName.setText(""+orderDetails.brandModel.name);

                // An empty mail or one reading "null" (in any case) hides the mail view. The same
                // test is applied to the phone just below.
                if (!orderDetails.brandModel.email.isEmpty()&&!orderDetails.brandModel.email.equalsIgnoreCase("null"))
                    binding.tvRetailerMail.setText(""+orderDetails.brandModel.email);
                else
                    binding.tvRetailerMail.setVisibility(View.GONE);

                if (!orderDetails.brandModel.mobile.isEmpty()&&!orderDetails.brandModel.mobile.equalsIgnoreCase("null"))
                    binding.tvRetailerPhone.setText(""+cmn.replaceNull(orderDetails.brandModel.mobile));
                else
                    binding.tvRetailerPhone.setVisibility(View.GONE);

                // Brand addresses come from the nested address object, where area and pinCode are
                // plain values rather than objects with a name.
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

                // Retailer area, city and pincode are objects, and their name fields are joined
                // with " , " after passing through cmn.replaceNull.
                binding.tvRetailerAdd1.setText(cmn.replaceNull(orderDetails.retailer.addressLine1)+" , "+cmn.replaceNull(orderDetails.retailer.addressLine2)+" , "+cmn.replaceNull(orderDetails.retailer.area.name));
                binding.tvRetailerAdd2.setText(cmn.replaceNull(orderDetails.retailer.city.name)+" , "+cmn.replaceNull(orderDetails.retailer.pincode.name));
            }
        }


        // Each ordered item gets its own inflated summary row, and the row total feeds the running
        // subtotal.
        for (int i=0,l=orderDetails.orderItems.size();i<l;i++){

            OrderItemsModel item = orderDetails.orderItems.get(i);
            View rowView = inflater.inflate(R.layout.row_oreder_summary, null);

            TextView name = rowView.findViewById(R.id.name);
            TextView model = rowView.findViewById(R.id.modal);
            TextView qty = rowView.findViewById(R.id.quentity);
            TextView price = rowView.findViewById(R.id.amt);
            ImageView image = rowView.findViewById(R.id.image);
            TextView totalPrice = rowView.findViewById(R.id.totalPrice);

            image.setImageBitmap(new Comman(ctx).getDecodedImage(item.product.encodedString));
            name.setText(""+item.product.name);
            model.setText(""+item.product.modelNumber);
            qty.setText("Quantity : "+item.quantity);

            // The unit price shown comes from product.price, while the totals use item.amount. For
            // amount 99.5 and quantity 2, the row total reads 199.0 and subTotal grows by 199.0.
            price.setText("Unit Price ₹ "+item.product.price);
            subTotal = subTotal +(item.amount*item.quantity);
            totalPrice.setText("Total Price : "+item.amount*item.quantity);

            binding.placeHolder.addView(rowView);
        }

        for (int i=0,l=orderDetails.orderHistory.size();i<l;i++){
            View rowView = inflater.inflate(R.layout.row_order_history, null);
            OrdersHistoryModel item = orderDetails.orderHistory.get(i);

            TextView date = rowView.findViewById(R.id.date);
            TextView status = rowView.findViewById(R.id.status);
            TextView user = rowView.findViewById(R.id.user);
            TextView comments = rowView.findViewById(R.id.comments);

            // An empty createdOn leaves the date blank. Otherwise the text is parsed as a long for
            // Comman.getDate, with no digits check like the one on the invoice date.
            if (!item.createdOn.isEmpty()){
                date.setText("DATE : "+new Comman(ctx).getDate(new Long(item.createdOn)));
            } else {
                date.setText("DATE : ");
            }
            status.setText("Status : "+item.status);
            user.setText("User : "+item.createdBy.fullName);
            // A comment that is empty or the literal "null" is shown as an empty "Comments : "
            // line.
            if(!item.comments.isEmpty()  && !item.comments.equalsIgnoreCase("null"))
                comments.setText("Comments : "+item.comments);
            else
                comments.setText("Comments : ");

            binding.placeHolderHistory.addView(rowView);
        }

        // String concatenation prints the doubles with a decimal part, for example "₹199.0".
        binding.idSubtotal.setText("₹"+subTotal);
        binding.tvTex.setText("₹"+tax);
        binding.tvTotal.setText("₹"+(subTotal+tax));

        // This block is filled only when a distributor is present. Its first address line ends
        // with the region name, and the second holds the area and city names.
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
