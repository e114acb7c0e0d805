/*
 * Binds a list of goods entries to ListView rows and decides what a tap on a row does. Each row
 * shows the entry's photo, Base64-decoded title and price. The tap depends on a shop type read
 * once from shared preferences when the adapter is built: with "1" a popup asks for confirmation
 * and, on confirm, the goods is broadcast as a chat share, otherwise the goods detail screen opens
 * with the goods id. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.ResultGoodsEntity;
import com.ralnerix.office.health580.entity.result.ResultGoodsListEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.ui.shopping.ShoppingDeailsActivity;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;

import java.util.List;

public class MainShoppingAdapter extends BaseAdapter {
    private Context context;
    private List<ResultGoodsEntity> arrayList;
    private LayoutInflater inflater;
    private String shopType;

    public MainShoppingAdapter(Context context, List<ResultGoodsEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
        // Read only here, so a shop type changed in preferences later affects only adapters
        // created after the change.
        shopType = SharePerfenceUtils.getInstance(context).getShopType();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Rows are recycled: a new row is inflated and its child views are cached in a ViewHolder
        // tag once, and a reused row gets its holder back from the tag instead of searching the
        // view tree again.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_main_shopping,null);
            viewHolder.Photo= (ImageView) convertView.findViewById(R.id.image_goode);
            viewHolder.Name= (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.hint= (TextView) convertView.findViewById(R.id.text_hint);
            viewHolder.price= (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        Utils.setHeadImage(arrayList.get(position).getData_value().getPhoto_url(), viewHolder.Photo);
        viewHolder.Name.setText(StringUtils.decode64String(arrayList.get(position).getData_value().getTitle()));
        // Cleared on every bind so a recycled row never keeps text from the item it showed before.
        viewHolder.hint.setText("");
        // The price is shown as the server sent it, after a fixed prefix character, with no number
        // formatting.
        viewHolder.price.setText("\uffe5"+arrayList.get(position).getData_value().getPrice());

        // The listener is replaced on every bind so a recycled row acts on the position it shows
        // now, not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopType != null && shopType.equals("1")){
                    // The popup gets an empty version entity, its own prompt and button texts, and
                    // a hidden title.
                    PopWindowVersion windowVersion = new PopWindowVersion(context, v, new ResultVersionEntity());
                    windowVersion.setToastStr("\u662f\u5426\u53d1\u9001");
                    windowVersion.setRightButtonTxt("\u786e\u8ba4");
                    windowVersion.setLeftButtonTxt("\u53d6\u6d88");
                    windowVersion.setTitleVisible(View.GONE);
                    windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
                        @Override
                        public void isUpdate(Boolean isUpdate) {
                            // Only the confirm answer sends anything; a cancel does nothing.
                            if (isUpdate) {
                                ResultGoodsListEntity entity = arrayList.get(position).getData_value();
                                ChatShareData data = new ChatShareData();
                                // The title is passed on as stored, which is the Base64 form that
                                // the row decodes before display.
                                data.setShare_title(entity.getTitle());
                                data.setShare_type("2");
                                // The share content is the price, in Base64 as the chat card reads
                                // it, only when the price is non-empty. Otherwise it stays unset.
                                if (entity.getPrice() != null && entity.getPrice().length() > 0)
                                    data.setShare_content(StringUtils.encode64String(entity.getPrice()));

                                data.setShare_avatar_url(entity.getPhoto_url());
                                data.setShare_url(entity.getPhoto_url());
                                data.setShare_object_id(entity.getGoods_id());
                                // The share travels as a broadcast whose json extra is the
                                // ChatShareData serialized by fastjson; whichever receiver handles
                                // that action does the sending.
                                Intent intent = new Intent("health580_action__chat_add_server");
                                intent.putExtra("json", JSON.toJSONString(data));
                                context.sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    windowVersion.show();
                }else {
                    // Every shop type other than "1", including a missing one, opens the detail
                    // screen for this row's goods id.
                    Intent intent = new Intent(context, ShoppingDeailsActivity.class);
                    intent.putExtra("goods_id", arrayList.get(position).getData_value().getGoods_id());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the four child views of one row so getView can rebind them without lookups.
     */
    static class ViewHolder{
        ImageView Photo;
        TextView Name;
        TextView hint;
        TextView price;
    }
}
