/*
 * Public-field holder for order data. CreateBuyOrderTask fills seven fields from the server's
 * orderInfo object.
 */
package com.garnorio.ccsdk;

public class SdkOrderInfo {
		public String packageTitle;			//充值包名称
		public String productId;			//充值包产品ID
		public String productTitle;			//产品名称
		public String orderAmount;			//充值包价格
		public String transactionNo;		//订单号
		public String partnerUserId;			//支付用户ID
		public String payResultNotifyUrl;	//充值结果通知地址
		public String orderId;				//订单ID
		public String ts;					//下单时间戳
		public String ext;
		
		/**
		 * Writes each name immediately followed by its value, with no separator, one per line.
		 * Null fields print as "null". orderId and ts are not included.
		 */
		public String toString(){
			StringBuilder builder = new StringBuilder();
			builder.append("packageTitle").append(packageTitle).append("\n");
			builder.append("productId").append(productId).append("\n");
			builder.append("productTitle").append(productTitle).append("\n");
			builder.append("orderAmount").append(orderAmount).append("\n");
			builder.append("transactionNo").append(transactionNo).append("\n");
			builder.append("partnerUserId").append(partnerUserId).append("\n");
			builder.append("payResultNotifyUrl").append(payResultNotifyUrl).append("\n");
			builder.append("ext").append(ext).append("\n");
			
			return builder.toString();
		}
		
	}
