/*
 * Shows a full-screen popup where the user picks one of three custody options and confirms the
 * pick to a listener. The constructor inflates the layout, wires every clickable view to this
 * object's onClick and builds the PopupWindow. show then displays it over the anchor view. Tapping
 * an option stores "1", "2" or "3" in black_type and repaints the highlight, and the OK button
 * passes black_type to the UpdateListener before closing. Closing nulls the window, so an instance
 * can be shown only once.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnerix.office.health580.R;

public class PopWindowCustody implements View.OnClickListener {
    private Context context;
    private View v;
    private RelativeLayout exit;
    private LinearLayout textCustody1,textCustody2,textCustody3;
    private View view_middle;
    private LinearLayout content;
    private Button btOk;
    private Button cancel;
    private View contentView;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation close_alpha;
    private Animation show_alpha;
    private PopupWindow window;
    /**
     * This is the choice sent on OK. It stays "2" if the user confirms without tapping an option,
     * even though no option is highlighted until one is tapped.
     */
    private String black_type="2";
    /**
     * v is used only as the anchor whose window hosts the popup in show.
     */
    public PopWindowCustody(Context context, View v) {
        super();
        this.context = context;
        this.v = v;
        findView();
    }

    private void findView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_custody, null);
        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        textCustody1= (LinearLayout) contentView.findViewById(R.id.textCustody1);
        textCustody2= (LinearLayout) contentView.findViewById(R.id.textCustody2);
        textCustody3= (LinearLayout) contentView.findViewById(R.id.textCustody3);
        btOk=(Button) contentView.findViewById(R.id.btOk);
        cancel=(Button)contentView.findViewById(R.id.cancel);
        btOk.setOnClickListener(PopWindowCustody.this);
        cancel.setOnClickListener(PopWindowCustody.this);
        content = (LinearLayout) contentView.findViewById(R.id.txtLayout);
        view_middle = contentView.findViewById(R.id.view_middle);
        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
        // Sized MATCH_PARENT in both directions, so it covers the screen; the true argument makes
        // the popup focusable.
        window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        exit.setOnClickListener(this);
        textCustody1.setOnClickListener(this);
        textCustody2.setOnClickListener(this);
        textCustody3.setOnClickListener(this);
        // content is clickable, but its id matches no case in onClick, so a tap on it does
        // nothing.
        content.setOnClickListener(this);
    }

    /**
     * 显示
     */
    public void show() {
        // Gravity.CENTER with zero offsets centres the popup in the anchor's window. Both the
        // panel and the backdrop then fade in with the same alpha animation.
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(show_alpha);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }

    /**
     * 事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textCustody1:
            black_type="1";
            setSelectCustody();
            break;
        case R.id.textCustody2:
            black_type="2";
            setSelectCustody();
            break;
        case R.id.textCustody3:
            black_type="3";
            setSelectCustody();
            break;
        case R.id.cancel:
        case R.id.exit:
            closeWindow();
            break;
        // The stored choice is reported only if a listener was set; the window closes either way.
        case R.id.btOk:
            if(updateListener!=null){
                updateListener.isSelect(black_type);
            }
            closeWindow();
        default:
            break;
        }
    }

    /**
     * Resets all three options to the grey oval first, then turns only the one matching black_type
     * blue, so exactly one is highlighted after each tap. A value outside "1" to "3" would leave
     * all three grey.
     */
    private void setSelectCustody() {
        textCustody1.setBackgroundResource(R.drawable.oval_gray);
        textCustody2.setBackgroundResource(R.drawable.oval_gray);
        textCustody3.setBackgroundResource(R.drawable.oval_gray);
        if(black_type.equals("1")){
            textCustody1.setBackgroundResource(R.drawable.oval_blue);

        }else if(black_type.equals("2")){
            textCustody2.setBackgroundResource(R.drawable.oval_blue);
        }else if(black_type.equals("3")){
            textCustody3.setBackgroundResource(R.drawable.oval_blue);
        }

    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private UpdateListener updateListener=null;

    public interface UpdateListener{
        public void isSelect(String selectType);
    }


    /**
     * 关闭窗口
     */
    private void closeWindow() {
        // window is null after this, so neither show nor closeWindow may be called again on this
        // instance.
        window.dismiss();
        window = null;
    }

}
