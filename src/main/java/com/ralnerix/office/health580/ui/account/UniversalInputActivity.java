/*
 * Provides one text-entry screen reused for many fields. The caller passes a doCode and starting
 * text, and the code picks the title and a few layout tweaks. Save returns the trimmed text in the
 * txt extra, using doCode itself as the result code, so callers tell fields apart by result code.
 * Some codes refuse a blank save and others return an empty string. A TextWatcher turns Save green
 * and clickable when text appears, and grey and unclickable when the field empties.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.Utils;

public class UniversalInputActivity extends Activity {
	private RelativeLayout goBack,save;
	private EditText edit;
	private TextView title,saveTxt;
	/**
	 * Values passed in the doCode extra and reused as result codes, so they must stay distinct.
	 * BY_NULL is also what an absent extra yields.
	 */
	public static final int BY_NULL = 0;
	public static final int BY_NICK_NAME = 1;
	public static final int BY_SIGN = 2;
	public static final int BY_REMARK = 3;
	public static final int BY_LOCATION = 4;
	public static final int BY_TALKINFO = 5;
	public static final int BY_TEAM_NAME = 6;
	public static final int BY_TEAM_INTRODUCE = 7;
	public static final int BY_TEAM_APPLY = 8;
	public static final int BY_COMPANY = 9;
	public static final int BY_FRIEND = 10;
	public static final int BY_TEAM_REMARK = 11;
	public static final int BY_NAME_2 = 12;
	public static final int BY_CARCINOMA_OF = 13;
	public static final int BY_SYMPTOMS_DESCIRIBED = 14;
	
	/**
	 * Read in onCreate before findViews, which branches on it.
	 */
	private int doCode;
	private String title_txt = "";
	private String txt ="";
	/**
	 * Tracks whether Save is currently enabled, so the watcher only acts on transitions.
	 */
	private boolean isCanClick = false;

	private void findViews() {
		goBack = (RelativeLayout)findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView)findViewById(R.id.title);
		title.setText(title_txt);
		save = (RelativeLayout)findViewById(R.id.save);
		saveTxt = (TextView)findViewById(R.id.saveTxt);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input trims to empty, so the required-text branches treat it as
				// blank.
				String str = edit.getText().toString().trim();
				// Required-text codes reject a blank value with a hint, clear the field and stay
				// on screen; otherwise the text is returned with doCode as the result code.
				if (doCode == UniversalInputActivity.BY_NICK_NAME) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_NICK_NAME) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_TEAM_APPLY) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_COMPANY) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_FRIEND) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_TEAM_REMARK) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else if (doCode == UniversalInputActivity.BY_NAME_2 || 
						doCode == UniversalInputActivity.BY_CARCINOMA_OF ||
						doCode == UniversalInputActivity.BY_SYMPTOMS_DESCIRIBED) {
					if(str.length()==0) {
						Utils.makeToast(UniversalInputActivity.this, getString(R.string.imput_hint), save);
						edit.setText("");
						return;
					}else {
						Intent intent = new Intent();
						intent.putExtra("txt", str);
						UniversalInputActivity.this.setResult(doCode, intent);
						finish();
					}
				}else {
					// All remaining codes, such as BY_NULL, BY_SIGN and BY_TEAM_INTRODUCE, return
					// the text even when it is empty.
					Intent intent = new Intent();
					intent.putExtra("txt", str);
					UniversalInputActivity.this.setResult(doCode, intent);
					finish();
				}
				
			}
		});
		edit = (EditText)findViewById(R.id.edit);
		// Team introductions get a full-width, top-aligned box at least four lines tall.
		if(doCode == BY_TEAM_INTRODUCE) {
			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			edit.setLayoutParams(layoutParams);
			edit.setMinLines(4);
			edit.setGravity(Gravity.TOP);
		}
		edit.setText(txt);
		// Caps nicknames at 9 characters for later typing; the filter is set after setText, so
		// longer prefilled text is not cut.
		if(doCode == BY_NICK_NAME)
			edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		// Puts the cursor after the prefilled text. This requires the txt extra, since a missing
		// one leaves txt null and length() throws.
		edit.setSelection(txt.length());
		// Prefilled text enables Save at once, because the watcher only reacts to later edits.
		if(txt.length()>0){
			isCanClick = true;
			save.setClickable(true);
			save.setFocusable(true);
			saveTxt.setTextColor(getResources().getColor(R.color.green_title));
		}
		
		edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Enables Save once non-blank text appears, and disables it only when the field is
				// fully empty. Typing a space into an empty field leaves Save unchanged, and
				// trailing spaces after real text keep it enabled.
				if(s.length() > 0 && !isCanClick
						&& edit.getText().toString().trim().length() > 0){
					isCanClick = true;
					save.setClickable(true);
					save.setFocusable(true);
					saveTxt.setTextColor(getResources().getColor(R.color.green_title));
				}else if(s.length() == 0 && isCanClick){
					isCanClick = false;
					save.setClickable(false);
					save.setFocusable(false);
					saveTxt.setTextColor(getResources().getColor(R.color.grey_text_color));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_universal_input);
		
		doCode = getIntent().getIntExtra("doCode", 0);
		txt = getIntent().getStringExtra("txt");
		// Sets the title; BY_NULL and BY_LOCATION have no case here and keep an empty title.
		switch (doCode) {
		case BY_NICK_NAME:
			title_txt = getResources().getString(R.string.name);
			break;
		case BY_SIGN:
			title_txt = getResources().getString(R.string.personalized_signature);
			break;
		case BY_REMARK:
			title_txt = "备注";
			break;
		case BY_TEAM_NAME:
			title_txt = "设置团队名称";
			break;
		case BY_TEAM_INTRODUCE:
			title_txt = "设置团队介绍";
			break;
		case BY_TEAM_APPLY:
			title_txt = "申请团队验证";
			break;
		case BY_COMPANY:
			title_txt = "公司名称";
			break;
		case BY_FRIEND:
			title_txt = "申请朋友验证";
			break;
		case BY_TEAM_REMARK:
			title_txt = "团队名片";
			break;
		case BY_TALKINFO:
			title_txt = "设置讨论组名称";
			break;

		case BY_NAME_2:
			title_txt = getResources().getString(R.string.name_2);
			break;
		case BY_CARCINOMA_OF:
			title_txt = getResources().getString(R.string.carcinoma_of);
			break;
		case BY_SYMPTOMS_DESCIRIBED:
			title_txt = getResources().getString(R.string.symptoms_described);
			break;
		}
		
		// Must come after doCode, txt and title_txt are set, because findViews reads all three.
		findViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setting a result, so the caller receives RESULT_CANCELED; the key
		// still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
