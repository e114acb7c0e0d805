/*
 * Builds a quoted key=value order string from an AlipayEntity and signs it with RSA through
 * SignUtils. pay runs the steps in order: it builds the order string, signs it with the key passed
 * through StringUtils.decode64String, URL-encodes only the signature, then appends the signature
 * and the sign type. Because signing comes before encoding, the signature covers the raw order
 * text.
 */
package com.ralnerix.office.health580.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.ralnerix.office.health580.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * description：支付宝工具类
 */
public class AlipayUtils {

    public static final int SDK_PAY_FLAG = 1;

    public static void pay(final Activity activity, AlipayEntity alipayEntity, Handler mHandler) {
        // 订单
        String orderInfo = getOrderInfo(alipayEntity);
        // 对订单做RSA 签名
        String sign = sign(orderInfo, StringUtils.decode64String(alipayEntity.getPrivate_rsa_key()));
        // If UTF-8 were reported as unsupported, the stack trace is printed and sign keeps its
        // unencoded value, so assembly continues with the raw signature.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
    }

    /**
     * create the order info. 创建订单信息
     */
    public static String getOrderInfo(AlipayEntity alipayEntity) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + alipayEntity.getPartner() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + alipayEntity.getSeller_id() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + alipayEntity.getOrder_code() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + StringUtils.decode64String(alipayEntity.getSubject()) + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + StringUtils.decode64String(alipayEntity.getBody()) + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + alipayEntity.getTotal_price() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + alipayEntity.getNotifyURL() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + alipayEntity.getItBPay();
        // 支付完成后跳转地址
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Every value is wrapped in double quotes except it_b_pay, which goes in bare. For
        // example, order code 42 yields &out_trade_no="42". A null getter result becomes the text
        // null through string concatenation. subject and body pass through
        // StringUtils.decode64String first.
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public static String sign(String content, String private_key) {
        // Hands content and key to SignUtils unchanged; any failure or null result comes from
        // SignUtils.
        return SignUtils.sign(content, private_key);
    }

    /**
     * 获取签名方式
     */
    public static String getSignType() {
        // Uses the same quoted format as the order fields and is appended after the signature, not
        // before it.
        return "sign_type=\"RSA\"";
    }

}
