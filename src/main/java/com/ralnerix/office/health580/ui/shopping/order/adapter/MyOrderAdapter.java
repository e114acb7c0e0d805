/*
 * Shows a user's orders in an expandable list where each order is a group and each of its goods is
 * a child row, so one order reads as a card made of goods rows. Group rows are empty spacers.
 * getChildView draws the goods, and on an order's last goods row it adds a footer with the total
 * and the action buttons chosen by orderType. Cancelling, deleting and confirming receipt post the
 * order to the server. On success the order is dropped from the shared list, the UpdateListener is
 * told, and the list is redrawn. A single progress dialog, created on first use, covers each
 * request.
 */
package com.ralnerix.office.health580.ui.shopping.order.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.result.ResultOrderEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.ui.shopping.order.OrderDetailsActivtiy;
import com.ralnerix.office.health580.ui.shopping.order.UtilPay;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;

import java.util.List;

import org.apache.http.Header;

public class MyOrderAdapter extends BaseExpandableListAdapter {
    /**
     * The order list from the caller, held by reference. Groups are its entries and children are
     * each order's goods_array, so every position used below indexes straight into it.
     */
    private List<ResultOrderEntity> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selects the tab shown: 0 awaiting payment, 1 awaiting shipment, 2 awaiting receipt, 3
     * completed, as the case comments in getChildView mark. It decides which footer buttons appear
     * and is passed back to UpdateListener after a removal.
     */
    private int orderType;
    /**
     * Created on the first showProgress call and reused for every later request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Receives this adapter's orderType after an order is removed, so the host can refresh. It can
     * be replaced through setUpdateListener.
     */
    private UpdateListener updateListener = null;


    /**
     * Taking an Activity gives the popups, dialogs and startActivity calls made later a
     * window-bearing Context.
     */
    public MyOrderAdapter(Activity context, List<ResultOrderEntity> resultOrderEntities, int orderType, UpdateListener updateListener) {
        this.list = resultOrderEntities;
        this.orderType = orderType;
        this.context = context;
        this.context = context;
        this.updateListener = updateListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An order whose goods_array is empty gets no child rows, and therefore no footer or
        // buttons either.
        return list.get(groupPosition).getGoods_array().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods_array().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_line, parent, false);
            holder = new GroupViewHolder();
            holder.line = convertView.findViewById(R.id.line);
            holder.line.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Utils.LogE("groupPosition" + groupPosition + "childPosition" + childPosition
                + "orderType" + orderType);
        ChildViewHolder holder;
        // Looked up before the recycling check, so the same entity feeds every field bound below.
        ResultCartEntity entity = list.get(groupPosition).getGoods_array().get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, parent, false);
            holder = new ChildViewHolder();
            holder.imageGoode = (ImageView) convertView.findViewById(R.id.image_goode);
            holder.textName = (TextView) convertView.findViewById(R.id.text_name);
            holder.textHint = (TextView) convertView.findViewById(R.id.text_hint);
            holder.textMoney = (TextView) convertView.findViewById(R.id.text_money);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            holder.deleteOrder = (TextView) convertView.findViewById(R.id.deleteOrder);
            holder.doTv = (TextView) convertView.findViewById(R.id.doTv);
            holder.goods_ll = (LinearLayout) convertView.findViewById(R.id.goods_ll);
            holder.footer_LL = (LinearLayout) convertView.findViewById(R.id.footer_LL);
            holder.diver = convertView.findViewById(R.id.diver);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The divider appears only above an order's first goods row. Both branches set it because
        // a recycled view may carry the other state.
        if (childPosition == 0) {
            holder.diver.setVisibility(View.VISIBLE);
        } else {
            holder.diver.setVisibility(View.GONE);
        }
        Utils.setImage(entity.getPhoto_url(), holder.imageGoode);
        // Titles arrive Base64-encoded and are decoded for display.
        holder.textName.setText(StringUtils.decode64String(entity.getTitle()));
        String Type;
        // A lease_type of "0" marks a purchase shown as price times count; for example, price 99
        // and count 2 give "99 * 2". Any other value is shown as a yearly rent with a fixed
        // five-year term.
        if (entity.getLease_type().equals("0")) {
            Type = entity.getPrice() + " * " + entity.getCount();
        } else {

            Type = "租: " + entity.getPrice() + "/年 * " + entity.getCount() + "     需租满5年";
        }

        holder.textMoney.setText(Type);

        // Only the last goods row of an order carries the footer, so the total and buttons appear
        // once per order. Other rows hide the footer explicitly to undo recycled state.
        if (isLastChild) {
            holder.footer_LL.setVisibility(View.VISIBLE);
            holder.totalPrice.setText("￥" + list.get(groupPosition).getTotal_price());
            // Each of the four cases sets the visibility of both buttons, so a recycled footer
            // does not keep another tab's buttons.
            switch (orderType) {
                case 0://付款
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                    holder.doTv.setVisibility(View.VISIBLE);
                    holder.deleteOrder.setText(context.getResources().getString(R.string.cancellation_order));
                    holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation before cancelling: the popup has its title
                            // hidden, cancel and delete buttons, and the cancel-order prompt.
                            PopWindowVersion popWin = new PopWindowVersion(context, v, new ResultVersionEntity());
                            popWin.setLeftButtonTxt(context.getResources().getString(R.string.cancel));
                            popWin.setRightButtonTxt(context.getResources().getString(R.string.delete));
                            popWin.setTitleVisible(View.GONE);
                            popWin.setToastStr(context.getResources().getString(R.string.delete_order));
                            popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {
                                @Override
                                public void isUpdate(Boolean isnull) {
                                    // The order is cancelled only when the popup reports true. The
                                    // order is re-read by position at that moment, not when the
                                    // row was bound.
                                    if (isnull) {
                                        deleteOrder(list.get(groupPosition), groupPosition);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            popWin.show();
                        }
                    });
                    holder.doTv.setText(context.getResources().getString(R.string.payment));
                    holder.doTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Payment is handed to UtilPay with the order id and total. No request
                            // is sent and the list is not changed here.
                            payOrder(list.get(groupPosition), groupPosition);
                        }
                    });

                    break;
                case 1://待发货
                    // Awaiting shipment offers no user action: both buttons are hidden, and doTv's
                    // listener does nothing.
                    holder.deleteOrder.setVisibility(View.GONE);
                    holder.doTv.setVisibility(View.GONE);
                    holder.doTv.setText(context.getResources().getString(R.string.shipment));
                    holder.doTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    break;
                case 2://待收货
                    holder.deleteOrder.setVisibility(View.GONE);
                    holder.doTv.setVisibility(View.VISIBLE);
                    // The logistics button gets a label but stays hidden, and its listener is
                    // empty.
                    holder.deleteOrder.setText(context.getResources().getString(R.string.logistics));
                    holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    holder.doTv.setText(context.getResources().getString(R.string.confirm_receipt));
                    holder.doTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming receipt posts the order and, on success, removes it from
                            // this tab.
                            takeOrder(list.get(groupPosition), groupPosition);
                        }
                    });

                    break;
                case 3://已完成
                    holder.deleteOrder.setVisibility(View.VISIBLE);
                    holder.doTv.setVisibility(View.GONE);
                    holder.deleteOrder.setText(context.getResources().getString(R.string.delete_order));
                    // Completed orders use the same confirm-then-delete path as unpaid ones; only
                    // the prompt text differs.
                    holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopWindowVersion popWin = new PopWindowVersion(context, v, new ResultVersionEntity());
                            popWin.setLeftButtonTxt(context.getResources().getString(R.string.cancel));
                            popWin.setRightButtonTxt(context.getResources().getString(R.string.delete));
                            popWin.setTitleVisible(View.GONE);
                            popWin.setToastStr(context.getString(R.string.delete_order_2));
                            popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {
                                @Override
                                public void isUpdate(Boolean isnull) {
                                    if (isnull) {
                                        deleteOrder(list.get(groupPosition), groupPosition);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });

                            popWin.show();
                        }
                    });
                    break;
            }
        } else {
            holder.footer_LL.setVisibility(View.GONE);
        }
        // Tapping any goods row opens the order details, passing the whole order serialized by
        // fastjson under the "json" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivtiy.class);
                intent.putExtra("json", JSON.toJSONString(list.get(groupPosition)));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Posts the whole order to the order-operation endpoint with the CancelOrder-1 token and the
     * current time in milliseconds as a string. The same call serves both cancelling an unpaid
     * order and deleting a completed one. A result code of 0 counts as success; any other code
     * shows the server's message.
     */
    private void deleteOrder(final ResultOrderEntity entity, final int groupPosition) {
        // Shown before the asynchronous post and hidden first thing in both callbacks, so every
        // outcome dismisses it.
        showProgress("");
        String url = "https://shop.example/mall/orderOpt";
        String token = "CancelOrder-1";
        NetOperacationUtils.httpPostObject(context, url, token, System.currentTimeMillis() + "", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideProgress();
                String content = new String(responseBody);
                Utils.LogE(content);
                switch (Utils.getPostResCode(context, content)) {
                    case 0:
                        // Removal uses the order that was sent, not a position. The adapter
                        // holds the caller's list by reference, so the caller's list shrinks too.
                        list.remove(entity);
                        // Here the listener hears of the change before the adapter redraws;
                        // takeOrder does the two steps in the opposite order.
                        updateListener.isUpdate(orderType);
                        MyOrderAdapter.this.notifyDataSetChanged();
                        break;
                    default:
                        // For non-zero codes, the body is parsed as a JSON object and its
                        // result_message is shown.
                        String message = JSONObject.parseObject(content).getString("result_message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure leaves the list untouched and only shows a generic
                // network-error toast.
                hideProgress();
                Utils.LogE("" + statusCode);
                String content = context.getResources().getString(R.string.network_error);
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void payOrder(ResultOrderEntity entity, int groupPosition) {
        UtilPay.toPaytype4id(context, entity.getOrder_id(), entity.getTotal_price());
    }

    /**
     * Confirms receipt by posting the order to the same endpoint as deleteOrder, differing only in
     * the ReceivingConfirmation-1 token. On code 0 the order is removed from this tab's list;
     * other codes show the server message.
     */
    private void takeOrder(final ResultOrderEntity entity, final int groupPosition) {
        showProgress("");
        String url = "https://shop.example/mall/orderOpt";
        String token = "ReceivingConfirmation-1";
        NetOperacationUtils.httpPostObject(context, url, token, System.currentTimeMillis() + "", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideProgress();
                String content = new String(responseBody);
                Utils.LogE(content);
                switch (Utils.getPostResCode(context, content)) {
                    case 0:
                        // Removed by object, as in deleteOrder, so the caller's list loses the
                        // order too.
                        list.remove(entity);
                        MyOrderAdapter.this.notifyDataSetChanged();
                        updateListener.isUpdate(orderType);
                        break;
                    default:
                        String message = JSONObject.parseObject(content).getString("result_message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                Utils.LogE("" + statusCode);
                String content = context.getResources().getString(R.string.network_error);
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class GroupViewHolder {
        View line;
    }

    /**
     * Caches the item_order subviews found once per inflated child row, so recycled rows skip the
     * findViewById lookups.
     */
    static class ChildViewHolder {
        ImageView imageGoode;
        TextView textName;
        TextView textHint;
        TextView textMoney;
        TextView totalPrice, deleteOrder, doTv;
        LinearLayout goods_ll, footer_LL;
        View diver;
    }

    /**
     * Replaces the listener given to the constructor. Successful requests call the listener
     * without a null check, so it must be non-null by the time a response arrives.
     */
    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Receives the orderType of the tab whose list has just lost an order.
     */
    public interface UpdateListener {
        void isUpdate(int ordertype);
    }

    /**
     * Builds one indeterminate dialog on first use, with no title window feature and no dismissal
     * by outside touch, then sets the given message and shows it. Later calls reuse that dialog
     * and only replace its message. With style at -1 and an empty title, the plain constructor is
     * used and no title is set.
     */
    public void showProgress(String content) {
        String title = "";
        String message = null;
        int style = -1;
        if (mProgressDialog == null) {
            if (style > 0) {
                mProgressDialog = new ProgressDialog(context, style);
            } else {
                mProgressDialog = new ProgressDialog(context);
            }
            mProgressDialog.setProgressStyle(0);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (title.length() > 0) {
            mProgressDialog.setTitle(title);
        }

        //设置显示进度框的具体内容
        message = content;
        mProgressDialog.setMessage(message);

        mProgressDialog.show();
    }

    /**
     * 隐藏进度框
     */
    public void hideProgress() {
        // Does nothing if showProgress has never created the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


}
