package com.hk.zenvenix.channel;

import com.hk.zenvenix.entity.OrderInfo;
import com.hk.zenvenix.entity.PayParams;

/**
 * An order to create on the game server and the answer to it.
 */
public abstract class OrderEvent {
    private final OrderInfo orderInfo;

    public OrderEvent(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public abstract void onOrderResult(PayParams payParams);

    public abstract void onFailure(int code, String msg);
}
