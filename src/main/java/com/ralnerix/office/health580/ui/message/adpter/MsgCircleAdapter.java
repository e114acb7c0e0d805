/*
 * Binds circle message entities to list rows, each an item_circle_msg view reused through a
 * ViewHolder stored as its tag. getView fills the avatar, decoded nickname, content and time. It
 * then uses msg_type to decide whether the row shows the nickname link and, for type "9" join
 * requests, either accept and reject buttons or a result label. A button tap changes the entity
 * and the row at once, records the row in dealPos and calls dealJoin. dealJoin posts the decision;
 * on any non-zero result code or network failure it sets that row back to deal_status "0" and
 * redraws, so the buttons return.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCircleMsgEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

import org.apache.http.Header;

/**
 * 圈子消息
 */
public class MsgCircleAdapter extends BaseAdapter {
	private Context context;
	private List<ResultCircleMsgEntity> list;
	private LayoutInflater inflater;
	private DeleteListener listener = null;
	private ClickListener clockListener = null;
	/**
	 * Position of the row whose accept or reject button was tapped last. dealJoin reads it when
	 * sending, and its response handlers reset that row's deal_status to "0".
	 */
	private int dealPos = 0;

	/**
	 * The list is kept by reference, not copied, so dealJoin's rollbacks write into the caller's
	 * entities, and the caller's later changes show after notifyDataSetChanged.
	 */
	public MsgCircleAdapter(Context context,
			List<ResultCircleMsgEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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

	/**
	 * Holds one row's views so findViewById runs only when a row is first inflated; a recycled
	 * view hands its holder back through getTag.
	 */
	class ViewHolder {
		ImageView photo;
		TextView name;
		TextView nick;
		TextView showTime;// 显示时间
		TextView showTxt;// 显示内容

		LinearLayout informReplyLayout;
        LinearLayout btnLL;//同意 拒绝的父布局
        TextView readShow;//点击同意 拒绝后隐藏的显示字段
        View  topLine;
        TextView ok,no;//同意  拒绝
        TextView showAgre;//显示已同意 已拒绝
	}

	public class DealJoinEntity {
		private String apply_id;
		private String is_pass;
		private String message_id;

		public String getApply_id() {
			return apply_id;
		}

		public void setApply_id(String apply_id) {
			this.apply_id = apply_id;
		}

		public String getIs_pass() {
			return is_pass;
		}

		public void setIs_pass(String is_pass) {
			this.is_pass = is_pass;
		}

		public String getMessage_id() {
			return message_id;
		}

		public void setMessage_id(String message_id) {
			this.message_id = message_id;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Kept final so the click handlers can capture it and copy it into dealPos.
		final int pos = position;
		final ResultCircleMsgEntity entity = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_circle_msg, null);
			holder.photo= (ImageView)convertView.findViewById(R.id.photo);
            holder.readShow=(TextView)convertView.findViewById(R.id.readShow);
            holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.informReplyLayout=(LinearLayout)convertView.findViewById(R.id.informReplyLayout);

			holder.nick=(TextView)convertView.findViewById(R.id.nick);
            holder.showTxt=(TextView)convertView.findViewById(R.id.showTxt);
            holder.showTime=(TextView)convertView.findViewById(R.id.showTime);
            holder.btnLL=(LinearLayout)convertView.findViewById(R.id.btnLL);
            holder.ok=(TextView)convertView.findViewById(R.id.ok);
            holder.no=(TextView)convertView.findViewById(R.id.no);
            holder.showAgre=(TextView)convertView.findViewById(R.id.showAgre);
            holder.topLine=(View)convertView.findViewById(R.id.topLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first row shows the top divider; the else branch is needed because a recycled
		// view may have come from row 0.
		if(position == 0){
			holder.topLine.setVisibility(View.VISIBLE);
		}else{
			holder.topLine.setVisibility(View.GONE);
		}
		if(entity.getType() != null && entity.getType().length() > 0)
			Integer.parseInt(entity.getType());
		Utils.setCanReplyHeadImage(entity.getAvatar_url(), holder.photo);
		String strName = StringUtils.decode64String(entity.getNickname());
		holder.name.setText(strName);
		holder.nick.setVisibility(View.VISIBLE);
		holder.nick.setText(""+StringUtils.decode64String(entity.getNickname()));
		holder.nick.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				AdapterUtils.startUsreMain4Id(context, entity.getOther_uid());
			}
		});
		holder.showTxt.setText(StringUtils.decode64String(entity.getContent()));

		// create_time must be a numeric string; Long.parseLong throws NumberFormatException
		// otherwise, including on null.
		holder.showTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
		// The button bar and result label are hidden on every bind, so a recycled view from a type
		// "9" row does not carry them into other message types.
		holder.btnLL.setVisibility(View.GONE);
		holder.showAgre.setVisibility(View.GONE);
		// Types "1" and "3" show text only and hide the nickname link; any type other than "1",
		// "3" and "9" keeps the link visible with no buttons. A null msg_type throws
		// NullPointerException here.
		if(entity.getMsg_type().equals("1")){
			//显示文字 不显示 同意 拒绝字段
			holder.showTxt.setText(StringUtils.decode64String(entity.getContent()));
			holder.nick.setVisibility(View.GONE);
		}else if(entity.getMsg_type().equals("3")){
			holder.showTxt.setText(StringUtils.decode64String(entity.getContent()));
			holder.nick.setVisibility(View.GONE);
		}else if(entity.getMsg_type().equals("9")){//这是圈子申请入圈，显示同意 拒绝字段 或者 显示同意的
			holder.nick.setVisibility(View.VISIBLE);
			holder.nick.setText(StringUtils.decode64String(entity.getNickname()));
			// deal_status "0" means the request is unhandled, so the button bar shows. Any other
			// value shows the label, chosen by circle_dict.is_member: "0" gives rejected, anything
			// else gives have_agreed, e.g. deal_status "1" with is_member "1" shows have_agreed.
			if(entity.getDeal_status().equals("0")){
				//没有操作
				holder.btnLL.setVisibility(View.VISIBLE);
				holder.showAgre.setVisibility(View.GONE);
			}else{
				holder.btnLL.setVisibility(View.GONE);
				holder.showAgre.setVisibility(View.VISIBLE);
				if(entity.getCircle_dict().getIs_member().equals("0")){
					holder.showAgre.setText(context.getResources().getString(R.string.rejected));
				}else{
					holder.showAgre.setText(context.getResources().getString(R.string.have_agreed));
				}
			}
		}

		// A final copy lets the anonymous handlers reach the holder; the handlers are set again on
		// every bind, so a recycled row always acts on its current entity.
		final ViewHolder itemHolder = holder;
		itemHolder.ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entity and row change before the request is sent, so a later rebind shows
				// agreed from is_member "1"; dealJoin undoes only deal_status, and only if the
				// server refuses or the call fails.
				entity.setDeal_status("1");
				entity.getCircle_dict().setIs_member("1");
				itemHolder.btnLL.setVisibility(View.GONE);
				itemHolder.showAgre.setVisibility(View.VISIBLE);
				itemHolder.showAgre.setText(context.getResources().getString(R.string.have_agreed));
				itemHolder.readShow.setVisibility(View.GONE);
				dealPos = pos;
				DealJoinEntity dealJoinEntity = new DealJoinEntity();
				dealJoinEntity.setIs_pass("1");
				dealJoinEntity.setMessage_id(entity.getMessage_id());
				dealJoin(dealJoinEntity);
			}
		});
		itemHolder.no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors accept with is_member "0" and is_pass "0". For example, rejecting row 2
				// sets dealPos to 2 and sends is_pass "0" with that row's message_id; a refused
				// reply later sets list item 2 back to deal_status "0", and its buttons reappear
				// on redraw.
				entity.setDeal_status("1");
				entity.getCircle_dict().setIs_member("0");
				itemHolder.readShow.setVisibility(View.GONE);
				itemHolder.btnLL.setVisibility(View.GONE);
				itemHolder.showAgre.setVisibility(View.VISIBLE);
				itemHolder.showAgre.setText(context.getResources().getString(R.string.rejected));
				dealPos = pos;
				DealJoinEntity dealJoinEntity = new DealJoinEntity();
				dealJoinEntity.setIs_pass("0");
				dealJoinEntity.setMessage_id(entity.getMessage_id());
				dealJoin(dealJoinEntity);
			}
		});

		return convertView;
	}

	public void dealJoin(DealJoinEntity dealJoinEntity) {
		// dealPos is copied now, so a tap on another row before this reply arrives cannot change
		// which row the handlers roll back.
		final int itemPos = dealPos;
		NetOperacationUtils
				.httpPostObject(context,
						"http://203.0.113.10:9096/circle/circleOpt",
						"DealApplyJoin", "DealApplyJoin", dealJoinEntity,
						new AsyncHttpResponseHandler() {

							@SuppressWarnings("deprecation")
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								String json = new String(responseBody);
								Utils.LogE(json);
								// Utils.getPostResCode turns the reply body into a code; 0 counts
								// as success and keeps the state set by the click.
								int resCode = Utils.getPostResCode(context, json);
								switch (resCode) {
								case 0:
									break;
								// Code 1 and every other non-zero code share this branch: the
								// reply's result_message is shown as a toast, and the row's
								// deal_status goes back to "0".
								case 1:
								default:
									JSONObject obj = JSONObject.parseObject(json);
									Toast.makeText(context, obj.getString("result_message"), Toast.LENGTH_SHORT).show();
									list.get(itemPos).setDeal_status("0");
									// Needed because the click handler changed the row's views
									// directly; only a rebind brings the buttons back.
									notifyDataSetChanged();
									break;
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								// A transport failure runs the same rollback, with a generic
								// network error toast in place of the server message.
								Toast.makeText(context,
										context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
								list.get(itemPos).setDeal_status("0");
								notifyDataSetChanged();
							}
						});
	}
	/**
	 * Replaces any stored listener; passing null clears it.
	 */
	public void setDeleteListener(DeleteListener listener) {
		this.listener = listener;
	}

	public void setClickListener(ClickListener listener) {
		this.clockListener = listener;
	}

	public interface DeleteListener{
		public void onDelete(int pos);
	}

	public interface ClickListener{
		public void onClick(int pos);
	}
}
