/*
 * Pays either from a plain OrderInfo or from an order already created as PayParams. Because
 * PayParams extends OrderInfo, a PayParams-typed argument selects the second overload.
 */
package com.hk.zenvenix.service.annotation;

import android.app.Activity;

import com.hk.zenvenix.entity.OrderInfo;
import com.hk.zenvenix.entity.PayParams;
import com.hk.zenvenix.listeners.PaymentListener;

public interface IPayService {
    void pay(Activity activity, OrderInfo orderInfo, PaymentListener listener);

    void pay(Activity activity, PayParams payParams, PaymentListener listener);
}
