/*
 * Immutable order request holding a product, its price and the buying role. PayParams copies every
 * field and adds the server's order id. createOrder sends all of them except productDesc.
 */
package com.hk.zenvenix.entity;

/** money in the smallest currency unit */
public class OrderInfo {
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final int money;
    private final GameRoleInfo gameRoleInfo;

    public OrderInfo(String productId, String productName, String productDesc, int money, GameRoleInfo gameRoleInfo) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.money = money;
        this.gameRoleInfo = gameRoleInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getMoney() {
        return money;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
