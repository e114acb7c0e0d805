/*
 * Shows a drop-down list of photo albums below an anchor view, marks the tapped album as the only
 * choice, reports its index, and tracks whether the list is open. The constructor builds the
 * adapter, limits the list to four rows of height and creates the window. show() drops it below
 * the anchor and tints the backdrop, and closeWindow() dismisses it, clears the flag and notifies
 * the close listener. The choice flags live in the caller's album list and are rewritten here, so
 * the caller sees the new selection.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.AlbumInfo;
import com.ralnerix.office.health580.ui.bbs.adapter.PhotoFolderAdapter;

import java.util.List;

public class PopWindowSelectFolder {

    private PopupWindow window;
    private View view;
    private LinearLayout layout;
    private ListView listView;
    private View v;
    private Context context;
    private List<AlbumInfo> lists;
    private PhotoFolderAdapter adapter;
    private Animation bottom_in;
    private boolean isShow = false;
    private PopWindowSelectFolder.ByWhatListener listener = null;
    private PopWindowSelectFolder.closeWindowListener closeListener = null;

    /**
     * listeners receives the tapped index; closeListener is told after every close, including the
     * one that follows a tap.
     */
    public PopWindowSelectFolder(final Context context, View v, List<AlbumInfo> list, ByWhatListener listeners, closeWindowListener closeListener) {
        this.v = v;
        this.listener = listeners;
        this.closeListener = closeListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_select_folder, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        listView = (ListView) view.findViewById(R.id.lv_pop_reply);

        layout = (LinearLayout) view.findViewById(R.id.layout);
        // The outer layout fills the window, so taps that miss the list land here and close it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        this.context = context;
        this.lists = list;
        adapter = new PhotoFolderAdapter(context, list);
        adapter.setAdapterOnClinckListener(new PhotoFolderAdapter.AdapterOnClinckListener() {

            @Override
            public void onAdapterOnClinck(int pos) {
                if (!lists.get(pos).isChoice()) {
                    listener.equals(pos);
                }
                // This runs before the flags change, so during onByWhat the previously chosen
                // album is still marked.
                listener.onByWhat(pos);
                // Leaves exactly one album marked; for example, tapping index 2 among five albums
                // leaves only lists.get(2) chosen.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (pos == i) {
                        lists.get(i).setChoice(true);
                    } else {
                        lists.get(i).setChoice(false);
                    }
                }
                adapter.notifyDataSetChanged();
                closeWindow();
            }
        });
        listView.setAdapter(adapter);
        // Size the list to at most four rows, measured from the first item
        View listItem = adapter.getView(0, null, listView);
        // Zero measure specs let the first row take its natural height, and every row is assumed
        // to be that tall. The list must hold at least one album, because item 0 is measured. With
        // a 60-px row, six albums give 240 px and two give 120 px.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (adapter.getCount() >= 4) {
            params.height = totalHeight * 4;
        } else {
            params.height = adapter.getCount() * totalHeight;
        }
        listView.setLayoutParams(params);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    return true;
                }
                return false;
            }
        });
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.activity_in);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The window does not take focus itself. The background drawable together with
        // outside-touchable lets a touch outside the window dismiss it.
        window.setFocusable(false);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.popwin_folder_anim_style);
    }


    public void show() {
        window.showAsDropDown(v);
        // Adds a translucent black backdrop behind the list while it is open.
        layout.setBackgroundColor(Color.parseColor("#30000000"));
        isShow = true;
    }

    public void setByWhatListener(ByWhatListener listener) {
        this.listener = listener;
    }

    public void closeWindow() {
        window.dismiss();
        isShow = false;
        if (closeListener != null) {
            closeListener.onByWhat();
        }
    }

    public void setCloseWindowListener(ByWhatListener listener) {
        this.listener = listener;
    }

    /**
     * Reflects only calls to show() and closeWindow().
     */
    public boolean isShow() {
        return isShow;
    }

    public interface ByWhatListener {
        void onByWhat(int position);
    }

    /**
     * Signals that the window has closed; its onByWhat takes no position.
     */
    public interface closeWindowListener {
        void onByWhat();
    }
}
