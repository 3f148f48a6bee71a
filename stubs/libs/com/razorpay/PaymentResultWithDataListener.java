// Stand-in for Razorpay checkout's PaymentResultWithDataListener (com.razorpay): the activity
// that opens Checkout is told the payment's outcome here.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
