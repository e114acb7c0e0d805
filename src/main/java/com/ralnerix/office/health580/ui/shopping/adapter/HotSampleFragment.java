/*
 * A pager page that only inflates the shared shop list layout; unlike SampleFragment it reads
 * neither of its arguments, loads nothing and binds no adapter, and its loadEnd does nothing.
 */
package com.ralnerix.office.health580.ui.shopping.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerix.office.health580.R;

public class HotSampleFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_CLASSIFY = "Classify_id";

    private String first_time1 = "0";

    /**
     * The position and classify id go in an arguments Bundle so the framework can hand them back
     * when it recreates the fragment, though this class never reads them.
     */
    public static HotSampleFragment newInstance(int position, String Classify_id) {
        HotSampleFragment f = new HotSampleFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_CLASSIFY, Classify_id);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_shop_listview, container, false);

        return rootView;
    }
    public void loadEnd(){

    }
}
