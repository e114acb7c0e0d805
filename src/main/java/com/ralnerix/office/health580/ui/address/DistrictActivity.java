/*
 * Lists the districts of one city from the same bundled SQLite file, keyed by the pro_id and
 * city_id extras from CityActivity. Picking a district broadcasts the province, city and district,
 * then closes ProsetActivity, CityActivity and this screen through their static instances. When
 * the city has no districts, the broadcast and closing happen right away in onCreate, with an
 * empty district.
 */
package com.ralnerix.office.health580.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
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

/**
 * 选择区县数据
 *
 */
public class DistrictActivity extends Activity {

    private LinearLayout heLlBack;
    private TextView textTopName;
    private ListView list;

    private String proset;
    private String city;
    private String district;
    private String pro_id;
    private String city_id;

    private List<String> prosetArray = new ArrayList<String>(); //集合
    private ProsetAdapter adapter;

    private View v_top, v_end;
    private LinearLayout ll_top;
    private TextView top_text;

    private File f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select);
        findViews();
        // Same copy-on-first-use of address.db from the assets as in CityActivity.
        f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/" + "address.db");
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/";
        if (!FileOperationUtil.isFileExist(path + "address.db")) {
            if (!FileOperationUtil.isFileExist(path)) {
                FileOperationUtil.mkdir(path);
            }
            FileOperationUtil.copyApkFromAssets(this, "address.db", f);
        }
        proset = getIntent().getStringExtra("proset");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        pro_id = getIntent().getStringExtra("pro_id");
        // city_id is the 0-based index of the city within its province's list, as set by
        // CityActivity.
        city_id = getIntent().getStringExtra("city_id");
        prosetArray = getCitSet();
        setOldAdd(district);
        // A city with no districts, or a missing id, ends the pick at once with an empty district.
        // finish() does not leave onCreate, so the adapter setup below still runs.
        if (prosetArray.size() == 0) {
            district = "";
            senAdd();
            if (!ProsetActivity.instance.isFinishing())
                ProsetActivity.instance.finish();
            if (!CityActivity.instance.isFinishing())
                CityActivity.instance.finish();
            finish();
        }
        adapter = new ProsetAdapter(getApplicationContext(), prosetArray);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and the footer is at size + 1, which this check
                // ignores.
                if (position > prosetArray.size()) {
                    return;
                }
                // Tapping the header sends no broadcast but still closes all three screens.
                if (position != 0) {
                    district = prosetArray.get(position - 1);
                    senAdd();
                }
                if (!ProsetActivity.instance.isFinishing())
                    ProsetActivity.instance.finish();
                if (!CityActivity.instance.isFinishing())
                    CityActivity.instance.finish();
                finish();
            }
        });
    }

    /**
     * Shows the header with the current district only when it exactly matches a listed district.
     */
    public void setOldAdd(String pro) {
        int proLen = prosetArray.size();
        for (int i = 0; i < proLen; i++) {
            if (prosetArray.get(i).equals(pro)) {
                ll_top.setVisibility(View.VISIBLE);
                top_text.setText(district);
                break;
            }
        }
    }
    public List<String> getCitSet() {
        List<String> cl = new ArrayList<String>();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        // Both ids are bound as query arguments. If either one is missing, the query is skipped
        // and the result is empty.
        if (pro_id != null && city_id != null) {
            Cursor cursor = db.query("cf_area", null, "p_id=? and c_id=?", new String[]{pro_id, city_id}, null, null, null);
            while (cursor.moveToNext()) {
                String pro = cursor.getString(cursor.getColumnIndexOrThrow("area"));
                cl.add(pro);
            }
            cursor.close();
        }
        db.close();
        // Also refills prosetArray in place; onCreate then assigns the returned list to
        // prosetArray.
        prosetArray.clear();
        prosetArray.addAll(cl);
        return cl;
    }

    private void findViews() {
        heLlBack = (LinearLayout) findViewById(R.id.he_ll_back);
        textTopName = (TextView) findViewById(R.id.text_top_name);
        list = (ListView) findViewById(R.id.list);

        v_top = LayoutInflater.from(this).inflate(R.layout.activity_add_select_top, null);
        v_end = LayoutInflater.from(this).inflate(R.layout.activity_add_select_end, null);
        ll_top = (LinearLayout) v_top.findViewById(R.id.ll_top);
        top_text = (TextView) v_top.findViewById(R.id.text_top_add);
        // Added before setAdapter, so the district rows start at position 1.
        list.addHeaderView(v_top);
        list.addFooterView(v_end);

        heLlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void senAdd() {
        Intent castIntent = new Intent();
        castIntent.setAction("health580_updateUserInfo_add");
        castIntent.putExtra("province", proset);
        castIntent.putExtra("city", city);
        // district is empty when the city has no districts; otherwise it holds the tapped row's
        // text.
        castIntent.putExtra("district", district);
        sendBroadcast(castIntent);
    }
}
