/*
 * Binds search results to the same row layout as the main shop list and marks the search word in
 * each title. The caller sets the word with setKeyWord; getView decodes the title, strips spaces
 * and line breaks, and colours the first match. A tap always opens the goods detail screen for
 * that row's goods id.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultGoodsEntity;
import com.ralnerix.office.health580.ui.shopping.ShoppingDeailsActivity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class SearchShoppingAdapter extends BaseAdapter {
    private Context context;
    private List<ResultGoodsEntity> arrayList;
    private LayoutInflater inflater;
    private String keyWord = "";
    public SearchShoppingAdapter(Context context, List<ResultGoodsEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Only stores the word; rows already on screen show it after their next getView, such as after
     * notifyDataSetChanged.
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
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
        // Same recycling as the main shop list: child views are looked up once for each inflated
        // row and kept in its tag.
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
        // After Base64 decoding, every run of spaces and every newline or carriage return is
        // removed, so a keyword that contains a space can never match.
        String txt = StringUtils.decode64String(arrayList.get(position).getData_value().getTitle()).replaceAll(" +", "").replaceAll("\n|\r", "");
        // highlight the first occurrence of the search keyword
        if (keyWord.length() != 0) {
            // The match is exact and case-sensitive, and only the first occurrence is coloured;
            // for "redapple" and keyword "apple", start is 3 and end is 8, giving "red", a
            // coloured "apple" and an empty tail.
            int start = txt.indexOf(keyWord);
            int end = start + keyWord.length();
            if (start < 0) {
                viewHolder.Name.setText(txt);
            } else {
                String before = txt.substring(0, start);
                String after = txt.substring(end);
                // The span is built on the keyword itself, which equals the matched text because
                // indexOf found it exactly.
                SpannableString spanKey = new SpannableString(keyWord);
                ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_text_color));
                spanKey.setSpan(alphaSpan, 0, keyWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.Name.setText(before);
                viewHolder.Name.append(spanKey);
                viewHolder.Name.append(after);
            }
        } else {
            viewHolder.Name.setText(txt);
        }
        // Cleared on each bind so a recycled row keeps no old hint.
        viewHolder.hint.setText("");
        viewHolder.price.setText("\uffe5"+arrayList.get(position).getData_value().getPrice());

        // Replaced on every bind so the tap uses the row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ShoppingDeailsActivity.class);
                intent.putExtra("goods_id",arrayList.get(position).getData_value().getGoods_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder{
        ImageView Photo;
        TextView Name;
        TextView hint;
        TextView price;
    }
}
