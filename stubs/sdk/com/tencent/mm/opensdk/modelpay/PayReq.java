// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.opensdk.modelpay), not the vendor's code: the
// fields PayActivity fills from the server's prepay reply.
package com.tencent.mm.opensdk.modelpay;

/**
 * A request to pay a prepared order.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
