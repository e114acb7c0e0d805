/*
 * Shows the cities of one province, read from a bundled SQLite file, with a header row showing the
 * current city and a footer row below the list. It expects extras from the caller, including a
 * numeric pro_id. Picking a city either broadcasts the province and city and closes this screen
 * and ProsetActivity, or opens DistrictActivity with the city and its index. instance is set so
 * that DistrictActivity can close this screen when the pick is done.
 */
package com.ralnerix.office.health580.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
 * 选择城市数据
 */
public class CityActivity extends Activity {
    public static CityActivity instance;//当前activity实例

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

    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select);
        findViews();
        // The database file lives under the public pictures folder. If it is missing, it is copied
        // there from the app assets, and the folder is created first.
        f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/" + "address.db");
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "health580/";
        if (!FileOperationUtil.isFileExist(path + "address.db")) {
            if (!FileOperationUtil.isFileExist(path)) {
                FileOperationUtil.mkdir(path);
            }
            FileOperationUtil.copyApkFromAssets(this, "address.db", f);
        }
        instance = this;
        proset = getIntent().getStringExtra("proset");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        pro_id = getIntent().getStringExtra("pro_id");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        Log.e("proset=", proset + " city=" + city + "  pro_id=" + pro_id);
        // pro_id must be a decimal integer string, since Integer.parseInt throws otherwise.
        prosetArray = getCitSet(Integer.parseInt(pro_id), proset);
        setOldAdd(city);
        adapter = new ProsetAdapter(getApplicationContext(), prosetArray);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header and rows 1..size are cities, so this check ignores the
                // footer at size + 1; e.g. with 3 cities the footer sits at position 4, and since
                // 4 > 3 the tap returns.
                if (position > prosetArray.size()) {
                    return;
                }
                // The list is disabled while the tap is handled and enabled again at the end.
                list.setEnabled(false);

                //类型为0或直辖市时直接返回城市，否则继续选择区县
                if (type.equals("0") || proset.equals("北京") || proset.equals("重庆") || proset.equals("上海") || proset.equals("天津")) {
                    // When type is "0" or the province is one of the four listed names, the pick
                    // ends here. Tapping the header keeps the city from the intent.
                    if (position != 0) {
                        city = prosetArray.get(position - 1);
                    }
                    // This screen always sends an empty district.
                    senAdd();
                    // Relies on ProsetActivity.instance having been set, so this screen must be
                    // opened after ProsetActivity.
                    if (!ProsetActivity.instance.isFinishing())
                        ProsetActivity.instance.finish();
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), DistrictActivity.class);
                    intent.putExtra("proset", proset);
                    intent.putExtra("pro_id", "" + pro_id);
                    // A header tap passes the current city and the city_id found by setOldAdd.
                    // city_id stays null when the city is not in the list, and DistrictActivity
                    // then finds no districts.
                    if (position == 0) {
                        intent.putExtra("city", city);
                        intent.putExtra("city_id", city_id);
                    } else {
                        intent.putExtra("city", prosetArray.get(position - 1));
                        // The city id passed on is the row's 0-based index in the query result, so
                        // the first city sends "0". DistrictActivity uses it as c_id in cf_area.
                        intent.putExtra("city_id", "" + (position - 1));
                    }
                    intent.putExtra("district", district);
                    startActivity(intent);
                }


                list.setEnabled(true);
            }
        });
    }
    /**
     * Looks up the current city by exact match. On a hit it records the index as city_id and shows
     * the header with that name; otherwise the header keeps its layout visibility.
     */
    public void setOldAdd(String pro) {
        int proLen = prosetArray.size();
        for (int i = 0; i < proLen; i++) {
            if (prosetArray.get(i).equals(pro)) {
                city_id = i + "";
                ll_top.setVisibility(View.VISIBLE);
                top_text.setText(city);
                break;
            }
        }
    }
    /**
     * Reads the city column of every cf_city row whose p_id equals the province id, in cursor
     * order, and also copies the result into prosetArray.
     */
    public List<String> getCitSet(int pro_id, String proset) {
        List<String> cl = new ArrayList<String>();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        Cursor cursor = db.query("cf_city", null, "p_id=" + pro_id, null, null, null, null);
        while (cursor.moveToNext()) {
            String pro = cursor.getString(cursor.getColumnIndexOrThrow("city"));
            cl.add(pro);
        }
        cursor.close();
        db.close();
        prosetArray.clear();
        prosetArray.addAll(cl);
        return cl;
    }

    private void findViews() {
        heLlBack = (LinearLayout) findViewById(R.id.he_ll_back);
        textTopName = (TextView) findViewById(R.id.text_top_name);
        list = (ListView) findViewById(R.id.list);

        // The header and footer are added before setAdapter, which shifts every city row down by
        // one position.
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

    /**
     * Broadcasts the chosen province and city with an empty district.
     */
    private void senAdd() {
        Intent castIntent = new Intent();
        castIntent.setAction("health580_updateUserInfo_add");
        castIntent.putExtra("province", proset);
        castIntent.putExtra("city", city);
        castIntent.putExtra("district", "");
        sendBroadcast(castIntent);
    }
}
