/*
 * Shows one product's details. It posts the goods_id from the launching intent to the server,
 * turns the reply into a ResultDeailsEntity, and fills a header with an image pager, title, price
 * and buyer count, plus an XListView of description images that starts with one image and loads
 * the rest on pull-up. The buy and lease buttons open popups, and the count the user picks is
 * posted as a cart update; on success the activity broadcasts a cart-count change and opens the
 * cart. Cart JSON cached in SharePerfenceUtils is read into listData to prefill counts and is
 * written back after a successful add. A broadcast receiver keeps the cart badge up to date, can
 * close the page, and is unregistered in onDestroy.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.result.ResultDeailsEntity;
import com.ralnerix.office.health580.entity.send.SendAddCartEntity;
import com.ralnerix.office.health580.entity.send.SendAppearCircleEntity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.GoodsJson2EntityUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowBuy;
import com.ralnerix.office.health580.view.PopWindowLease;
import com.ralnerix.office.health580.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品详情页
 */
public class ShoppingDeailsActivity extends Activity implements
        XListView.IXListViewListener, View.OnClickListener {
    /**
     * List holding TopView as a header and, as rows, the description images in describeArray.
     */
    private XListView xList;
    private LinearLayout goBack;
    /**
     * Adapter over describeArray, so changing that list and calling notifyDataSetChanged is what
     * changes the rows.
     */
    private MyListAdapter myListAdapter;
    /**
     * Created lazily by showProgress and reused after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Pager adapter over mList; it is only created once setmList has built the image views.
     */
    private MyPagerAdapter mypageadapter;
    private LinearLayout llImage;
    private Context context;
    /**
     * Stays null when the launching intent has no "goods_id" extra, and is then sent as null in
     * the detail request.
     */
    private String goods_id;

    private ViewPager topviewpage;
    private TextView toptextHint;//说明
    private TextView toptextName; // 标题
    private TextView toptextMoney; // 价格
    /**
     * Shows "current/total" for the pager, e.g. "1/5" on the first of five images.
     */
    private TextView toptextNum; // 图片页码
    private TextView toptextPurchases; // 购买人数
    /**
     * Hint shown until description images are present; hidden by setmList when at least one exists
     * and by onLoadMore.
     */
    private TextView toptextLoad; // X滑动条加载更多
    private TextView textAdd;
    private TextView textLease;
    /**
     * Cart badge, visible only while the cached cart sum is above zero.
     */
    private TextView textShoppingShow;
    private FrameLayout cart;
    private View TopView; // 头布局
    /**
     * Starts as an empty entity so click and page listeners have an object before the reply
     * arrives; replaced by the parsed reply, which can be null.
     */
    private ResultDeailsEntity  resultDeailsEntity; // 数据bean


    /**
     * Rows currently shown in the list: the first description image after loading, and all of them
     * after onLoadMore.
     */
    private List<PhotoEntity> describeArray;
    /**
     * One ImageView per goods_array picture, each a page of topviewpage; the pager adapter returns
     * these views as its page objects.
     */
    private List<View> mList = new ArrayList<View>();
    /**
     * Guards registration so onDestroy only unregisters a receiver that was actually registered.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;
    /**
     * Purchase count already in the cart for this product, passed to PopWindowBuy as its starting
     * value; 1 when the cart has no entry.
     */
    private int goodsNum = 1;
    /**
     * Same as goodsNum but for the lease entry, passed to PopWindowLease.
     */
    private int goodsLeaseNum = 1;
    /**
     * Cached cart entries parsed from SharePerfenceUtils; rebuilt by every getCartJson call.
     */
    private List<ResultCartEntity> listData;
    /**
     * Index in listData of this product's purchase entry, or -1 when there is none, so
     * addCarthandler skips the write-back.
     */
    private int goodsToListDataCount = 0;
    private int goodsLeaseToListDataCount = 0;
    /**
     * 10dp in pixels, subtracted from the screen width when sizing description images.
     */
    private int padding = 0;
    private int view_width = 0;
    /**
     * Price of the first lease option; keeps its last value (initially "0") when the product has
     * no lease options.
     */
    private String lease_price = "0";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_details);
        context = this;
        if (this.getIntent().hasExtra("goods_id")) {
            goods_id = this.getIntent().getStringExtra("goods_id");
        }
        resultDeailsEntity = new ResultDeailsEntity();
        describeArray = new ArrayList<>();

        padding = (int) DrawUtil.dp2px(context, 10f);
        int[] size = DrawUtil.getScreenSize(context);
        view_width = size[0];

        // The receiver listens for a cart count change, which refreshes the badge, and for the
        // close action, which finishes this page.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_goods_cart_count");
            filter.addAction("health580_goods_cart_go"); // 关闭详情页
            registerReceiver(myReceiver, filter);
            isReg = true;
        }

        this.findViews(); // 获取控件
        // Asynchronous; the views are filled later by handler, so findViews must run first to set
        // up the empty header.
        httpGetData(goods_id);

        // 获取购物车数量
        String cartNum = SharePerfenceUtils.getInstance(context).getCartSum();
        // A stored sum of "" or "0" leaves the badge hidden, because only a positive number shows
        // it.
        if (cartNum.length() > 0 && Integer.parseInt(cartNum) > 0) {
            textShoppingShow.setText(cartNum);
            textShoppingShow.setVisibility(View.VISIBLE);
        }
        // Loads the cached cart so the popups open with this product's current counts.
        getCartJson();
    }

    /**
     * 获取购物车信息
     */
    private void getCartJson() {
        // Reads the cached cart and records this product's purchase and lease counts and their
        // indices in listData. Counts reset to 1 first, so a product not in the cart starts at 1.
        // A string of 5 characters or fewer is treated as an empty cart and is not parsed. If
        // several entries match the same goods_id and type, the last one wins. Example: entries
        // [{goods_id:"7",lease_type:"0",count:"3"}] with goods_id "7" give goodsNum 3 and
        // goodsToListDataCount 0.
        String cart = SharePerfenceUtils.getInstance(context).getCartJson();
        listData = new ArrayList<>();
        goodsNum = 1;
        goodsLeaseNum = 1;
        goodsToListDataCount = -1;
        goodsLeaseToListDataCount = 100;
        if (cart != null && cart.length() > 5) {
            JSONArray js = JSONObject.parseArray(cart);
            if (js.size() > 0) {
                listData.addAll(JSONObject.parseArray(js.toString(), ResultCartEntity.class));
                if (listData != null && listData.size() > 0) {
                    for (int i = 0; i < listData.size(); i++) {
                        // Entries without a count are skipped, so Integer.parseInt is only reached
                        // for entries that have one.
                        if (listData.get(i).getGoods_id().equals(goods_id) && listData.get(i).getCount() !=
                                null) {
                            // Lease type "0" means a purchase; any other value is counted as a
                            // lease entry.
                            if (listData.get(i).getLease_type().equals("0")) {
                                goodsNum = Integer.parseInt(listData.get(i).getCount());
                                goodsToListDataCount = i;
                            } else {
                                goodsLeaseNum = Integer.parseInt(listData.get(i).getCount());
                                goodsLeaseToListDataCount = i;
                            }
                        }
                    }
                }
            }
        }
    }

    private void findViews() {
        llImage = (LinearLayout) findViewById(R.id.ll_image);
        goBack = (LinearLayout) this.findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingDeailsActivity.this.finish();
            }
        });
        xList = (XListView) this.findViewById(R.id.x_list);

        textShoppingShow = (TextView) this.findViewById(R.id.text_shopping_show);

        cart = (FrameLayout) this.findViewById(R.id.cart);
        textLease = (TextView) this.findViewById(R.id.text_lease); // 租赁
        textAdd = (TextView) this.findViewById(R.id.text_add); // 购买

        // Header inflated without a parent; its child views are looked up on TopView and not on
        // the activity layout.
        TopView = LayoutInflater.from(this).inflate(R.layout.list_details_top, null);
        topviewpage = (ViewPager) TopView.findViewById(R.id.viewpage);
        toptextNum = (TextView) TopView.findViewById(R.id.text_num);
        toptextName = (TextView) TopView.findViewById(R.id.text_name);
        toptextMoney = (TextView) TopView.findViewById(R.id.text_money);
        toptextPurchases = (TextView) TopView.findViewById(R.id.text_purchases);
        toptextHint = (TextView) TopView.findViewById(R.id.text_hint);
        toptextLoad = (TextView) TopView.findViewById(R.id.text_load);

        // Placeholders until the detail reply fills the header.
        toptextName.setText("");
        toptextMoney.setText("");
        toptextPurchases.setText("0");
        toptextHint.setText("");

        cart.setOnClickListener(this);
        textLease.setOnClickListener(this);
        textAdd.setOnClickListener(this);

        myListAdapter = new MyListAdapter();
        xList.setAdapter(myListAdapter);
        // The header is added after setAdapter; TopView then sits above the description rows.
        xList.addHeaderView(TopView);

        // 启用上拉加载，关闭下拉刷新
        xList.setPullLoadEnable(true);
        xList.setPullRefreshEnable(false);
        xList.setXListViewListener(this);

        xList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions below 2 are header rows, so position - 2 maps to describeArray, e.g.
                // position 2 opens describeArray index 0; out-of-range taps are ignored.
                if (position - 2 < 0 || position - 2 >= describeArray.size()) {
                    return;
                }
                // Only the tapped image is passed, so the big-image viewer opens at index 0 of a
                // one-item list.
                List<PhotoEntity> temp = new ArrayList<>();
                temp.add(describeArray.get(position - 2));
                Utils.showBigImgSava(context, temp,
                        0);
            }

        });

        topviewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // The total comes from goods_array, which must be the list that mList was built
                // from so the count matches the pages.
                toptextNum.setText((i + 1) + "/" + resultDeailsEntity.getGoods_array().size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }


    /**
     * Builds the pager pages from goods_array and shows the first description image. The pager
     * height keeps the first photo's aspect ratio at full screen width. Example: a 1080 px screen
     * and an 800x600 photo give 1080 / 800 * 600 = 810 px. The width is a float, so the division
     * is not truncated.
     */
    private void setmList() {

        if (resultDeailsEntity.getGoods_array() != null
                && resultDeailsEntity.getGoods_array().size() > 0) {
            float w = DrawUtil.getScreenSize(context)[0];

            int[] size = DrawUtil.getScreenSize(context);
            float width = size[0];
            float hhh = width
                    / Integer.parseInt(resultDeailsEntity.getGoods_array().get(0)
                    .getPhoto_width()) * Integer.parseInt(resultDeailsEntity
                    .getGoods_array().get(0).getPhoto_height());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) hhh);
            topviewpage.setLayoutParams(layoutParams);
            // Each image is tagged with its index so the click handler can open the full gallery
            // at the picture that was tapped.
            for (int i = 0; i < resultDeailsEntity.getGoods_array().size(); i++) {
                ImageView imageView = new ImageView(context);
                float h = w;
                android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(
                        (int) w, (int) h);
                imageView.setLayoutParams(layoutParams2);
                imageView.setTag(i);
                Utils.setCanReplyImage(resultDeailsEntity.getGoods_array().get(i)
                        .getBig_picture(), imageView);
                // FIT_XY stretches each picture to fill its square page.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.LogE(" v.getTag()=" + (Integer) v.getTag());
                        Utils.showBigImg(context,
                                resultDeailsEntity.getGoods_array(),
                                (Integer) v.getTag());
                    }
                });

                mList.add(imageView);
            }
            // Set here as well because onPageSelected does not fire for the first page.
            toptextNum.setText("1/" + resultDeailsEntity.getGoods_array().size());
            mypageadapter = new MyPagerAdapter();
            topviewpage.setAdapter(mypageadapter);
        }
        if (resultDeailsEntity.getDescribe_array() != null) {
            describeArray.clear();
            // Only the first description image goes in at first; the rest wait for onLoadMore.
            // With an empty describe_array the load hint stays visible and the list stays empty.
            if (resultDeailsEntity.getDescribe_array().size() > 0) {
                describeArray.add(resultDeailsEntity.getDescribe_array().get(0));
                myListAdapter.notifyDataSetChanged();
                toptextLoad.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the row's image view; getView inflates a new row each call and does not reuse
     * convertView.
     */
    static class ViewHolder {
        ImageView headImg;
    }

    class MyListAdapter extends BaseAdapter {

        public int getCount() {
            return describeArray.size();
        }

        public Object getItem(int position) {

            return describeArray.get(position);
        }

        public long getItemId(int position) {

            return position;
        }

        /**
         * Sizes each row image to the screen width minus padding, keeping the photo's aspect
         * ratio. Example: view_width 1080 and padding 30 give width 1050; for a 700x1400 photo the
         * height is 1050 / 700 * 1400 = 2100.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;

                view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.headImg = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
            float width = view_width - padding;
            float hhh = width / Integer.parseInt(describeArray.get(position).getPhoto_width()) *
                    Integer.parseInt(describeArray.get(position).getPhoto_height());
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    (int) width, (int) hhh);
            holder.headImg.setLayoutParams(layoutParams);
            Utils.setCanReplyImage(describeArray.get(position).getBig_picture(),
                    holder.headImg);
            return  view;
        }
    }

    /**
     * Pages are the prebuilt ImageViews in mList, and the page object returned is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view from the pager, while mList keeps holding it.
            container.removeView(mList.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so it re-instantiates them.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                // Adds the page view at index 0 only when it is not already attached, and re-tags
                // it with its position.
                if (mList.get(position).getParent() == null) {
                    ((ViewPager) container).addView(mList.get(position), 0);
                    mList.get(position).setTag(position);
                } else {
                    ((ViewPager) container).removeView(mList.get(position));
                }
            } catch (Exception e) {

            }
            return mList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Called when the user pulls up at the list's end: it replaces the one-image preview with
     * every description image, then turns off pull-up so loading happens only once.
     */
    @Override
    public void onLoadMore() {

        if (resultDeailsEntity.getDescribe_array() != null) {
            describeArray.clear();
            describeArray.addAll(resultDeailsEntity.getDescribe_array());
        }
        myListAdapter.notifyDataSetChanged();
        xList.setPullLoadEnable(false);
        toptextLoad.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Pull refresh is turned off in findViews, so this only ends any refresh state.
        xList.stopRefresh();
    }


    //获取商品详情
    AsyncHttpResponseHandler handler=new AsyncHttpResponseHandler() {
        // Parses the detail reply. Result code 0 fills the views; codes 3 and 4 send the user to
        // login; other codes are ignored.
        @Override
        public void onSuccess(int i, Header[] headers, byte[] data) {
            String json = new String(data);
            Utils.LogE(json);
            switch (Utils.getPostResCode(context, json)){
                case 0:
                    JSONObject jsonObject= JSONObject.parseObject(json);
                    // Returns null when the reply cannot be turned into an entity; the else branch
                    // then shows a message and closes the page after a 2 s delay.
                    resultDeailsEntity= GoodsJson2EntityUtils.GoodsDeailsJson2Entit(jsonObject);
                    if (resultDeailsEntity!=null) {
                        // Must run after resultDeailsEntity is replaced, because it reads the new
                        // goods_array and describe_array.
                        setmList();
                        toptextPurchases.setText(resultDeailsEntity.getPurchase_num());
                        // Title and synopsis are stored in Base64 and decoded before display.
                        toptextName.setText(StringUtils.decode64String(resultDeailsEntity.getTitle()));
                        toptextMoney.setText(resultDeailsEntity.getPrice());
                        toptextHint.setText(StringUtils.decode64String(resultDeailsEntity
                                .getSynopsis()));
                        myListAdapter.notifyDataSetChanged();
                        // The lease button is shown only when is_lease is "1".
                        if (resultDeailsEntity.getIs_lease().equals("1")) {
                            textLease.setVisibility(View.VISIBLE);
                        } else {
                            textLease.setVisibility(View.GONE);
                        }
                    }else {
                        Utils.makeText(context,"该信息已过期",true);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    finish();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(getApplicationContext());
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] data, Throwable throwable) {
            Toast.makeText(context,"网络错误，请检查网络配置",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 将商品添加到购物车的Handler回调
     */
    AsyncHttpResponseHandler addCarthandler= new AsyncHttpResponseHandler() {
        // Handles the cart-update reply. On code 0 it broadcasts the count change, which also
        // reaches this page's MyReceiver; opens the cart screen; and copies the count chosen in
        // the popup into the matching cached entry. The count and type come from addconnt and
        // leaseType, which were set by the most recent addCart call.
        @Override
        public void onSuccess(int i, Header[] headers, byte[] data) {
            String json = new String(data);
            switch (Utils.getPostResCode(getApplicationContext(), json)){
                case 0:
                    Intent castIntent = new Intent();
                    castIntent.setAction("health580_goods_cart_count");
                    sendBroadcast(castIntent);
                    Intent intent = new Intent(context, ShoppingCartActivity.class);
                    startActivity(intent);
                    if (leaseType.equals("0")) {
                        goodsNum = Integer.parseInt(addconnt);
                        // The purchase entry is written back only when getCartJson found one
                        // (index 0 or more) that is still inside listData.
                        if (listData != null && listData.size() > 0 && goodsToListDataCount >= 0 && listData.size() >
                                goodsToListDataCount) {
                            listData.get(goodsToListDataCount).setCount("" + goodsNum);
                            listData.get(goodsToListDataCount).setLease_type(leaseType);
                            // The whole updated list is serialized back to the cache so later
                            // reads see the new count.
                            SharePerfenceUtils.getInstance(context).setCartJson(JSONObject.toJSONString(listData));
                        }
                    }else {
                        goodsLeaseNum = Integer.parseInt(addconnt);

                        if (listData != null && listData.size() > 0 && listData.size() >
                                goodsLeaseToListDataCount) {
                            listData.get(goodsLeaseToListDataCount).setCount("" + goodsLeaseNum);
                            listData.get(goodsLeaseToListDataCount).setLease_type(leaseType);
                            SharePerfenceUtils.getInstance(context).setCartJson(JSONObject.toJSONString(listData));
                        }
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(getApplicationContext());
                    break;
                default:

                    break;
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] data, Throwable throwable) {

        }
    };
    /**
     * Count and lease type of the pending cart update, stored by addCart for use by
     * addCarthandler.
     */
    private String addconnt;
    private String leaseType;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_add:
                if (!Utils.isLogin(context, view)) {
                    return;
                }
                if (resultDeailsEntity == null || resultDeailsEntity.getGoods_array() == null) {
                    return;
                }
                if (!resultDeailsEntity.getRemaining_num().equals("0") &&
                        resultDeailsEntity.getRemaining_num().length() != 0) {
                    // Opens with goodsNum, the purchase count already in the cart, and on a choice
                    // posts that count as a purchase of type "0".
                    PopWindowBuy popWindowAdd = new PopWindowBuy(
                            context, textAdd, resultDeailsEntity, goodsNum,
                            new PopWindowBuy.ChoiceListener() {

                        @Override
                        public void onChoice(String item) {

                            addCart(resultDeailsEntity.getGoods_id(), item, "0");
                        }
                    });
                    popWindowAdd.show();
                } else {
                    Utils.makeText(context, "商品数量为0");
                }

                break;
            case R.id.cart:
                if (!Utils.isLogin(context, view)){
                    return;
                }
                Intent intent = new Intent(context, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.text_lease:
                if (!Utils.isLogin(context, view)) {
                    return;
                }
                if (resultDeailsEntity == null || resultDeailsEntity.getGoods_array() == null) {
                    return;
                }
                // Leasing is refused only when is_lease is exactly "0".
                if (!resultDeailsEntity.getIs_lease().equals("0")) {
                    if (!resultDeailsEntity.getRemaining_num().equals("0") &&
                            resultDeailsEntity.getRemaining_num().length() != 0) {
                        // The lease type defaults to "1" and is replaced by the first lease
                        // option's type when options exist.
                        String tempLease= "1";
                        if (resultDeailsEntity.getLease_array() != null &&
                                resultDeailsEntity.getLease_array().size() > 0) {
                            tempLease=resultDeailsEntity.getLease_array().get(0).getLease_type();

                        }
                        if (resultDeailsEntity.getLease_array() != null &&
                                resultDeailsEntity.getLease_array().size() > 0) {
                            lease_price = resultDeailsEntity.getLease_array().get(0).getLease_price();
                        }
                        // Anchored on textAdd, like the buy popup. The popup returns a count and a
                        // lease type, and both go into the cart update.
                        PopWindowLease popWindowLease = new PopWindowLease(
                                context, textAdd, resultDeailsEntity,
                                goodsLeaseNum, tempLease, lease_price, new PopWindowLease.ChoiceListener() {

                                    @Override
                                    public void onChoice(String item1, String item2) {
                                        addCart(resultDeailsEntity.getGoods_id(), item1, item2);
                                    }
                                });
                        popWindowLease.show();
                    } else {
                        Utils.makeText(context, "商品数量为0");
                    }
                } else {
                    Utils.makeText(context, "该商品不可租赁");
                }
                break;

        }
    }
    private void httpAllotService() {
        NetOperacationUtils.httpPostObject(getApplicationContext(), "http://shop.example/message/privatemsgOpt", "AllotService-1", "AllotService-1", SendAppearCircleEntity.class, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideProgress();
                String json = new String(bytes);
                JSONObject jsonObject = JSONObject.parseObject(json);
                switch (Utils.getPostResCode(getApplicationContext(), json)) {
                    case 0:
                        JSONObject data = jsonObject.getJSONObject("data");
                        data.getString("service_uid");
                        data.getString("is_online");
                        data.getString("nickname");
                        String headphotoUrl = data.getString("headphoto_url");
                        JSONObject.parseObject(headphotoUrl).getString("small_picture");
                        break;
                    case 3:
                    case 4:
                        Utils.goLogin(getApplicationContext());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
            }
        });
    }
    /**
     * Sends the goods id in a SendAddCartEntity under the "GoodsDetail-2" operation; the reply
     * goes to handler.
     */
    private void httpGetData(String goode_id) {
        SendAddCartEntity entity = new SendAddCartEntity();
        entity.setGoods_id(goode_id);
        NetOperacationUtils.httpPostObject(context, "http://shop.example/mall/mallOpt", "GoodsDetail-2", "GoodsDetail-2",
                entity, handler);
    }


    /**
     * Posts a one-item list with the goods id, count and lease type under "UpdateCart-2". It
     * stores the count and type first so addCarthandler can apply them to the cached cart when the
     * reply arrives.
     */
    private void addCart(String goode_id, String Count, String type) {
        List<SendAddCartEntity> addCart = new ArrayList<>();
        SendAddCartEntity entity = new SendAddCartEntity();
        entity.setGoods_id(goode_id);
        entity.setCount(Count);
        entity.setLease_type(type);
        addCart.add(entity);
        addconnt=Count;
        leaseType=type;
        NetOperacationUtils.httpPostObject(context, "http://shop.example/mall/customerOpt", "UpdateCart-2", "UpdateCart-2", addCart, addCarthandler);
    }

    /**
     * 租赁
     *
     * @param goode_id
     * @param Count
     * @param lease_price
     */
    private void addLease(String goode_id, String Count, String lease_price, String type) {
        List<ResultCartEntity> addCart = new ArrayList<>();
        ResultCartEntity entity = new ResultCartEntity();
        entity.setGoods_id(goode_id);
        entity.setCount(Count);
        entity.setLease_type(type);
        entity.setLease_price(lease_price);
        entity.setPhoto_url(resultDeailsEntity.getGoods_array().get(0).getSmall_picture());
        entity.setTitle(resultDeailsEntity.getTitle());
        addCart.add(entity);

        Intent intent = new Intent(context, LeaseAddressActivity.class);
        intent.putExtra("json", JSON.toJSONString(addCart));
        startActivity(intent);
    }


    /**
     * Handles the two actions registered in onCreate. A count change re-reads the cached sum,
     * shows the badge only when it is above zero, and reloads listData so the popups get fresh
     * counts. A close action finishes this page.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_goods_cart_count")) { // 获取数量广播
                int num = 0;
                String cartNum = SharePerfenceUtils.getInstance(context).getCartSum();
                // An empty stored sum counts as 0 and hides the badge.
                if (cartNum.length() > 0) {
                    num = Integer.parseInt(cartNum);
                }
                if (num > 0) {
                    textShoppingShow.setText(num + "");
                    textShoppingShow.setVisibility(View.VISIBLE);
                } else {
                    textShoppingShow.setVisibility(View.GONE);
                }
                getCartJson();
            }else if (intent.getAction().equals("health580_goods_cart_go")) {
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters only if onCreate registered the receiver, then clears the flag.
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }
    // -----提示加载者
    public void showProgress(String msg) {
        String title = "";
        int theme=-1;
        String message=msg;
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (title.length() > 0) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Safe to call before showProgress has ever run, because a null dialog is skipped.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
