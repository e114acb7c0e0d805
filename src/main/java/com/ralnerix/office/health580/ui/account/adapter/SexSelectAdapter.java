/*
 * Backs a single-choice list of strings, drawing each row's label and showing the check image only
 * on the row at pos. The selected index can be set by matching text or by a 1-based number.
 * getView reads pos on each redraw, so a change shows only once the list redraws.
 */
package com.ralnerix.office.health580.ui.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

import java.util.ArrayList;
import java.util.List;

public class SexSelectAdapter extends BaseAdapter {
    private Context context;
    private List<String> prosetArray=new ArrayList<>();
    private int pos;
    private String posName="";
    public SexSelectAdapter(Context context,List<String> Array,String posName){
        this.context=context;
        prosetArray=Array;
        this.posName=posName;
        setPos(posName);
    }
    /**
     * Selects the first row whose text contains posName as a substring, so a name "ab" would also
     * match a row "xaby". If no row matches, pos keeps its previous value, which is 0 at the
     * start.
     */
    public void setPos(String posName) {
        if(prosetArray!=null){
            for(int i=0;i<prosetArray.size();i++){
                if(prosetArray.get(i).contains(posName)){
                    pos=i;
                    break;
                }
            }
        }
    }

    /**
     * Takes a 1-based number, so setPos(1) selects the first row, index 0.
     */
    public void setPos(int posName) {
        this.pos=posName-1;
    }

    /**
     * Only replaces the name that enables the check mark in getView; it does not move pos.
     */
    public void posName(String posName){
        this.posName=posName;
    }
    @Override
    public int getCount() {
        return prosetArray.size();
    }

    @Override
    public Object getItem(int position) {
        return prosetArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sex_select, parent, false);
            holder=new ViewHolder();
            holder.textName=(TextView)convertView.findViewById(R.id.text_add);
            holder.imageView=(ImageView) convertView.findViewById(R.id.image_select);
            convertView.setTag(holder);
        }else {
            holder = (SexSelectAdapter.ViewHolder) convertView.getTag();
        }
        holder.textName.setText(prosetArray.get(position));
        // With a null or empty posName the check image's visibility is left untouched, keeping
        // whatever the inflated or recycled row had.
        if(posName!=null&&posName.length()>0){
            if(pos==position){
                holder.imageView.setVisibility(View.VISIBLE);
            }else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    static class ViewHolder {
        TextView textName;
        //选中状态
        ImageView imageView;
    }
}
