// Stand-in for the union SDK's product (com.bh.sdk), which is not in the project: what the game asks to buy.
package com.bh.sdk;

public class LTProduct {

	private String orderId, productId, productName, productDesc, price, currency, coinNum, buyNum, rate, extension;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getPrice() {
		return price;
	}
}
