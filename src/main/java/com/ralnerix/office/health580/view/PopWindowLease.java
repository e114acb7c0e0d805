/*
 * Shows a full-screen lease-order popup where the user sets a quantity and a lease term of one to
 * five years, then reports both to a ChoiceListener. The constructor copies the entity's lease
 * tiers into listLeaseEntities, fills in the decoded title, the first picture and the base yearly
 * price, wires every clickable view and creates the PopupWindow; show slides the panel in. The
 * quantity counter and the term buttons change only on-screen state: setYear stores the term in
 * sumYear and setPrive maps it to a tier. end reads the counter text and sumYear and hands them to
 * the listener.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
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
import com.ralnerix.office.health580.entity.result.LeaseEntity;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultDeailsEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;

public class PopWindowLease implements View.OnClickListener {
	private Context context;
	private View v;
	private RelativeLayout exit;
	private String title;
	private String imagePath;
	private String lease_price;
	private String url;
	private LinearLayout content;
	private ImageView goBack, imageGoode;
	private TextView textName, textHint, textPrice, textMonthPrice, textNumberMinus, textNumber,
			textNumberAdd, textYear1, textYear2, textYear3, textYear4, textYear5, textLeaseHint, end;
	private Button delect;
	private Button dimiss, shielding;
	private View contentView;
	private Animation bottom_in;
	private Animation bottom_out;
	private Animation close_alpha;
	private Animation show_alpha;
	/**
	 * This is the initial quantity, shown in textNumber. After that, the counter text, not this
	 * field, holds the current quantity.
	 */
	private int goodsNum;
	private PopupWindow window;
	private int sumPrice;
	private int sumMonthPrice;
	/**
	 * Lease term in years, as a string from "1" to "5". It defaults to "5" and is the value end
	 * reports.
	 */
	private String sumYear = "5";
	/**
	 * Tier i holds the prices for a term of i + 1 years, so "1" reads index 0 and "5" reads index
	 * 4.
	 */
	private ArrayList<LeaseEntity> listLeaseEntities = new ArrayList<>();

	/**
	 * type must be non-null: a non-empty type replaces the default term, while "" keeps "5".
	 * entity needs at least one goods entry, because the first one supplies the picture.
	 */
	public PopWindowLease(Context context, View v, ResultDeailsEntity entity, int goodsNum, String type, String lease_price, ChoiceListener choiceListener) {
		super();
		this.context = context;
		this.v = v;
		this.lease_price = lease_price;
		this.goodsNum = goodsNum;
		if(type.length() > 0){
            sumYear = type;
        }
		this.choiceListener = choiceListener;
		listLeaseEntities.addAll(entity.getLease_array());
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popwindow_lease, null);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		goBack = (ImageView) contentView.findViewById(R.id.goBack);
		imageGoode = (ImageView) contentView.findViewById(R.id.image_goode);
		textName = (TextView) contentView.findViewById(R.id.text_name);
		textHint = (TextView) contentView.findViewById(R.id.text_hint);
		textPrice = (TextView) contentView.findViewById(R.id.text_price);
		textMonthPrice = (TextView) contentView.findViewById(R.id.text_month_price);
		textNumberMinus = (TextView) contentView.findViewById(R.id.text_number_minus);
		textNumber = (TextView) contentView.findViewById(R.id.text_number);
		textNumberAdd = (TextView) contentView.findViewById(R.id.text_number_add);
		textYear1 = (TextView) contentView.findViewById(R.id.text_year_1);
		textYear2 = (TextView) contentView.findViewById(R.id.text_year_2);
		textYear3 = (TextView) contentView.findViewById(R.id.text_year_3);
		textYear4 = (TextView) contentView.findViewById(R.id.text_year_4);
		textYear5 = (TextView) contentView.findViewById(R.id.text_year_5);
		textLeaseHint = (TextView) contentView.findViewById(R.id.text_lease_hint);
		end = (TextView) contentView.findViewById(R.id.end);
		// setPrive runs only after a term tap, so at this point no term button is highlighted and
		// no tier price is shown. Until then the popup shows lease_price per year and the notice
		// that the full five years must be leased, while sumYear already holds the default or
		// passed term.
		textNumber.setText("" + goodsNum);
		textName.setText(StringUtils.decode64String(entity.getTitle()));
		textHint.setText("");
		Utils.setHeadImage(((PhotoEntity) entity.getGoods_array().get(0)).getSmall_picture(), imageGoode);
		textPrice.setText("￥" + lease_price + "元/年");
		textMonthPrice.setText("需租满5年");
		exit.setOnClickListener(this);
		goBack.setOnClickListener(this);
		textNumberMinus.setOnClickListener(this);
		textNumberAdd.setOnClickListener(this);
		end.setOnClickListener(this);
		// content is clickable but matches no case in onClick, so taps on the panel do nothing.
		content.setOnClickListener(this);
		textYear1.setOnClickListener(this);
		textYear2.setOnClickListener(this);
		textYear3.setOnClickListener(this);
		textYear4.setOnClickListener(this);
		textYear5.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		// Full-screen focusable window. contentView was made focusable above so that its key
		// listener receives the back key.
		window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);
		window.setTouchable(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isBack = false;
				// The back key closes the popup and is consumed. window is then set to null, so
				// this instance cannot be shown again, whereas the other close paths keep it.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					isBack = true;
					PopWindowLease.this.window = null;
				}
				return isBack;
			}

		});
	}

	/**
	 * 显示
	 */
	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}

	/**
	 * 事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.end:
				// The quantity is read from the counter text, so it reflects every plus and minus
				// tap. The listener receives the quantity and sumYear as strings.
				if (choiceListener != null) {
					choiceListener.onChoice(textNumber.getText().toString(), sumYear);
				}
				closeWindow();
				break;
			case R.id.goBack:
			case R.id.exit:
				closeWindow();
				break;
			case R.id.text_number_minus:
				// Decrement with a floor of 1. For example, 3 becomes 2 and the minus sign stays
				// black; 2 becomes 1 and the sign turns grey; 1 becomes 0, which is clamped back
				// to 1.
				int temp = Integer.parseInt(textNumber.getText().toString());
				temp--;
				if (temp > 1) {
					textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
				} else {
					temp = 1;
					textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
				}
				textNumber.setText("" + temp);
				break;
			case R.id.text_number_add:
				// Increment with no upper bound. Starting from 1 or more, the result is at least
				// 2, so the minus sign is always set black here.
				int temp1 = Integer.parseInt(textNumber.getText().toString());
				temp1++;
				if (temp1 > 1) {
					textNumberMinus.setTextColor(context.getResources().getColor(R.color.black));
				} else {
					textNumberMinus.setTextColor(context.getResources().getColor(R.color.grey_line_color));
                }
				textNumber.setText("" + temp1);
				break;
			case R.id.text_year_1:
				setYear("1");
				break;
			case R.id.text_year_2:
				setYear("2");
				break;
			case R.id.text_year_3:
				setYear("3");
				break;
			case R.id.text_year_4:
				setYear("4");
				break;
			case R.id.text_year_5:
				setYear("5");
				break;
			default:
				break;
		}
	}

	private void setYear(String type) {
		// Resets all five term buttons to grey text on a grey shape, then stores type. The red
		// highlight and the prices are then applied by setPrive.
		textYear1.setTextColor(content.getResources().getColor(R.color.grey_txt_line_color));
		textYear1.setBackgroundResource(R.drawable.shape_lease_gray);
		textYear2.setTextColor(content.getResources().getColor(R.color.grey_txt_line_color));
		textYear2.setBackgroundResource(R.drawable.shape_lease_gray);
		textYear3.setTextColor(content.getResources().getColor(R.color.grey_txt_line_color));
		textYear3.setBackgroundResource(R.drawable.shape_lease_gray);
		textYear4.setTextColor(content.getResources().getColor(R.color.grey_txt_line_color));
		textYear4.setBackgroundResource(R.drawable.shape_lease_gray);
		textYear5.setTextColor(content.getResources().getColor(R.color.grey_txt_line_color));
		textYear5.setBackgroundResource(R.drawable.shape_lease_gray);
		sumYear = type;
		setPrive();
	}

	/**
	 * Highlights the button for sumYear in red with white text. If a tier exists for that term, it
	 * shows the tier's total as the price and its monthly figure as the average. For example,
	 * sumYear "3" with only two tiers turns button 3 red but leaves both price texts as they were.
	 * A value outside "1" to "5" changes nothing.
	 */
	private void setPrive() {
		switch (sumYear) {
			case "1":
				textYear1.setTextColor(content.getResources().getColor(R.color.white));
				textYear1.setBackgroundResource(R.drawable.shape_red);
				if (listLeaseEntities.size() >= 1) {
					textPrice.setText("￥" + listLeaseEntities.get(0).getLease_amount());
					textMonthPrice.setText("平均每月" + listLeaseEntities.get(0).getLease_price() + "元");
				}
				break;
			case "2":
				textYear2.setTextColor(content.getResources().getColor(R.color.white));
				textYear2.setBackgroundResource(R.drawable.shape_red);
				if (listLeaseEntities.size() >= 2) {
					textPrice.setText("￥" + listLeaseEntities.get(1).getLease_amount());
					textMonthPrice.setText("平均每月" + listLeaseEntities.get(1).getLease_price() + "元");
				}
				break;
			case "3":
				textYear3.setTextColor(content.getResources().getColor(R.color.white));
				textYear3.setBackgroundResource(R.drawable.shape_red);
				if (listLeaseEntities.size() >= 3) {
					textPrice.setText("￥" + listLeaseEntities.get(2).getLease_amount());
					textMonthPrice.setText("平均每月" + listLeaseEntities.get(2).getLease_price() + "元");
				}
				break;
			case "4":
				textYear4.setTextColor(content.getResources().getColor(R.color.white));
				textYear4.setBackgroundResource(R.drawable.shape_red);
				if (listLeaseEntities.size() >= 4) {
					textPrice.setText("￥" + listLeaseEntities.get(3).getLease_amount());
					textMonthPrice.setText("平均每月" + listLeaseEntities.get(3).getLease_price() + "元");
				}
				break;
			case "5":
				textYear5.setTextColor(content.getResources().getColor(R.color.white));
				textYear5.setBackgroundResource(R.drawable.shape_red);
				if (listLeaseEntities.size() >= 5) {
					textPrice.setText("￥" + listLeaseEntities.get(4).getLease_amount());
					textMonthPrice.setText("平均每月" + listLeaseEntities.get(4).getLease_price() + "元");
				}
				break;
			default:
				break;
		}
	}

	private ChoiceListener choiceListener = null;

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	public interface ChoiceListener {
		public void onChoice(String goodsNum, String year);
	}

	/**
	 * 关闭窗口
	 */
	private void closeWindow() {
		// Dismisses the popup but keeps window, so show can run again on the same instance; only
		// the back-key path clears it.
		window.dismiss();
	}

}
