/*
 * Shows a full-screen sheet with a follow button, a blacklist toggle and close targets, and
 * reports the chosen action to a ChoiceListener as a string code. The constructor takes the
 * listener, wires the views and builds a focusable window. setFollow and setBlacklist adapt the
 * buttons to the current state before show() slides the content in. The noFollow button sends "0",
 * the blacklist button sends "1", and any message the handler processes sends "2"; exit and end
 * only close the sheet.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class PopWindowOtherSet implements View.OnClickListener {
	private PopupWindow window;
	private View contentView;
	private Button noFollow, blacklist;
	private LinearLayout content;
	private RelativeLayout exit;
	private TextView end;
	private ChoiceListener choiceListener = null;
	private Animation bottom_in, bottom_out, close_alpha, show_alpha;
	private Context context;
	private View v;
	/**
	 * Every message delivered here reports choice "2", whatever it carries. Returning false lets
	 * the handler's own handleMessage run as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (choiceListener != null)
				choiceListener.onChoice("2");
			return false;
		}
	});

	public PopWindowOtherSet(Context context, View v, final ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_share_other_set, null);
		noFollow = (Button) contentView.findViewById(R.id.noFollow);
		noFollow.setOnClickListener(this);
		blacklist = (Button) contentView.findViewById(R.id.blacklist);
		blacklist.setOnClickListener(this);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		// The end view is wired through a direct lookup; the field assigned next refers to the
		// same view.
		contentView.findViewById(R.id.end).setOnClickListener(this);
		end = (TextView) contentView.findViewById(R.id.end);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);
		window.setTouchable(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					window = null;
					return true;
				}
				return false;
			}
		});
	}

	public void setFollow(String type) {
		// "0" hides the button and any other value shows it; a null type throws
		// NullPointerException.
		if (type.equals("0")) {

			noFollow.setVisibility(View.GONE);

		} else {
			noFollow.setVisibility(View.VISIBLE);
		}
	}

	public void setBlacklist(String blacklist) {
		// "0" means the user is not blacklisted, so the button offers to join in red; any other
		// value offers to cancel in black. Both the text and the colour come from the content
		// view's resources.
		if (blacklist.equals("0")) {

			this.blacklist.setText(content.getResources().getString(
					R.string.join_blacklist));
			this.blacklist.setTextColor(content.getResources().getColor(
					R.color.red_delete));

		} else {

			this.blacklist.setText(content.getResources().getString(
					R.string.cancel_blacklist));

			this.blacklist.setTextColor(content.getResources().getColor(
					R.color.black));
		}
	}

	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		// The content slides in from the bottom while the exit overlay fades in.
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit:
			closeWindow();

			break;
		case R.id.end:
			closeWindow();
			break;

		case R.id.noFollow:
			// The listener is told before the window closes, for both action buttons.
			if (choiceListener != null) {
				choiceListener.onChoice("0");
			}
			closeWindow();

			break;
		case R.id.blacklist:
			if (choiceListener != null) {
				choiceListener.onChoice("1");
			}
			closeWindow();

			break;

		}
	}

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	/**
	 * Unlike the back-key path, this keeps the window reference, so the sheet can be shown again
	 * after a tap closes it.
	 */
	private void closeWindow() {
		window.dismiss();
	}

	public interface ChoiceListener {
		void onChoice(String choice);
	}

}
