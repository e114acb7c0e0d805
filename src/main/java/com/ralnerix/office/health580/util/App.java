/*
 * Application subclass that sets up process-wide services at startup and then holds them for the
 * rest of the app. onCreate stores the instance for getInstance and builds the DisplayImageOptions
 * presets. It then configures the image loader, fills the face tables, starts crash reporting,
 * opens the database and starts the QbSdk environment, in that order. Activities register
 * themselves in a list so the stack can be partly or fully closed from anywhere. Two static URI
 * lists, one per loading listener, record which images have finished loading, so the loading
 * placeholder appears only until a URI first completes.
 */
package com.ralnerix.office.health580.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class App extends Application {
    /**
     * Set in onCreate; getInstance returns null until the framework has created the application.
     */
    private static App DoingApp;
    /**
     * Registered activities in the order added, newest last; the finish methods rely on this when
     * they walk the list backwards.
     */
    private LinkedList<Activity> aLinkedList = new LinkedList<Activity>();
    private Context context;

    /**
     * The setter stores the given list itself, not a copy; null until setListBitmap is called.
     */
    private List<Bitmap> listBitmap;

    /**
     * Face names in order; a name's position here is the index that getFaceSign returns for it.
     */
    private ArrayList<String> faceArray = new ArrayList<String>();
    /**
     * Name to index in faceArray, built by initMap from the list's current contents.
     */
    private HashMap<String, Integer> faceSign = new HashMap<String, Integer>();
    /**
     * Name to integer code, filled by initEmojiArray with the same names as faceArray.
     */
    private HashMap<String, Integer> EmojiArray = new HashMap<String, Integer>();

    public boolean isCamera = false;


    /**
     * Plain counter with no logic here; starts at 0 and changes only through the setter.
     */
    private int intoImageSeleterCount = 0;

    public int getIntoImageSeleterCount() {
        return intoImageSeleterCount;
    }

    public void setIntoImageSeleterCount(int intoImageSeleterCount) {
        this.intoImageSeleterCount = intoImageSeleterCount;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Process-wide records of URIs that have completed at least once; nothing in this class
     * removes entries, and contains scans linearly, so each check costs more as URIs accumulate.
     * displayedHead is used by firstImageLoadingListener and displayedImages by
     * firstHeadLoadingListener.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    static final List<String> displayedHead = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Display presets built in onCreate and null before it runs; callers pass one per kind of
     * image.
     */
    public DisplayImageOptions reply_photo_options, big_photo_options, head_options, photo_options,
            oval_head_options, oval_photo_options,reply_head_options,reply_team_head_options;


    /**
     * Update callback: a true result sends a broadcast with action health580_action_login_go_all
     * to any receiver registered for it; false and dismissal do nothing.
     */
    public PopWindowVersion.UpdateListener listener = new PopWindowVersion.UpdateListener() {
        @Override
        public void isUpdate(Boolean isUpdate) {
            if (isUpdate) {
                Intent intent = new Intent();
                intent.setAction("health580_action_login_go_all");
                sendBroadcast(intent);
            }
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Listener returned by getImageLoadingListener; it records completions in displayedHead and
     * uses the head loading drawable.
     */
    private ImageLoadingListener firstImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The cast requires the view handed to the loader to be an ImageView.
            final ImageView imageView = (ImageView) view;
            // The placeholder is set only for a URI that has not yet completed, so a view
            // reloading an already seen image is not blanked first.
            boolean firstDisplay = !displayedHead.contains(imageUri);
            if (firstDisplay) {
                // 此处设置加载前的loading图
                imageView.setImageResource(R.drawable.shape_head_onload);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Recorded only on success; a failed or cancelled load leaves the URI unrecorded, so
            // the next attempt shows the placeholder again.
            boolean firstDisplay = !displayedHead.contains(imageUri);
            if (firstDisplay) {
                // 此处判断当前列表是否包含URI， 没有的话则存入 标明已经加载过了图片
                displayedHead.add(imageUri);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public ImageLoadingListener getImageLoadingListener() {
        return this.firstImageLoadingListener;
    }

    /**
     * Same scheme as firstImageLoadingListener but tracks displayedImages and shows the photo
     * loading drawable; returned by getHeadLoadingListener.
     */
    private ImageLoadingListener firstHeadLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            final ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // 此处设置加载前的loading图
                imageView.setImageResource(R.drawable.shape_photo_onload);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // 此处判断当前列表是否包含URI， 没有的话则存入 标明已经加载过了图片
                displayedImages.add(imageUri);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public ImageLoadingListener getHeadLoadingListener() {
        return this.firstHeadLoadingListener;
    }

    /**
     * Runs once when the process starts, before any activity. initImageLoader sets a
     * usage-frequency memory cache of 104857600 bytes (100 x 1024 x 1024) and a 1024 x 1024 x 1024
     * byte disk cache with MD5 file names. It also sets thread priority NORM_PRIORITY - 2 = 3 and
     * LIFO order, so the newest request loads first. ImageLoader keeps only its first
     * configuration, so a later call to initImageLoader changes nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance and getContext work for everything started below.
        DoingApp = this;
        context = this;

        // Every preset below decodes as RGB_565, two bytes per pixel with no alpha instead of
        // four, so a 1000x1000 image takes about 2 MB instead of 4 MB; considerExifParams applies
        // the EXIF orientation.
        reply_photo_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        reply_head_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // Unlike the presets above, photo_options and big_photo_options skip the memory cache and
        // use only the disk cache.
        photo_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // A corner radius of 500 pixels draws any view with sides under 1000 pixels with fully
        // rounded ends; no placeholder is set, so an empty or failed URI gets no fallback image
        // from this preset.
        oval_head_options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(500))
                .build();
        // CircleBitmapDisplayer draws the bitmap as a circle; the head drawable is used while
        // loading, for an empty URI and on failure.
        oval_photo_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shape_head_onload)
                .showImageForEmptyUri(R.drawable.shape_head_onload)
                .showImageOnFail(R.drawable.shape_head_onload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new CircleBitmapDisplayer())
                .build();
        head_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shape_photo_onload)
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // ImageScaleType.NONE decodes at full resolution without subsampling; with the memory
        // cache off, these full-size bitmaps are not kept in the shared memory cache.
        big_photo_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build();

        // Shows the head drawable while loading but the photo drawable for an empty URI or a
        // failure.
        reply_team_head_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shape_head_onload)
                .showImageForEmptyUri(R.drawable.shape_photo_onload)
                .showImageOnFail(R.drawable.shape_photo_onload)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        // ImageLoader 初始化
        initImageLoader(getApplicationContext());

        // 表情资源初始化
        initFaceArray();
        // initFaceArray must run before initMap, which builds its index from the filled list; with
        // the order reversed every getFaceSign call would return -1.
        initEmojiArray();
        initMap();

        //腾讯bugly技术检测崩溃板块
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //数据库初始化
        initDb();
        // The callback only logs whether the QbSdk view part finished initializing; the core
        // callback is empty.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Utils.LogE(" onViewInitFinished is " + b);
            }
        };

        // Started last, after the database; its result reaches only the log through cb.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 数据库初始化
     */
    private void initDb() {
        // Name cloudMany and version 29 go into the config passed to DbUtils.create; the handle is
        // kept in the public db field.
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
        //数据库名称
        daoConfig.setDbName("cloudMany");
        //数据库版本号
        daoConfig.setDbVersion(29);
        db = DbUtils.create(daoConfig);
        // Transactions are enabled on the handle before onCreate returns.
        db.configAllowTransaction(true);
    }

    /**
     * Null until initDb runs in onCreate.
     */
    public DbUtils db;

    public DbUtils getDb() {
        return db;
    }

    /**
     * Returns the instance stored in onCreate, or null if called earlier.
     */
    public static App getInstance() {
        return DoingApp;
    }

    /**
     * Appends to the end; the same activity added twice appears twice.
     */
    public void addActiivty(Activity activity) {
        aLinkedList.add(activity);
    }

    /**
     * Removes the first occurrence only; an activity not in the list is ignored. The finish
     * methods below do not remove entries, so each stays until this is called for it.
     */
    public void finishActiivty(Activity activity) {
        if (aLinkedList.contains(activity))
            aLinkedList.remove(activity);
    }

    public List<Bitmap> getListBitmap() {
        return listBitmap;
    }

    public void setListBitmap(List<Bitmap> mListBitmap) {
        this.listBitmap = mListBitmap;
    }

    /**
     * 结束除首页外的所有Activity
     */
    public void finishNotMainActivity() {
        // Walks from newest to oldest and stops at the first activity whose local class name
        // contains activity.MainActivity. With [MainActivity, A, B] it finishes B, then A, then
        // stops; activities below MainActivity stay, and with no match every entry is finished.
        for (int i = aLinkedList.size() - 1; i >= 0; i--) {
            if (!aLinkedList.get(i).getLocalClassName().contains("activity.MainActivity")) {
                aLinkedList.get(i).finish();
            } else
                break;
        }
    }

    /**
     * 结束最近打开的一个指定类名的Activity
     */
    public void finishActivityForName(String name) {
        for (int i = aLinkedList.size() - 1; i >= 0; i--) {
            // getLocalClassName is the class name relative to the application package, so name
            // must match it exactly, e.g. activity.MainActivity; only the newest match is
            // finished.
            if (aLinkedList.get(i).getLocalClassName().equals(name)) {
                aLinkedList.get(i).finish();
                break;
            }
        }
    }

    /**
     * 正常退出程序
     */
    public void exit() {
        // Finishes every tracked activity, then System.exit(0) ends the process, so nothing after
        // this call runs.
        for (Activity activity : aLinkedList)
            activity.finish();
        System.exit(0);
    }

    /**
     * Returns the list itself, not a copy; changes made after onCreate do not reach the index used
     * by getFaceSign.
     */
    public ArrayList<String> getFaceArray() {
        return faceArray;
    }

    // ImageLoader 初始化
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(104857600)) // 按使用频率淘汰的内存缓存 这里给了 100M
                .memoryCacheSize(104857600)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(1024*1024*1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    // 表情资源初始化
    private void initFaceArray() {
        // Each name's position is its index: 呵呵 is 0 and 威武 is 78, giving 79 names; inserting or
        // reordering entries shifts the index of every later name.
        faceArray.add("呵呵");//0
        faceArray.add("爱你");//1
        faceArray.add("傲慢");//2
        faceArray.add("拜拜");//3
        faceArray.add("悲伤");//4
        faceArray.add("鄙视");//5
        faceArray.add("闭嘴");//6
        faceArray.add("馋嘴");//7
        faceArray.add("吃惊");//8
        faceArray.add("打哈气");//9
        faceArray.add("打脸");//10
        faceArray.add("感冒");//11
        faceArray.add("鼓掌");//12
        faceArray.add("哈哈");//13
        faceArray.add("害羞");//14
        faceArray.add("汗");//15
        faceArray.add("黑线");//16
        faceArray.add("哼");//17
        faceArray.add("花心");//18
        faceArray.add("开心");//19
        faceArray.add("可爱");//20
        faceArray.add("可怜");//21
        faceArray.add("抠鼻");//22
        faceArray.add("酷");//23
        faceArray.add("困");//24
        faceArray.add("泪");//25
        faceArray.add("骂你");//26
        faceArray.add("难受");//27
        faceArray.add("怒");//28
        faceArray.add("钱");//29
        faceArray.add("亲亲");//30
        faceArray.add("傻");//31
        faceArray.add("失望");//32
        faceArray.add("衰");//33
        faceArray.add("睡觉");//34
        faceArray.add("思考");//35
        faceArray.add("调皮");//36
        faceArray.add("偷笑");//37
        faceArray.add("吐");//38
        faceArray.add("委屈");//39
        faceArray.add("嘻嘻");//40
        faceArray.add("笑哭");//41
        faceArray.add("嘘");//42
        faceArray.add("压力大");//43
        faceArray.add("疑问");//44
        faceArray.add("阴险");//45
        faceArray.add("右哼哼");//46
        faceArray.add("左哼哼");//47
        faceArray.add("晕");//48
        faceArray.add("抓狂");//49
        faceArray.add("不要");//50
        faceArray.add("勾引");//51
        faceArray.add("好的");//52
        faceArray.add("弱");//53
        faceArray.add("握手");//54
        faceArray.add("摇滚");//55
        faceArray.add("耶");//56
        faceArray.add("赞");//57
        faceArray.add("作揖");//58
        faceArray.add("奥特曼");//59
        faceArray.add("蛋糕");//60
        faceArray.add("飞机");//61
        faceArray.add("肥皂");//62
        faceArray.add("干杯");//63
        faceArray.add("狗");//64
        faceArray.add("蜡烛");//65
        faceArray.add("礼物");//66
        faceArray.add("神兽");//67
        faceArray.add("兔子");//68
        faceArray.add("熊猫");//69
        faceArray.add("花");//70
        faceArray.add("太阳");//71
        faceArray.add("下雨");//72
        faceArray.add("月亮");//73
        faceArray.add("给力");//74
        faceArray.add("囧");//75
        faceArray.add("萌");//76
        faceArray.add("神马");//77
        faceArray.add("威武");//78
    }

    private void initEmojiArray() {
        // Same 79 names as faceArray, each mapped to an integer code.
        EmojiArray.put("呵呵", 0x1f001);
        EmojiArray.put("爱你", 0x1f002);
        EmojiArray.put("傲慢", 0x1f003);
        EmojiArray.put("拜拜", 0x1f004);
        EmojiArray.put("悲伤", 0x1f005);
        EmojiArray.put("鄙视", 0x1f006);
        EmojiArray.put("闭嘴", 0x1f007);
        EmojiArray.put("馋嘴", 0x1f008);
        EmojiArray.put("吃惊", 0x1f009);
        EmojiArray.put("打哈气", 0x1f010);
        EmojiArray.put("打脸", 0x1f011);
        EmojiArray.put("感冒", 0x1f012);
        EmojiArray.put("鼓掌", 0x1f013);
        EmojiArray.put("哈哈", 0x1f014);
        EmojiArray.put("害羞", 0x1f015);
        EmojiArray.put("汗", 0x1f016);
        EmojiArray.put("黑线", 0x1f017);
        EmojiArray.put("哼", 0x1f018);
        EmojiArray.put("花心", 0x1f019);
        EmojiArray.put("开心", 0x1f020);
        EmojiArray.put("可爱", 0x1f021);
        EmojiArray.put("可怜", 0x1f022);
        EmojiArray.put("抠鼻", 0x1f023);
        EmojiArray.put("酷", 0x1f024);
        EmojiArray.put("困", 0x1f025);
        EmojiArray.put("泪", 0x1f026);
        EmojiArray.put("骂你", 0x1f027);
        EmojiArray.put("难受", 0x1f028);
        EmojiArray.put("怒", 0x1f029);
        EmojiArray.put("钱", 0x1f030);
        EmojiArray.put("亲亲", 0x1f031);
        EmojiArray.put("傻", 0x1f032);
        EmojiArray.put("失望", 0x1f033);
        EmojiArray.put("衰", 0x1f034);
        EmojiArray.put("睡觉", 0x1f035);
        EmojiArray.put("思考", 0x1f036);
        EmojiArray.put("调皮", 0x1f037);
        EmojiArray.put("偷笑", 0x1f038);
        EmojiArray.put("吐", 0x1f039);
        EmojiArray.put("委屈", 0x1f040);
        EmojiArray.put("嘻嘻", 0x1f041);
        EmojiArray.put("笑哭", 0x1f042);
        EmojiArray.put("嘘", 0x1f043);
        EmojiArray.put("压力大", 0x1f044);
        EmojiArray.put("疑问", 0x1f045);
        EmojiArray.put("阴险", 0x1f046);
        EmojiArray.put("右哼哼", 0x1f047);
        EmojiArray.put("左哼哼", 0x1f048);
        EmojiArray.put("晕", 0x1f049);
        EmojiArray.put("抓狂", 0x1f050);
        EmojiArray.put("不要", 0x1f051);
        EmojiArray.put("勾引", 0x1f052);
        EmojiArray.put("好的", 0x1f053);
        EmojiArray.put("弱", 0x1f054);
        EmojiArray.put("握手", 0x1f055);
        EmojiArray.put("摇滚", 0x1f056);
        EmojiArray.put("耶", 0x1f057);
        EmojiArray.put("赞", 0x1f058);
        EmojiArray.put("作揖", 0x1f059);
        EmojiArray.put("奥特曼", 0x1f060);
        EmojiArray.put("蛋糕", 0x1f061);
        EmojiArray.put("飞机", 0x1f062);
        EmojiArray.put("肥皂", 0x1f063);
        EmojiArray.put("干杯", 0x1f064);
        EmojiArray.put("狗", 0x1f065);
        EmojiArray.put("蜡烛", 0x1f066);
        EmojiArray.put("礼物", 0x1f067);
        EmojiArray.put("神兽", 0x1f068);
        EmojiArray.put("兔子", 0x1f069);
        EmojiArray.put("熊猫", 0x1f070);
        EmojiArray.put("花", 0x1f071);
        EmojiArray.put("太阳", 0x1f072);
        EmojiArray.put("下雨", 0x1f073);
        EmojiArray.put("月亮", 0x1f074);
        EmojiArray.put("给力", 0x1f075);
        EmojiArray.put("囧", 0x1f076);
        EmojiArray.put("萌", 0x1f077);
        EmojiArray.put("神马", 0x1f078);
        EmojiArray.put("威武", 0x1f079);
    }

    /**
     * Returns the map itself, so callers share it and any change they make.
     */
    public HashMap<String, Integer> getEmojiArray() {
        return EmojiArray;
    }

    // 表情名称 -> 在 faceArray 中的下标
    private void initMap() {
        // Maps each name to its position: 呵呵 gets 0 and 威武 gets 78. If a name appeared twice, put
        // would keep the later index.
        int key = 0;
        for (int i = 0; i < faceArray.size(); i++) {
            key = i;
            faceSign.put(faceArray.get(i), key);
        }
    }

    public int getFaceSign(String faceName) {
        // Unknown names, including null, give -1; a known name gives 0 to 78.
        return faceSign.containsKey(faceName) ? faceSign.get(faceName) : -1;
    }

    public boolean isCamera() {
        // Reads the public isCamera field, which callers may also set directly instead of through
        // setCamera.
        boolean isCameraBefor = isCamera;
        return isCameraBefor;
    }

    public void setCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }
}
