/*
 * Shows a full-screen popup for choosing a purchase quantity. It fills in the decoded title, a
 * thumbnail of the first goods picture, the price with a ￥ prefix, and a counter that starts at
 * goodsNum. Minus and plus change the counter, and minus never goes below 1. Tapping end reports
 * the current count as a string to ChoiceListener and dismisses. exit, goBack and the back key
 * dismiss without reporting.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultDeailsEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

public class PopWindowBuy implements View.OnClickListener{

	private TextView textName, textHint, textPrice, textNumberMinus, textNumber, textNumberAdd, end;
	private ImageView goBack, imageGoode;
	private RelativeLayout exit;
	private LinearLayout content;
	/**
	 * Any message posted to this package-visible handler reports "2" to the listener, if one is
	 * set.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(choiceListener != null){
				choiceListener.onChoice("2");
			}
			return false;
		}
	});
	private ChoiceListener choiceListener = null;
	
	private Animation bottom_in;
	private Animation bottom_out;
	private Animation close_alpha;
	private Animation show_alpha;
	
	private PopupWindow window;
	private View v,contentView;
	private Context context;
	
	/**
	 * The starting quantity shown is not clamped, so 0 displays as 0 until minus is pressed. After
	 * construction the live count is held only in textNumber's text.
	 */
	private int goodsNum;

	private Button delect;
	private Button dimiss;
	private String title;
	private String imagePath;
	private String url;
	public PopWindowBuy(Context context, View v, ResultDeailsEntity entity, int goodsNum, ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.goodsNum = goodsNum;
		this.choiceListener = choiceListener;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    contentView = inflater.inflate(R.layout.popwindow_buy, null);
	    content = (LinearLayout) contentView.findViewById(R.id.content);
		goBack = (ImageView) contentView.findViewById(R.id.goBack);
		imageGoode = (ImageView) contentView.findViewById(R.id.image_goode);
		textName = (TextView) contentView.findViewById(R.id.text_name);
		textHint = (TextView) contentView.findViewById(R.id.text_hint);
		textPrice = (TextView) contentView.findViewById(R.id.text_price);
		textNumberMinus = (TextView) contentView.findViewById(R.id.text_number_minus);
		textNumber = (TextView) contentView.findViewById(R.id.text_number);
		textNumberAdd = (TextView) contentView.findViewById(R.id.text_number_add);
		end = (TextView) contentView.findViewById(R.id.end);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		// The counter's state lives in this text and is parsed again on every plus or minus tap.
		textNumber.setText(goodsNum + "");
		textName.setText(StringUtils.decode64String(entity.getTitle()));
		textHint.setText("");
		// Uses the first element of goods_array cast to PhotoEntity, so the list must be non-empty
		// and hold a PhotoEntity there, or construction throws.
		Utils.setHeadImage(((PhotoEntity) entity.getGoods_array().get(0)).getSmall_picture(), imageGoode);
		textPrice.setText("￥"+entity.getPrice());
	    
		exit.setOnClickListener(this);
		goBack.setOnClickListener(this);
		textNumberMinus.setOnClickListener(this);
		textNumberAdd.setOnClickListener(this);
		end.setOnClickListener(this);
		// content gets this listener but its id has no case in onClick, so taps on the panel are
		// consumed and do nothing.
		content.setOnClickListener(this);
		
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
	    
		// The popup is full-screen and focusable, so it takes key input, including the back key
		// below.
		window = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setFocusable(true);      // 取得焦点
		window.setTouchable(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {  

            @Override  
            public boolean onKey(View v, int keyCode, KeyEvent event) { 
            	boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) { 
                	closeWindow();
                	// A null window means this instance cannot be shown or closed again after a
                	// back press.
                	window = null;
					flag = true; 
                }  
                return flag;  
            }  
        });
	}
	
	public void show(){
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		// The panel slides in from the bottom while the exit layer fades in and becomes visible.
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
		case R.id.goBack:
			closeWindow();
			break;
		case R.id.end:
			if(choiceListener != null){
				// Reports the counter's text, for example "3", before dismissing.
				choiceListener.onChoice(textNumber.getText().toString());
			}
			closeWindow();
			break;
		case R.id.text_number_minus:
			// Trace: "3" becomes 2, which is above 1, so minus turns black. "2" becomes 1, so
			// minus turns grey. "1" becomes 0, which is clamped to 1 and stays grey, so the count
			// never drops below 1.
			int i = Integer.parseInt(textNumber.getText().toString());
			int k = --i;
			if(k > 1){
				textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
			}else{
				k = 1;
				textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
			}
			textNumber.setText(k+"");
			break;
		case R.id.text_number_add:
			// There is no upper limit. From any count of 1 or more the result is above 1, for
			// example "1" becomes 2, so minus turns black again.
			int j = Integer.parseInt(textNumber.getText().toString());
			int m = ++j;
			if(m > 1){
				textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
			}else{
				textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
			}
			textNumber.setText(m+"");
			break;
		default:
			break;
		}
	}
	
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	
	/**
	 * Dismisses straight away; bottom_out and close_alpha are never started, so there is no exit
	 * animation.
	 */
	private void closeWindow(){
		window.dismiss();
	}
	
	public interface ChoiceListener {
		void onChoice(String msg);//选择的数量
	} 
}
