/*
 * Searches users by keyword and lists the results. Typing only changes what is visible. A search
 * starts on the keyboard's send or enter key, or on a tap of the search prompt, and posts a
 * "Friend-7" request with the Base64-encoded keyword and the page number. The shared response
 * handler replaces the list for page 0 and appends results for later pages. If page 0 returns
 * exactly one user, it opens that user's page directly. It turns load more on or off from the
 * number of results and the "sum_page" value. Each row highlights the first match of the last
 * searched keyword in the decoded nickname.
 */
package com.ralnerix.office.health580.ui.linkman;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultSearchEntity;
import com.ralnerix.office.health580.entity.send.SendSearchEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

//添加好友
public class SearchActivity extends Activity implements XListView.IXListViewListener
{
    /**
     * 取消搜索按钮
     */
    private Button cancel;
    /**
     * 输入框
     */
    private EditText keyword;
    /**
     * 放大镜和搜索用户文字布局
     */
    private LinearLayout ll_find;
    /**
     * 搜索用户：***
     */
    private TextView text_find;
    /**
     * 列表
     */
    private XListView listview;
    /**
     * 适配器
     */
    private MyAdapter myAdapter;
    /**
     * Used by the adapter and the response handler, which run outside the activity's own methods.
     */
    private Context context;
    /**
     * The adapter's backing list. It is cleared on a page 0 response and appended to on later
     * pages.
     */
    private List<ResultSearchEntity> list;
    /**
     * Zero-based page of the last request. onLoadMore increases it before sending, and a failed
     * request moves it back.
     */
    private int page = 0;
    /**
     * The input text as it was at the last request, not the live text. Row highlighting uses it,
     * so editing the box does not change highlights until the next search.
     */
    private String keyWord = "";
    private ImageView image_cancle;

    /**
     * oncreat
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_search);
        findViews();
        // Waits 500 ms on a worker thread, then calls Utils.openEditText on the input field.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(500);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                Utils.openEditText(keyword);
            }
        }).start();
    }
    /**
     * 寻找视图
     */
    private void findViews()
    {
        /**
         * 输入框
         */
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The IME send action or an Enter key-down starts page 0. The event is null for
                // plain IME actions, hence the null check. Returning false lets default editor
                // handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    page = 0;
                    getData();
                }
                return false;
            }
        });
        text_find = (TextView) findViewById(R.id.text_find);
        text_find.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                page = 0;
                getData();
            }
        });
        ll_find = (LinearLayout) findViewById(R.id.ll_find);
        ll_find.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                page = 0;
                getData();
            }
        });
        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                keyword.setText("");
            }
        });
        keyword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Whitespace-only text counts as empty. Any edit hides the result list until the
                // next response, and the prompt shows the untrimmed text.
                if (s.toString().trim().length() >= 1)
                {
                    ll_find.setVisibility(View.VISIBLE);
                    text_find.setText("搜索用户：" + s);
                    listview.setVisibility(View.GONE);
                    image_cancle.setVisibility(View.VISIBLE);
                } else
                {
                    ll_find.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    image_cancle.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        keyword.requestFocus();//强制获得焦点
        keyword.setFocusableInTouchMode(true);
        keyword.setFocusable(true);
        /**
         * 取消
         */
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        /**
         * 列表
         */
        listview = (XListView) findViewById(R.id.listview);
        // Load more starts off and is turned on only by a response with enough results.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setXListViewListener(this);
        list = new ArrayList<>();
        myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);

        // Any touch on the list closes the keyboard. Returning false lets the list still scroll
        // and handle row clicks.
        listview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Utils.closeEditText(keyword);
                return false;
            }
        });

    }

    /**
     * The keyword is stored raw for highlighting but sent Base64-encoded, with the page number
     * sent as a string.
     */
    private void getData()
    {
        SendSearchEntity searchEntity = new SendSearchEntity();
        keyWord = keyword.getText().toString();
        searchEntity.setKeyword(StringUtils.encode64String(keyword.getText().toString()));
        searchEntity.setPage(page + "");
        // handler is a field initializer, so it already exists by the time any search can be
        // started.
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.1:9096/friend/friendOpt", "Friend-7", "Friend-7", searchEntity, handler);
    }
    @Override
    public void onRefresh()
    {
        page = 0;
        getData();

    }
    @Override
    public void onLoadMore()
    {
        page++;
        getData();
    }
    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return list.size();
        }
        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ResultSearchEntity entity = list.get(position);
            // Inflates a new row and holder on every call, so convertView is never reused.
            View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.nickName = (TextView) view.findViewById(R.id.nickName);
            holder.headImg = (ImageView) view.findViewById(R.id.userHeadPhoto);
            holder.otherTv = (TextView) view.findViewById(R.id.otherTv);
            //绑定NickName
            holder.nickName.setTextColor(context.getResources().getColor(R.color.black));
            String nickStr = StringUtils.decode64String(entity.getNickname());
            // This is a case-sensitive match on the untrimmed keyword. For example, nickname
            // "alice" and keyword "li" give start 1 and end 3, so the row reads "a", then "li" in
            // blue, then "ce". An empty keyword gives start 0, which adds an empty span before the
            // full name.
            int start = nickStr.indexOf(keyWord);
            int end = start + keyWord.length();
            if (start < 0)
            {
                holder.nickName.append(nickStr);
            } else
            {
                String str1 = nickStr.substring(0, start);
                String str2 = nickStr.substring(end);

                SpannableString spanKey = new SpannableString(keyWord);
                ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_text_color));
                // Colours the whole keyword span. INCLUSIVE_EXCLUSIVE extends the colour to text
                // inserted at its start but not to text inserted at its end.
                spanKey.setSpan(alphaSpan, 0, keyWord.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.nickName.setText(str1);
                holder.nickName.append(spanKey);
                holder.nickName.append(str2);
            }
            //绑定other
            holder.otherTv.setText(entity.getProvince() + " " + entity.getCity());
            // The row shows province and city separated by one space, and loads the head photo
            // from the result's URL.
            Utils.setHeadImage(entity.getHeadphoto_url(), holder.headImg);
            //点击跳转
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AdapterUtils.startUsreMain4Id(SearchActivity.this, entity.getU_id());
                }
            });
            return view;
        }
    }
    static class ViewHolder
    {
        TextView nickName;
        ImageView headImg;
        TextView otherTv;
    }
    /**
     * 加载完成
     */
    private void loadEnd()
    {
        listview.stopLoadMore();
    }

    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes)
        {
            // Ends the load-more state and hides the list first. Only the multi-result branch
            // makes it visible again.
            loadEnd();
            listview.setVisibility(View.GONE);
            String jsonStr = new String(bytes);
            Utils.LogE("wode-" + jsonStr);
            int ResCode = Utils.getPostResCode(context, jsonStr);
            switch (ResCode)
            {
                case 0:
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    JSONArray array = object.getJSONArray("data");
                    // A new search, page 0, drops old results. Later pages keep them and append.
                    if (page == 0)
                    {
                        list.clear();
                    }
                    int arrayLen = array.size();
                    // 首页只有一个结果时直接进入该用户主页
                    if (page == 0 && arrayLen == 1)
                    {
                        // The list stays cleared and hidden after this direct jump, so going back
                        // shows only the prompt.
                        ResultSearchEntity resultSearchEntity = JSON.parseObject(array.get(0).toString(), ResultSearchEntity.class);
                        AdapterUtils.startUsreMain4Id(context, resultSearchEntity.getU_id());
                        listview.setVisibility(View.GONE);
                    } else
                    {
                        for (int temp = 0; temp < arrayLen; temp++)
                        {
                            ResultSearchEntity resultSearchEntity = JSON.parseObject(array.get(temp).toString(), ResultSearchEntity.class);
                            list.add(resultSearchEntity);
                        }
                        // Twenty or more results, such as 20, turn load more on. Nineteen or fewer
                        // turn it off.
                        if (arrayLen > 19)
                        {
                            listview.setPullLoadEnable(true);
                        } else
                        {
                            listview.setPullLoadEnable(false);
                        }
                        listview.setVisibility(View.VISIBLE);
                        myAdapter.notifyDataSetChanged();
                    }
                    // page is zero-based and is compared with sum_page. With sum_page 2, load more
                    // stays possible on page 0 and 1 and is switched off from page 2 on, even if
                    // that page returned 20 items.
                    int pageNum = object.getInteger("sum_page");
                    if (page >= pageNum)
                    {
                        listview.setPullLoadEnable(false);
                    }
                    break;
                // Code -2 shows an "account does not exist" message. Codes 3 and 4 send the user
                // to login. Any other code is ignored.
                case -2:
                    Utils.makeText(context, "账号不存在");
                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
        {
            loadEnd();
            // Moves the page back so the next load more asks for the same page again. Page 0 stays
            // at 0.
            if (page > 0)
            {
                page--;
            }
            Utils.makeText(context, "网络异常，请稍后重试");
        }
    };
}
