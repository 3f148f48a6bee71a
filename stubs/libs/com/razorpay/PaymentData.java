// Stand-in for Razorpay checkout's PaymentData (com.razorpay): the ids of a payment attempt.
// Only the checkout stand-in makes one.
package com.razorpay;

public class PaymentData {

    private final String paymentId;
    private final String orderId;

    PaymentData(String paymentId, String orderId) {
        this.paymentId = paymentId;
        this.orderId = orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }
}
