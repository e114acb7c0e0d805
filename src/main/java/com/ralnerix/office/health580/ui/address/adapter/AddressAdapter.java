/*
 * Binds a list of ResultAddressEntity records to address rows, each with edit and delete controls
 * and a row click forwarded to an optional listener. The adapter keeps the caller's list itself,
 * so removals and restores here change that list too. Deleting asks for confirmation, removes the
 * row at once and clears the locally stored address when it is the same one. It then posts a copy
 * flagged as deleted to the server, and a non-zero result code or a network failure puts the row
 * back near its old position.
 */
package com.ralnerix.office.health580.ui.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.ui.address.EditAddressActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.List;

import org.apache.http.Header;

public class AddressAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ResultAddressEntity> list;
    /**
     * One holder field is reused by every getView call and is valid only for the row being bound
     * at that moment, so the click handlers capture the entity instead.
     */
    private ViewHolder holder;
    private AdapterOnClinckListener listener = null;
    /**
     * Forwarded to the edit screen only when false; when true, the extra is left out.
     */
    private boolean needFinish;
    private Context context;

    public AddressAdapter(Context context, List<ResultAddressEntity> list, boolean needFinish) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.needFinish = needFinish;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResultAddressEntity entity = list.get(position);
        // Rows are recycled: a fresh row is inflated and its views looked up only once, and its
        // holder is kept as the view tag for later calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_address, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.add = (TextView) convertView.findViewById(R.id.add);
            holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            holder.delete = (LinearLayout) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and street address are passed through StringUtils.decode64String before display.
        // Phone, province, city and district are shown as stored, joined with single spaces.
        holder.name.setText(StringUtils.decode64String(entity.getName()));
        holder.phone.setText(entity.getPhone());
        holder.add.setText(entity.getProvince() + " " + entity.getCity() + " " + entity.getDistrict() + " " + StringUtils.decode64String(entity.getAddress()));
        // Listeners are set again on each bind, so a recycled row acts on the entity it now shows,
        // not the one it showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentEdit = new Intent(context, EditAddressActivity.class);
                // The whole entity is handed over as a JSON string under the key data.
                intentEdit.putExtra("data", JSON.toJSONString(entity));
                if (!needFinish) {
                    intentEdit.putExtra(AddressManageActivity.NEED_FINISH_KEY, needFinish);
                }
                context.startActivity(intentEdit);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final PopWindowVersion popWin = new PopWindowVersion(context, v, new ResultVersionEntity());
                popWin.setLeftButtonTxt("取消");
                popWin.setRightButtonTxt("删除");
                popWin.setTitleVisible(View.GONE);
                popWin.setToastStr("删除该地址？");
                popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void isUpdate(Boolean isUpdate) {
                        // Deletion runs only when the popup reports true; any other outcome does
                        // nothing.
                        if (isUpdate) {
                            deleteAddress(entity.getAddress_id());
                        }
                    }
                });
                popWin.show();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdapterOnClinck(entity);
                }
            }
        });

        return convertView;
    }

    /**
     * The address is removed from the list and the view refreshed before the request is sent. A
     * failed request puts it back at its old position.
     */
    private void deleteAddress(String address_id) {
        DbUtils db = App.getInstance().getDb();
        ResultAddressEntity object = null;
        int index = -1;
        // Items are matched by address_id with equals, so each item's id must be non-null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddress_id().equals(address_id)) {

                try {
                    // Only the first stored row is compared, and when its id matches, every row of
                    // that table is deleted. A DbException is logged, and the removal from the
                    // list still goes ahead.
                    ResultAddressEntity addressEntity = db.findFirst(ResultAddressEntity.class);
                    if (addressEntity != null && address_id.equals(addressEntity.getAddress_id())) {//如果删除的是本地保存的地址，清空本地表
                        db.deleteAll(ResultAddressEntity.class);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                object = list.get(i);
                index = i;
                list.remove(i);
                // The view refreshes before the request is sent, so the row disappears at once.
                notifyDataSetChanged();
            }
        }
        if (object != null) {
            final ResultAddressEntity removed = object;
            final int removedIndex = index;
            // The JSON round trip makes a separate object, so setting is_delete to "1" does not
            // change removed, which may still be put back into the list.
            object = JSON.parseObject(JSON.toJSONString(removed), ResultAddressEntity.class);
            object.setAddress_id(address_id);
            object.setIs_delete("1");
            // The request carries the operation name UpdateAddress-1, the current time in
            // milliseconds as a string, and the flagged copy.
            NetOperacationUtils.httpPostObject(context, "http://mall.example/mall/customerOpt",
                    "UpdateAddress-1", System.currentTimeMillis() + "", object, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            String jsonStr = new String(bytes);
                            Utils.LogE(jsonStr);
                            // Result codes other than 0 put the removed row back.
                            switch (Utils.getPostResCode(context, jsonStr)) {
                                case 0:
                                    JSONObject.parseObject(jsonStr);
                                    break;
                                default:
                                    restoreAddress(removed, removedIndex);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // On failure a toast is shown and the removed row is put back in the
                            // list.
                            String string = "网络错误，请检查网络重试";
                            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                            restoreAddress(removed, removedIndex);
                        }


                    });
        }
    }

    private void restoreAddress(ResultAddressEntity entity, int index) {
        // Clamping keeps the insert in range if the list shrank meanwhile. A row removed at index
        // 5 from a list that now holds 3 items is added at index 3, the end.
        list.add(Math.min(index, list.size()), entity);
        notifyDataSetChanged();
    }

    /**
     * Passing null turns row clicks into no-ops.
     */
    public void setAdapterOnClinckListener(AdapterOnClinckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entity of a tapped row; it is called only when a listener has been set.
     */
    public interface AdapterOnClinckListener {
        void onAdapterOnClinck(ResultAddressEntity entity);
    }

    /**
     * View 持有者
     */
    public class ViewHolder {
        TextView name;
        TextView phone;
        TextView add;
        LinearLayout edit;
        LinearLayout delete;
    }
}
