/*
 * Pay service that routes payment through LdSDK in two steps: pay with an OrderInfo asks
 * LdSDK.createOrder for an order, and its result re-enters the PayParams overload, which opens the
 * SDK charge view through LdSDK.pay.
 */
package com.hk.zenvenix.channel.model;

import android.app.Activity;

import com.hk.zenvenix.channel.OrderEvent;
import com.hk.zenvenix.channel.ld.LdSDK;
import com.hk.zenvenix.entity.OrderInfo;
import com.hk.zenvenix.entity.PayParams;
import com.hk.zenvenix.listeners.PaymentListener;
import com.hk.zenvenix.service.impl.DefaultPayService;

public class LdPayService extends DefaultPayService {
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PaymentListener listener) {
        OrderEvent orderEvent = new OrderEvent(orderInfo) {
            @Override
            public void onOrderResult(PayParams payParams) {
                pay(activity, payParams, listener);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Order creation failures go straight to the listener with their code and message;
                // the SDK charge view is never opened.
                listener.onFailed(code, msg);
            }
        };
        LdSDK.getInstance().createOrder(orderEvent);
    }

    @Override
    public void pay(Activity activity, PayParams payParams, PaymentListener listener) {
        LdSDK.getInstance().pay(activity, payParams, listener);

    }

}
