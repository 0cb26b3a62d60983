/*
 * Names the item to pay for by dataId, the pay channel, a body text and an order type.
 */
package com.zx.yixing.bean;

/**
 * Request body of app/pay/createOrder.
 */
public class PayRequestBean {

    /**
     * An int, so a FuncEntityBean id can be copied over directly without conversion.
     */
    private int dataId;
    /**
     * "wxpay" or "alipay".
     */
    private String payWay;
    private String body;
    /**
     * Text, unlike the int dataId; it is sent exactly as set.
     */
    private String orderType;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
