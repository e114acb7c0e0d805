/*
 * Shows the signed-in user's shopping cart, lets them select items, change quantities and delete
 * entries, and starts checkout. The cart is loaded from the server into listData, which
 * MyListAdapter renders row by row. Row clicks, the select-all control and the receiver all edit
 * the same listData in place. After each edit, SeleteImageAll and getNumPrice recompute the
 * select-all icon and the totals. Quantity edits are pushed back to the server only when the
 * screen is left through goBack. Checkout copies the selected items into settlemententity, which
 * the settlement handler and the cart-ok broadcast read later.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendGoodsListEntity;
import com.ralnerix.office.health580.ui.shopping.order.AffirmOrderActivtiy;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.listview.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as both the list's pull listener and the shared click listener for the select-all,
 * settlement and continue-shopping controls.
 */
public class ShoppingCartActivity extends Activity implements XListView.IXListViewListener,View.OnClickListener{
	private LinearLayout llImage;
	private TextView textAll;
	private LinearLayout goBack;
	private LinearLayout llSettings;
	private XListView xList;
	private ImageView imageAll;
	private TextView textGoodsNum;
	private TextView textGoodsPrice;
	private TextView textSettlement;
	private TextView textGoShopping;
	/**
	 * The single list instance the adapter reads; handlers clear and refill it instead of
	 * replacing it, so the adapter keeps pointing at current data.
	 */
	private List<ResultCartEntity> listData;
	/**
	 * True only while every row is selected; while true, getView forces each drawn row's selection
	 * flag on.
	 */
	private boolean allType=false;
	/**
	 * Total of count × price over the selected rows, as last computed by getNumPrice; the
	 * settlement handler passes this value to the order screen.
	 */
	private double goodsSumPrice=0;
	private int goodsSum=0;
	private MyListAdapter myListAdapter;
	private MyReceiver myReceiver;
	private DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
	/**
	 * Tracks whether myReceiver is registered so that onDestroy unregisters it only once and only
	 * when it was registered.
	 */
	private boolean isReg=false;
	private ProgressDialog mProgressDialog;

	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		context =ShoppingCartActivity.this;
		listData =new ArrayList<>();
		// The receiver is registered before the first load, so a cart-update or cart-ok broadcast
		// arriving during the request is not lost.
		if(!isReg){
			myReceiver=new MyReceiver();
			IntentFilter filter=new IntentFilter("health580_goods_cart_ok");
			filter.addAction("health580_goods_cart_update");
			registerReceiver(myReceiver,filter);
			isReg=true;
		}
		// Views and the adapter must exist before any response handler runs, because Carhandler
		// writes to imageAll, the total labels and myListAdapter.
		findViews();
		getCartList();
	}
	private void findViews() {
		llImage = (LinearLayout) findViewById(R.id.ll_image);
		textAll = (TextView) findViewById(R.id.text_all);
		goBack = (LinearLayout) findViewById(R.id.goBack);
		llSettings = (LinearLayout) findViewById(R.id.ll_settings);
		xList = (XListView) findViewById(R.id.x_list);
		imageAll = (ImageView) findViewById(R.id.image_all);
		textGoodsPrice = (TextView) findViewById(R.id.text_goods_price);
		textGoodsNum = (TextView) findViewById(R.id.text_goods_num);
		textSettlement = (TextView) findViewById(R.id.text_settlement);
		textGoShopping= (TextView) findViewById(R.id.text_go_shopping);
		textGoodsNum.setText("0"+getString(R.string.piece_goods));
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
		imageAll.setOnClickListener(this);
		textSettlement.setOnClickListener(this);
		textAll.setOnClickListener(this);
		textGoShopping.setOnClickListener(this);
		myListAdapter =new MyListAdapter();
		xList.setAdapter(myListAdapter);
		// Both pull gestures are disabled, so the empty onRefresh and onLoadMore callbacks are
		// never triggered by the list itself.
		xList.setPullLoadEnable(false);
		xList.setPullRefreshEnable(false);
		xList.setXListViewListener(this);
	}
	private void getCartList(){
		NetOperacationUtils.httpPostObject(getApplicationContext(),"http://shop-dev.example/mall/customerOpt","MyCart-2","MyCart-2", new SendGoodsListEntity(),Carhandler);
	}
	/**
	 * Sends the whole list, including locally edited counts, in one request; an empty cart sends
	 * nothing. The result only matters for the re-login codes.
	 */
	private void UpdateCart(){
		if(listData!=null&&listData.size()>0) {
			NetOperacationUtils.httpPostObject(getApplicationContext(), "http://shop-dev.example/mall/customerOpt", "UpdateCart-2", "UpdateCart-2",listData, addCarthandler);
		}
	}
	/**
	 * Only the goods id and lease type identify the entry to delete. The caller removes the row
	 * locally before this request completes.
	 */
	private void deleteCart(String goods_id,String tpye){
		ResultCartEntity resultCartEntity=new ResultCartEntity();
		resultCartEntity.setGoods_id(goods_id);
		resultCartEntity.setLease_type(tpye);
		NetOperacationUtils.httpPostObject(getApplicationContext(),"http://shop-dev.example/mall/customerOpt","DeleteCart-2","DeleteCart-2", resultCartEntity,deleteCarthandler);
	}
	/**
	 * Rebuilds settlemententity from the selected rows. It aborts on the first selected row whose
	 * stock is below its count. Example: remaining "3" and count "5" gives 3 < 5, so a toast shows
	 * the decoded title with 3 pieces and no request is sent.
	 */
	private void settlement(){
		settlemententity.clear();
		for (int i=0;i<listData.size();i++){
			if(listData.get(i).isGoods_type()){

				if(Integer.parseInt(listData.get(i).getRemaining_num())< Integer.parseInt(listData.get(i).getCount())){
					Utils.makeToast(context, StringUtils.decode64String(listData.get(i).getTitle())+" \n"+getString(R.string.quantity_goods)+"："+listData.get(i).getRemaining_num()+getString(R.string.piece),xList);
					return;
				}
				settlemententity.add( listData.get(i));
			}
		}
		// With nothing selected, only a hint is shown; otherwise a spinner stays up until
		// settlementhandler reports back.
		if(settlemententity.size()>0){
			showProgress(getString(R.string.gotosettle));
			NetOperacationUtils.httpPostObject(getApplicationContext(),"http://shop-dev.example/mall/orderOpt","SettleCart-2","SettleCart-2", settlemententity,settlementhandler);
		}else {
			Utils.makeText(context,getString(R.string.please_choose_goods));
		}
	}
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.image_all:
			case R.id.text_all:
				// Toggles the selection of every row at once and sets SeleteNum to either 0 or the
				// list size, then recomputes the totals and redraws so the row icons match.
				if(allType){
					allType=false;
					SeleteNum=0;
					imageAll.setImageResource(R.drawable.topic_none);
					setGoodeType(false);
				}else {
					allType=true;
					SeleteNum =listData.size();
					imageAll.setImageResource(R.drawable.topic_selete);
					setGoodeType(true);
				}
				getNumPrice();
				myListAdapter.notifyDataSetChanged();
				break;
			// Broadcasts the go-shopping action and closes the screen; unlike goBack, this path
			// does not call UpdateCart.
			case R.id.text_go_shopping:
				Intent castIntent = new Intent();
				castIntent.setAction("health580_goods_cart_go");
				sendBroadcast(castIntent);
				ShoppingCartActivity.this.finish();
				break;
			case R.id.text_settlement:
				settlement();
				break;
		}
	}

	AsyncHttpResponseHandler Carhandler=new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			String str = new String(bytes);
			// Result code 0 is treated as success, and codes 3 and 4 send the user to the login
			// screen; any other code is ignored silently.
			switch (Utils.getPostResCode(getApplicationContext(), str)){
				case 0:
					JSONObject object= JSONObject.parseObject(str);
					// Clearing and then adding keeps the same listData instance the adapter holds.
					listData.clear();
					JSONArray array=object.getJSONArray("data");
					listData.addAll(JSONObject.parseArray(array.toString(),ResultCartEntity.class));
					int CartNum=0;
					if(listData!=null){
						CartNum=listData.size();
					}
					// Stores the item count and the raw data array in preferences and broadcasts a
					// user-data update, so other screens can refresh their cart badge.
					SharePerfenceUtils.getInstance(context).setCartSum(""+CartNum);
					SharePerfenceUtils.getInstance(context).setCartJson(array.toJSONString());
					Intent castIntent = new Intent();
					castIntent.setAction("health580_action_update_my_user_data");
					sendBroadcast(castIntent);
					// The select-all icon is derived from the server's per-item selection flags
					// rather than being reset to off.
					SeleteImageAll();
					getNumPrice();
					myListAdapter.notifyDataSetChanged();
					break;
				case 3:
				case 4:
					Utils.goLogin(getApplicationContext());
					break;
				default:
					break;
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			Utils.makeText(context,"网络异常，请稍后重试");
		}
	};
	AsyncHttpResponseHandler addCarthandler=new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			String str = new String(bytes);
			switch (Utils.getPostResCode(getApplicationContext(), str)){
				case 3:
				case 4:
					Utils.goLogin(getApplicationContext());
					break;
				default:
					break;
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

		}
	};
	AsyncHttpResponseHandler deleteCarthandler=new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			String str = new String(bytes);
			switch (Utils.getPostResCode(getApplicationContext(), str)){
				// On a successful delete, the cart is reloaded from the server and a cart-count
				// broadcast is sent, replacing the optimistic local removal with the server's
				// list.
				case 0:
					getCartList();
					Intent castIntent = new Intent();
					castIntent.setAction("health580_goods_cart_count");
					sendBroadcast(castIntent);
					break;
				case 3:
				case 4:
					Utils.goLogin(getApplicationContext());
					break;
				default:
					break;
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

		}
	};
	/**
	 * Shared between settlement(), settlementhandler and MyReceiver; it holds the same objects as
	 * listData, so contains() in the receiver matches them.
	 */
	List<ResultCartEntity> settlemententity=new ArrayList<>();
	AsyncHttpResponseHandler settlementhandler=new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			hideProgress();
			String str = new String(bytes);
			switch (Utils.getPostResCode(getApplicationContext(), str)){
				case 0:
					boolean type=false;
					// A single row with a lease type other than "0" routes the whole order to the
					// lease address screen; only an all-"0" selection goes to the order
					// confirmation with the formatted total.
					for (int i=0;i<settlemententity.size();i++){
						if(!settlemententity.get(i).getLease_type().equals("0")){
							type=true;
						}
					}
					if(type){
						Intent intent =new Intent(context, LeaseAddressActivity.class);
						intent.putExtra("json",JSON.toJSONString(settlemententity));
						startActivity(intent);
					}else {
						Intent intent =new Intent(context,AffirmOrderActivtiy.class);
						intent.putExtra("json",JSON.toJSONString(settlemententity));
						intent.putExtra("goodsSumPrice",""+df.format(goodsSumPrice));
						context.startActivity(intent);
					}

					break;
				case 3:
				case 4:
					Utils.goLogin(getApplicationContext());
					break;
				default:
					break;
			}
		}
		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
			hideProgress();
			Utils.makeText(context,"网络异常，请稍后重试");
		}
	};
	/**
	 * Count of selected rows, as last set by SeleteImageAll or by the select-all toggle.
	 */
	private int SeleteNum=0;
	private void SeleteImageAll(){
		SeleteNum =0;
		for (int i=0;i<listData.size();i++){
			if(listData.get(i).isGoods_type()){
				SeleteNum++;
			}
		}
		// An empty cart never shows the all-selected icon: with 0 rows, listData.size()>0 fails
		// even though 0 >= 0.
		if(listData.size()>0&&SeleteNum>= listData.size()){
			imageAll.setImageResource(R.drawable.topic_selete);
			allType=true;
		}else {
			imageAll.setImageResource(R.drawable.topic_none);
			allType=false;
		}
	}
	private void setGoodeType(boolean type){
		if(listData!=null){
			for (int i=0;i<listData.size();i++){
				listData.get(i).setGoods_type(type);
			}
		}
	}
	/**
	 * Sums only the selected rows. Example: count "2" at price "9.50" gives 19.0, shown as "19.00"
	 * by the two-decimal format, with goodsSum 2. Count and price are parsed from strings, so a
	 * non-numeric value throws here.
	 */
	private void getNumPrice(){
		goodsSumPrice =0;
		goodsSum=0;
		for (int i=0;i<listData.size();i++){
			if(listData.get(i).isGoods_type()){
				goodsSumPrice+=Double.parseDouble(listData.get(i).getCount())*Double.parseDouble(listData.get(i).getPrice());
				goodsSum+=Integer.parseInt(listData.get(i).getCount());
			}
		}
		textGoodsPrice.setText(""+df.format(goodsSumPrice));
		textGoodsNum.setText(goodsSum+getString(R.string.piece_goods));
	}
	/**
	 * Pushes quantity edits, tells other screens to refresh the cart count, then finishes; both
	 * the back button and the back key take this path.
	 */
	private void goBack(){
		UpdateCart();
		Intent castIntent = new Intent();
		castIntent.setAction("health580_goods_cart_count");
		sendBroadcast(castIntent);
		this.finish();
	}

	/**
	 * Renders listData and wires each row's controls. Every click handler edits the row's entity
	 * directly and then calls SeleteImageAll and getNumPrice to keep the header and totals in
	 * step.
	 */
	class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final  int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_cart, parent, false);
				holder = new ViewHolder();
				holder.imageAll = (ImageView) convertView.findViewById(R.id.image_all);
				holder.lladd = (LinearLayout) convertView.findViewById(R.id.ll_add);
				holder.imageGoode = (ImageView) convertView.findViewById(R.id.image_goode);
				holder.textName = (TextView) convertView.findViewById(R.id.text_name);
				holder.textNumberMinus = (TextView) convertView.findViewById(R.id.text_number_minus);
				holder.textNumber = (TextView) convertView.findViewById(R.id.text_number);
				holder.textNumberAdd = (TextView) convertView.findViewById(R.id.text_number_add);
				holder.textPrice = (TextView) convertView.findViewById(R.id.text_price);
				holder.imageDelete = (ImageView) convertView.findViewById(R.id.image_delete);
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			// While allType is set, drawing a row also marks its entity selected, so rows become
			// consistent with the select-all state as they scroll into view.
			if (allType){
				holder.imageAll.setImageResource(R.drawable.topic_selete);
				listData.get(position).setGoods_type(true);
			}
			else {
				if(listData.get(position).isGoods_type()){
					holder.imageAll.setImageResource(R.drawable.topic_selete);
				}else {
					holder.imageAll.setImageResource(R.drawable.topic_none);
				}

			}
			ResultCartEntity orderEntity=listData.get(position);
			Utils.setCanReplyImage(orderEntity.getPhoto_url(), holder.imageGoode);
			holder.textNumber.setText(orderEntity.getCount());
			// The minus control is greyed when the count is 1, the lowest count the minus handler
			// allows.
			if(Integer.parseInt(orderEntity.getCount())>1){
				holder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
			}else {
				holder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
			}
			// Lease entries show the price as a yearly rental with a minimum term; a lease type of
			// "0" shows a plain price.
			if(!orderEntity.getLease_type().equals("0")){//租赁
				holder.textPrice.setText("租：￥"+orderEntity.getPrice()+"/年   需租满5年");
			}else {
				holder.textPrice.setText("￥"+orderEntity.getPrice());
			}
			holder.textName.setText(StringUtils.decode64String(orderEntity.getTitle()));

			// Listeners are re-attached on every bind, so the captured position and holder always
			// refer to the row currently shown in this recycled view.
			final  ViewHolder finalHolder = holder;
			holder.imageGoode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listData.get(position).isGoods_type()){
						listData.get(position).setGoods_type(false);
						finalHolder.imageAll.setImageResource(R.drawable.topic_none);
					}else {
						listData.get(position).setGoods_type(true);
						finalHolder.imageAll.setImageResource(R.drawable.topic_selete);
					}
					SeleteImageAll();
					getNumPrice();
				}
			});
			holder.textName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listData.get(position).isGoods_type()){
						listData.get(position).setGoods_type(false);
						finalHolder.imageAll.setImageResource(R.drawable.topic_none);
					}else {
						listData.get(position).setGoods_type(true);
						finalHolder.imageAll.setImageResource(R.drawable.topic_selete);
					}
					SeleteImageAll();
					getNumPrice();
				}
			});
			holder.textNumberMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the count from the label, not the entity. Example: 2 becomes 1, which
					// is not above 1, so the control greys out; 1 becomes 0 and is clamped back to
					// 1. Changing the quantity also selects the row.
					int temp= Integer.parseInt(finalHolder.textNumber.getText().toString());
					temp--;
					if(temp>1){
						finalHolder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
					}else {
						temp=1;
						finalHolder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
					}
					listData.get(position).setCount(""+temp);
					finalHolder.imageAll.setImageResource(R.drawable.topic_selete);
					listData.get(position).setGoods_type(true);
					finalHolder.textNumber.setText(""+temp);
					getNumPrice();
					SeleteImageAll();
				}
			});
			holder.textNumberAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Example: 1 becomes 2, which is above 1, so the minus control turns black
					// again. There is no upper bound here; stock is checked only at settlement.
					int temp= Integer.parseInt(finalHolder.textNumber.getText().toString());
					temp++;
					if(temp>1){
						finalHolder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
					}else {
						finalHolder.textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
					}
					listData.get(position).setCount(""+temp);
					listData.get(position).setGoods_type(true);
					finalHolder.imageAll.setImageResource(R.drawable.topic_selete);
					finalHolder.textNumber.setText(""+temp);
					getNumPrice();
					SeleteImageAll();
				}
			});
			holder.imageDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Asks for confirmation in a two-button pop-up; only a positive answer
					// deletes.
					PopWindowVersion popWin=new PopWindowVersion(context, finalHolder.textNumber,new ResultVersionEntity());
					popWin.setLeftButtonTxt(context.getResources().getString(R.string.cancel));
					popWin.setRightButtonTxt(context.getResources().getString(R.string.delete));
					popWin.setTitleVisible(View.GONE);
					popWin.setToastStr(context.getResources().getString(R.string.cancel_order_hint));
					popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {
						@Override
						public void isUpdate(Boolean isReplace) {
							if(isReplace) {
								// The request is built before the row is removed, because removal
								// shifts later rows into this position.
								deleteCart(listData.get(position).getGoods_id(),listData.get(position).getLease_type());
								listData.remove(position);
								SeleteImageAll();
								getNumPrice();
								notifyDataSetChanged();
							}
						}

						@Override
						public void onDismiss() {

						}
					});
					popWin.show();
				}
			});
			// Tapping the row container toggles selection the same way as tapping the image or the
			// name.
			holder.lladd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(listData.get(position).isGoods_type()){
						listData.get(position).setGoods_type(false);
						finalHolder.imageAll.setImageResource(R.drawable.topic_none);
					}else {
						listData.get(position).setGoods_type(true);
						finalHolder.imageAll.setImageResource(R.drawable.topic_selete);
					}
					SeleteImageAll();
					getNumPrice();
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches one row's child views in the row's tag so recycled rows skip repeated findViewById
	 * lookups.
	 */
	static class ViewHolder {
		ImageView imageAll;
		LinearLayout lladd;
		ImageView imageGoode;
		TextView textName;
		TextView textNumberMinus;
		TextView textNumber;
		TextView textNumberAdd;
		TextView textPrice;
		ImageView imageDelete;
	}

	/**
	 * Handles two actions. cart-ok drops the rows that were just settled and clears all selection.
	 * cart-update reloads the cart from the server.
	 */
	class MyReceiver extends  BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("health580_goods_cart_ok")){
				if(listData!=null&&settlemententity!=null&&settlemententity.size()>0){
					for (int i=0;i<listData.size();i++){
						// Decrementing i after a removal re-checks the element that shifted into
						// the same index, so adjacent settled rows are both removed.
						if(settlemententity.contains(listData.get(i))){
							listData.remove(i);
							i--;
						}
					}
					myListAdapter.notifyDataSetChanged();
					// Resets selection after the settled rows are removed; the totals then drop to
					// zero.
					allType=false;
					SeleteNum=0;
					imageAll.setImageResource(R.drawable.topic_none);
					setGoodeType(false);
					getNumPrice();
				}

			}else if(intent.getAction().equals("health580_goods_cart_update")){
				getCartList();
			}


		}
	}
	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate, so the receiver cannot outlive the activity.
		if(isReg){
			unregisterReceiver(myReceiver);
			isReg=false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// goBack finishes the activity; the key event still goes on to the default handling
		// afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The dialog is created once and reused on later calls. With theme fixed at -1 and an empty
	 * title, it always uses the default theme and never shows a title. Touches outside the dialog
	 * do not dismiss it.
	 */
	public void showProgress(String msg) {
		int theme = -1;
		String title = "";
		String message = msg;
		if (mProgressDialog == null) {
			if (theme > 0) {
				mProgressDialog = new ProgressDialog(this, theme);
			} else {
				mProgressDialog = new ProgressDialog(this);
			}
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}
		if (title.length() > 0) {
			mProgressDialog.setTitle(title);
		}
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	/**
	 * Safe to call before any dialog exists; both outcomes of the settlement request call it.
	 */
	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
