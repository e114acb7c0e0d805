/*
 * Shows a list of provinces read from a local SQLite file and, on a tap, opens CityActivity with
 * the chosen province and its index, plus the city, district and type extras received from the
 * caller. onCreate first makes sure address.db exists by copying it from assets. It then loads the
 * provinces, marks the caller's current province in a list header, and wires the list. The header
 * row stands for the current province and the footer row does nothing, so list positions are one
 * higher than indexes in prosetArray. Touch-downs arriving within 300 ms of the last accepted one
 * are dropped.
 */
package com.ralnerix.office.health580.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.address.adapter.ProsetAdapter;
import com.ralnerix.office.health580.util.FileOperationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProsetActivity extends Activity {
    /**
     * Holds the most recently created instance; assigned in onCreate.
     */
    public static ProsetActivity instance;
    private ListView list;
    private List<String> prosetArray = new ArrayList<>();
    /**
     * Index in prosetArray of the province passed in by the caller; stays 0 when setOldAdd finds
     * no match.
     */
    private int pro_id;
    private LinearLayout ll_top;
    private TextView top_text;
    private View v_top;
    private View v_end;
    private ProsetAdapter adapter;
    private File dbFile;
    private String proset;
    private String city;
    private String district;
    private LinearLayout heLlBack;
    private TextView textTopName;
    /**
     * Defaults to "0" and is replaced only when the incoming intent carries a type extra; it is
     * passed on unchanged to CityActivity.
     */
    private String type = "0";
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select);
        instance = this;
        findViews();
        // dbFile must be set before getProSet runs, since that method opens it. The copy from
        // assets happens only when the file is absent, so an existing file is not overwritten
        // here.
        dbFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/address.db");
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/";
        if (!FileOperationUtil.isFileExist(path + "address.db")) {
            if (!FileOperationUtil.isFileExist(path)) {
                FileOperationUtil.mkdir(path);
            }
            FileOperationUtil.copyApkFromAssets(this, "address.db", dbFile);
        }

        // getProSet refills prosetArray and returns the new list, which then replaces the field,
        // so the adapter below is built on the rows just read. setOldAdd must come after this
        // because it searches that list.
        prosetArray = getProSet();
        proset = getIntent().getStringExtra("proset");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        setOldAdd(proset);
        adapter = new ProsetAdapter(getApplicationContext(), prosetArray);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and the footer sits one past the last province. With 34
                // provinces the footer is position 35, which is greater than 34 and is ignored.
                if (position > prosetArray.size()) {
                    return;
                }
                list.setEnabled(false);
                Intent intent = new Intent(getApplicationContext(), CityActivity.class);
                // The header row reuses the province and index found by setOldAdd. Row n maps to
                // prosetArray index n - 1, so position 1 sends the first province with pro_id "0".
                if (position == 0) {
                    intent.putExtra("proset", proset);
                    intent.putExtra("pro_id", pro_id + "");
                } else {
                    intent.putExtra("proset", prosetArray.get(position - 1));
                    intent.putExtra("pro_id", (position - 1) + "");
                }
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("type", type);
                startActivity(intent);
                list.setEnabled(true);
            }
        });
    }

    /**
     * 获取你的默认地址
     */
    public void setOldAdd(String pro) {
        // The first exact match wins. If pro is null or not in the list, pro_id and the header
        // keep whatever they held before.
        int proLen = prosetArray.size();
        for (int i = 0; i < proLen; i++) {
            if (prosetArray.get(i).equals(pro)) {
                pro_id = i;
                ll_top.setVisibility(View.VISIBLE);
                top_text.setText(prosetArray.get(i));
                break;
            }
        }
    }

    /**
     * 获取本地数据库的所有省
     */

    public List<String> getProSet() {
        // Reads every row of cf_province with no ordering clause, so provinces come back in the
        // table's row order. The province column is found by name, and getColumnIndexOrThrow
        // throws if it is missing. The cursor and database are closed before returning.
        List<String> provinces = new ArrayList<String>();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                dbFile, null);
        Cursor cursor = db.query("cf_province", null, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            String pro = cursor.getString(cursor
                    .getColumnIndexOrThrow("province"));
            provinces.add(pro);
        }
        cursor.close();
        db.close();
        prosetArray.clear();
        prosetArray.addAll(provinces);
        return provinces;
    }

    private void findViews() {
        heLlBack = (LinearLayout) findViewById(R.id.he_ll_back);
        textTopName = (TextView) findViewById(R.id.text_top_name);
        list = (ListView) findViewById(R.id.list);
        // Header and footer are inflated without a parent and added before onCreate sets the
        // adapter. The header holds ll_top and top_text, which setOldAdd fills.
        v_top = LayoutInflater.from(this).inflate(R.layout.activity_add_select_top, null);
        v_end = LayoutInflater.from(this).inflate(R.layout.activity_add_select_end, null);
        ll_top = (LinearLayout) v_top.findViewById(R.id.ll_top);
        top_text = (TextView) v_top.findViewById(R.id.text_top_add);
        list.addHeaderView(v_top);
        list.addFooterView(v_end);
        heLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. A rejected down is consumed here, while the later events
        // of that gesture are still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * lastClickTime moves only on accepted taps, so each gap is measured from the last accepted
     * tap. For example, downs at 1000, 1200 and 1350 ms give gaps of 1000, 200 and 350, so the
     * second is rejected and the third accepted. A negative gap, as when the clock goes back,
     * counts as not fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 300) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
