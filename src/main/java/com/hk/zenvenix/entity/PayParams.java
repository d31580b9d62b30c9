package com.hk.zenvenix.entity;

/**
 * An order created on the game server: its id and the OrderInfo it was made from.
 */
public class PayParams extends OrderInfo {
    private final String orderID;

    public PayParams(String orderID, OrderInfo order) {
        super(order.getProductId(), order.getProductName(), order.getProductDesc(), order.getMoney(), order.getGameRoleInfo());
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }
}
