/*
 * Opens PayActivity for an order, passing the order id and price it requires as extras.
 */
package com.ralnerix.office.health580.ui.shopping.order;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

public class UtilPay {


    public static void toPaytype(final Context context,final String entity,final  String price){
        Intent IntentPay = new Intent(context, PayActivity.class);
        // Reads order_id from the order JSON text; the price is passed separately.
        IntentPay.putExtra("order_id", JSON.parseObject(entity).getString("order_id"));
        IntentPay.putExtra("price", price);
        context.startActivity(IntentPay);
    }

    /**
     * Takes the id directly, as the pay button of OrderDetailsActivtiy does.
     */
    public static void toPaytype4id(final Context context,final String order_id,final  String price){
        Intent IntentPay = new Intent(context, PayActivity.class);
        IntentPay.putExtra("order_id", order_id);
        IntentPay.putExtra("price", price);
        context.startActivity(IntentPay);
    }

}
