// Stand-in for Razorpay's Checkout (com.razorpay). Razorpay's checkout is a billing service that
// cannot be reached here, so the stand-in answers unpaid: open() takes no payment and reports a
// payment error (cancelled, no payment id, the order id from the options) to the activity, which
// implements PaymentResultWithDataListener, on the main thread after open() returns.
// Nothing makes it pay.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static final int PAYMENT_CANCELLED = 0;

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) return;
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        final PaymentData unpaid = new PaymentData(null, options.optString("order_id", null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_CANCELLED,
                        "Payment not made: the payment service cannot be reached", unpaid);
            }
        });
    }
}
