package com.bralerel.bestfriends.inapp.util;

/**
 * A bought item: its product id (sku) and the store's order id.
 */
public class Purchase {

	private String sku;
	private String orderId;

	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
