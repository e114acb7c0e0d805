/*
 * Runs a channel search screen. Typing a keyword shows a search prompt, and tapping it or pressing
 * search or Enter calls getData, which posts the Base64-encoded keyword and a page number; the
 * reply comes back in handler. handler either fills the result list, with load-more switched on or
 * off by the reply's can_loadmore flag, or, when nothing is found, shows the quoted, highlighted
 * keyword with a create link and a grid of hot categories. That grid is filled first from a local
 * cache in onCreate, then replaced by the HotClassify reply in lhandler, which also rewrites the
 * cache.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.SearchCircleClassData;
import com.ralnerix.office.health580.entity.result.ResultCircleSearchEntity;
import com.ralnerix.office.health580.entity.send.SendCapturEntity;
import com.ralnerix.office.health580.entity.send.SendSearchEntity;
import com.ralnerix.office.health580.ui.bbs.adapter.CirclePushAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.SearchAssignAdapter;
import com.ralnerix.office.health580.ui.bbs.create.CreateCircleNameActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The XListView listener callbacks onRefresh and onLoadMore call getData with the shared page
 * counter, the same path a typed search takes.
 */
public class SearchCircleActivity extends Activity implements XListView.IXListViewListener {
    private EditText keyword;
    /**
     * 取消按钮
     */
    private Button cancel;
    private Context context;
    private XListView listview;
    /**
     * Created once in findViews and changed only in place with clear and addAll, so myAdapter
     * always works on the same list instance.
     */
    private List<ResultCircleSearchEntity> list;
    private CirclePushAdapter myAdapter;

    private LinearLayout ll_find;
    private LinearLayout create;
    private TextView text_find;
    private TextView topic_name;

    private SearchAssignAdapter searchAssignAdapter;
    private GridView gvAssign;
    private LinearLayout llAssign;
    private ImageView image_cancle;

    /**
     * Zero-based page index sent with every search. 0 means a fresh search whose reply replaces
     * the list; a higher page appends.
     */
    private int page = 0;

    private DbUtils db;
    /**
     * 服务器数据返回控制器
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // The footer spinner is stopped before the reply code is checked, so it also stops
            // when the reply is an error.
            loadEnd();
            // The list stays hidden until the reply decides what to show. For reply codes other
            // than 0, 3 and 4 it simply stays hidden.
            listview.setVisibility(View.GONE);
            String jsonStr = new String(responseBody);

            // A code of 0 is a good reply. Codes 3 and 4 send the user to the login screen.
            switch (Utils.getPostResCode(context, jsonStr)) {
                case 0:// 连接成功，返回正确
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    JSONArray array = object.getJSONArray("data");
                    // Only the first page replaces earlier results. Later pages are added after
                    // the rows already shown.
                    if (page == 0) {
                        list.clear();
                    }
                    // Load-more is off by default and is switched back on only when a non-empty
                    // reply sets can_loadmore to "1".
                    listview.setPullLoadEnable(false);

                    int arrayLen = array.size();
                    // The not-found state appears only when this page is empty and no earlier rows
                    // exist. An empty later page goes to the else branch, keeps the existing rows,
                    // and lets can_loadmore set the footer.
                    if (arrayLen == 0 && list.isEmpty()) {

                        create.setVisibility(View.VISIBLE);

                        // 一个字符串之间多种样式
                        SpannableString spanKey = new SpannableString(keyWord);
                        // keyWord is the text captured when getData sent the request, not whatever
                        // is in the box now, so the highlight matches the search that returned
                        // nothing.
                        ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.alert));
                        spanKey.setSpan(alphaSpan, 0, keyWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // An earlier empty reply may have left a quoted keyword in topic_name.
                        // Resetting it to the base string first stops the text from growing into
                        // base“a”“b”.
                        if (topic_name.getText().toString().contains("“")) {
                            topic_name.setText(getString(R.string.search_channel_not_found));
                        }
                        topic_name.append("“");
                        topic_name.append(spanKey);
                        topic_name.append("”");

                        llAssign.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    } else {
                        // Names arrive Base64-encoded and are decoded in place before being added
                        // to the list.
                        List<ResultCircleSearchEntity> tempList = JSON.parseArray(array.toJSONString(), ResultCircleSearchEntity.class);

                        if (null != tempList && tempList.size() > 0) {
                            for (int temp = 0; temp < tempList.size(); temp++) {
                                tempList.get(temp).setName(StringUtils.decode64String(tempList.get(temp).getName()));
                            }
                            list.addAll(tempList);
                        }

                        // The flag is compared as the string "1", so any other value, such as "0",
                        // turns load-more off.
                        if (object.getString("can_loadmore").equals("1")) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                        listview.setVisibility(View.VISIBLE);
                        myAdapter.notifyDataSetChanged();
                    }
                    break;

                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadEnd();
            // This undoes the increment made in onLoadMore, so the next pull asks for the same
            // page again. For example, page 2 fails, page goes back to 1, and the next load-more
            // asks for 2 again. Page 0 stays 0.
            if (page > 0) {
                page--;
            }
            Toast.makeText(context, "网络错误，请检查网络配置", Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = App.getInstance().getDb();
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_search);
        findViews();
        getClassLocality();

        /**
         * 获取分类数据
         */
        httpGetClassData();
    }

    /**
     * Builds every view, listener and adapter. It must run before getClassLocality, which notifies
     * searchAssignAdapter, and before any reply reaches handler, which uses listview and list.
     */
    private void findViews() {
        // 初始化
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.setHint(getString(R.string.channel_name));

        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action, or a hardware Enter key-down. event is
                // null for pure keyboard actions, hence the null check. Returning false keeps the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    page = 0;
                    getData();
                }
                return false;
            }
        });

        text_find = (TextView) findViewById(R.id.text_find);
        topic_name = (TextView) findViewById(R.id.topic_name);

        text_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                getData();
            }
        });

        ll_find = (LinearLayout) findViewById(R.id.ll_find);

        create = (LinearLayout) findViewById(R.id.create);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateCircleNameActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });

        ll_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                getData();
            }
        });

        image_cancle = (ImageView) findViewById(R.id.image_cancle);

        image_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword.setText("");
            }
        });

        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit clears the old not-found state, so a result for earlier text is never
                // shown against new text.
                create.setVisibility(View.GONE);
                topic_name.setText(getString(R.string.search_channel_not_found));

                // Whitespace-only text counts as empty and hides the prompt. The prompt itself
                // shows the untrimmed text.
                if (s.toString().trim().length() >= 1) {
                    ll_find.setVisibility(View.VISIBLE);
                    text_find.setText(getString(R.string.search_channel_1) + s);
                    listview.setVisibility(View.GONE);
                    image_cancle.setVisibility(View.VISIBLE);
                } else {
                    ll_find.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    image_cancle.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focuses the keyword box and opens the keyboard as soon as the screen appears.
        keyword.requestFocus();
        keyword.setFocusableInTouchMode(true);
        keyword.setFocusable(true);
        Utils.openEditText(keyword);

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview = (XListView) findViewById(R.id.listview);
        // Load-more starts off and is switched on only by a reply with can_loadmore "1".
        // Pull-to-refresh is switched off here.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this);

        list = new ArrayList<ResultCircleSearchEntity>();
        myAdapter = new CirclePushAdapter(context, list);

        myAdapter.setByWhatListener(new CirclePushAdapter.ByWhatListener() {
            @Override
            public void onByWhat(ResultCircleSearchEntity entity, int position) {
            }
        });

        listview.setAdapter(myAdapter);
        // Touching the results closes the keyboard. Returning false lets the list still scroll and
        // receive clicks.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.closeEditText(keyword);
                return false;
            }
        });

        llAssign = (LinearLayout) findViewById(R.id.llAssign);

        gvAssign = (GridView) findViewById(R.id.gvAssign);
        // serarchList is set where it is declared, which happens before onCreate runs, so it
        // exists here even though it is declared further down.
        searchAssignAdapter = new SearchAssignAdapter(context, serarchList);
        gvAssign.setAdapter(searchAssignAdapter);
        gvAssign.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens the category screen with the id and name of the tapped grid item.
                    Intent intent = new Intent(context, ClassifyCirclesActivity.class);
                    intent.putExtra("classify_id", serarchList.get(position).getClassify_id());
                    intent.putExtra("classify_name", serarchList.get(position).getClassify_name());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 向服务器发送搜索请求
     */
    private void getData() {
        SendSearchEntity searchEntity = new SendSearchEntity();
        create.setVisibility(View.GONE);
        topic_name.setText(getString(R.string.search_channel_not_found));
        // keyWord keeps the raw text for the not-found highlight, and the adapter gets the same
        // raw text. The server receives only the Base64 form.
        keyWord = keyword.getText().toString();
        searchEntity.setKeyword(StringUtils.encode64String(keyword.getText().toString()));
        myAdapter.setKeyWord(keyword.getText().toString());
        // Sent as a decimal string, e.g. page 2 becomes "2".
        searchEntity.setPage(page + "");
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/circle/circleOpt", "SearchTopic", "SearchTopic",
                searchEntity, handler);
    }

    /* ************************从服务器获取分类数据开始************************************** */
    private List<SearchCircleClassData> serarchList = new ArrayList<SearchCircleClassData>();
    /**
     * A text snapshot, separate from the EditText field keyword, whose name differs only in case.
     */
    private String keyWord = "";

    /**
     * Shows the hot categories saved by the last successful HotClassify reply. A null or empty
     * cache string leaves the grid empty until the network reply arrives.
     */
    private void getClassLocality() {
        String json = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_LAST_HOT_CLASSIFY);
        if (json != null && json.length() > 0) {
            JSONArray array = JSONObject.parseArray(json);
            List<SearchCircleClassData> local = JSON.parseArray(array.toJSONString(), SearchCircleClassData.class);
            if (null != local && local.size() > 0) {
                serarchList.addAll(local);
            }

            searchAssignAdapter.notifyDataSetChanged();

        }

    }

    private void httpGetClassData() {
        SendCapturEntity senentity = new SendCapturEntity();
        // Sends a new SendCapturEntity with no fields set here, using the application context, and
        // routes the reply to lhandler.
        NetOperacationUtils.httpPostObject(getApplicationContext(), "http://203.0.113.10:9096/circle/circleOpt", "HotClassify",
                "HotClassify", senentity, lhandler);
    }

    /**
     * 服务器数据返回控制器
     */
    AsyncHttpResponseHandler lhandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] data) {
            String jsonStr = new String(data);
            Utils.LogE(jsonStr);
            switch (Utils.getPostResCode(getApplicationContext(), jsonStr)) {
                case 0:// 连接成功，返回正确
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    // data is kept as a raw string so the same text can be both parsed and cached.
                    String tempdata = object.getString("data");
                    List<SearchCircleClassData> resultDeailsEntity = JSON.parseArray(tempdata, SearchCircleClassData.class);
                    if (null != resultDeailsEntity && resultDeailsEntity.size() > 0) {
                    }
                    // Saved under the same key that getClassLocality reads, together with the
                    // current user id, so the next visit shows these categories before the network
                    // answers.
                    CacheUtils.savaNewStr(new DBCacheEntity(tempdata, DBCacheConfig.CIRCLE_LAST_HOT_CLASSIFY, SharePerfenceUtils
                            .getInstance(context).getU_id()));

                    // Clearing first replaces the entries loaded from the cache instead of adding
                    // a second copy of them.
                    serarchList.clear();
                    serarchList.addAll(resultDeailsEntity);
                    searchAssignAdapter.notifyDataSetChanged();
                    break;
                case 3:
                case 4:
                    Utils.goLogin(getApplicationContext());
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On failure the user only sees a message; the grid keeps whatever was loaded from the
            // cache.
            Toast.makeText(context, "网络错误，请检查网络配置", Toast.LENGTH_SHORT).show();
        }

    };

    /* **************************从服务器获取分类数据结束**************************************** */

    @Override
    public void onRefresh() {
        // Restarts from page 0, so the reply replaces the current results.
        page = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments the page before the request, so the reply appends rows; onFailure undoes the
        // increment.
        page++;
        getData();
    }

    /**
     * Only the load-more footer needs stopping, since pull-to-refresh is switched off in
     * findViews.
     */
    private void loadEnd() {
        listview.stopLoadMore();
    }

}
