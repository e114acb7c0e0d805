/*
 * Lists goods as simple rows showing a picture, a decoded title and a price line, reusing the
 * item_order layout. Tapping a row opens that product's detail screen by goods_id. Rows are
 * recycled through ViewHolder, so each getView call rebinds every field it uses.
 */
package com.ralnerix.office.health580.ui.shopping.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.ui.shopping.ShoppingDeailsActivity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<ResultCartEntity> arrayList;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<ResultCartEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root's layout_ attributes from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_order, null);

            // Only these four subviews are bound. The footer and divider that item_order also
            // holds keep their inflated state.
            viewHolder.imageGoode = (ImageView) convertView.findViewById(R.id.image_goode);
            viewHolder.textName = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.textHint = (TextView) convertView.findViewById(R.id.text_hint);
            viewHolder.textMoney = (TextView) convertView.findViewById(R.id.text_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Utils.setHeadImage(arrayList.get(position).getPhoto_url(), viewHolder.imageGoode);
        viewHolder.textName.setText(StringUtils.decode64String(arrayList.get(position).getTitle()));
        // The hint line is hidden on every row.
        viewHolder.textHint.setVisibility(View.GONE);
        String Type;
        // Purchases (lease_type "0") show price times count in black. Leases show a yearly price
        // and use lease_type itself as the number of years required; for example, price 120, count
        // 1 and lease_type "3" give "120元/年 * 1    需租满3年" in the main_shopping colour.
        if (arrayList.get(position).getLease_type().equals("0")) {
            Type = arrayList.get(position).getPrice() + " * " + arrayList.get(position).getCount();
            viewHolder.textMoney.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            Type = arrayList.get(position).getPrice() + "元/年 * " + arrayList.get(position).getCount() + "    需租满" + arrayList.get(position).getLease_type() + "年";
            viewHolder.textMoney.setTextColor(context.getResources().getColor(R.color.main_shopping));
        }

        viewHolder.textMoney.setText(Type);

        // position is captured as final, so the listener opens the goods bound by this call; each
        // rebind replaces the listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShoppingDeailsActivity.class);
                intent.putExtra("goods_id",arrayList.get(position).getGoods_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the four bound subviews of item_order.
     */
    static class ViewHolder {
        ImageView imageGoode;
        TextView textName;
        TextView textHint;
        TextView textMoney;
    }
}
