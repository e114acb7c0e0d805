package com.ralnerix.office.health580.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.result.ChatShareData;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.ui.account.LoginActivity;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.mine.CaseFileDetailsActivity;
import com.ralnerix.office.health580.ui.shopping.ShoppingDeailsActivity;
import com.ralnerix.office.health580.view.PopWindowShowBigPic;
import com.ralnerix.office.health580.view.PopWindowShowBigPicSaveAndSend;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.view.PopwindowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具: reply codes, login, toasts, keyboard, images, list sizes and small formatters.
 */
public class Utils {

    private static final String TAG = "health580";

    public static void LogE(String msg) {
        Log.e(TAG, "" + msg);
    }

    /**
     * The reply's "result" as an int (0 ok, 3/4 no or expired session, negative codes per opcode).
     */
    public static int getPostResCode(Context context, String body) {
        return Integer.parseInt(JSON.parseObject(body).getString("result"));
    }

    /**
     * Forgets the stored session and user, then opens the login screen as a new task.
     */
    public static void goLogin(Context context) {
        SharePerfenceUtils sp = SharePerfenceUtils.getInstance(context);
        sp.setSession("");
        sp.setU_id("");
        sp.setPassword("");
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * True when a session is stored; otherwise asks the user to log in (anchored on v).
     */
    public static boolean isLogin(final Context context, View v) {
        String session = SharePerfenceUtils.getInstance(context).getSession();
        if (session != null && session.length() > 0) {
            return true;
        }
        PopWindowVersion window = new PopWindowVersion(context, v, new ResultVersionEntity());
        window.setToastStr("请先登录");
        window.setRightButtonTxt(context.getString(R.string.confirm));
        window.setLeftButtonTxt(context.getString(R.string.cancel));
        window.setTitleVisible(View.GONE);
        window.setUpdateListener(new PopWindowVersion.UpdateListener() {
            @Override
            public void isUpdate(Boolean isUpdate) {
                if (isUpdate) {
                    goLogin(context);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        window.show();
        return false;
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * isLong shows the toast for the long duration.
     */
    public static void makeText(Context context, String text, boolean isLong) {
        Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Message dialog with one acknowledge button; context must be an Activity.
     */
    public static void makeToast(Context context, String text, View v) {
        PopwindowToast toast = new PopwindowToast(context, v);
        toast.setToastStr(text);
        toast.show();
    }

    /** 关闭软键盘 */
    public static void closeEditText(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 打开软键盘 */
    public static void openEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when the soft keyboard already serves this field.
     */
    public static boolean getEditkey(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(editText);
    }

    // Image display over App's options. The "reply" options have no loading image, so the
    // listeners put one in on an image's first display only.

    public static void setHeadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().head_options);
    }

    /** Round avatar. */
    public static void setOvalSquareImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().oval_photo_options);
    }

    public static void setHeadSquareImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().head_options);
    }

    public static void setCanReplyImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().reply_photo_options,
                App.getInstance().getHeadLoadingListener());
    }

    public static void setCanReplyHeadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().reply_head_options,
                App.getInstance().getImageLoadingListener());
    }

    public static void setTeamHeadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().reply_team_head_options);
    }

    public static void setImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().photo_options);
    }

    public static void setBigImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, App.getInstance().big_photo_options);
    }

    /**
     * Fetches the user's new picture into the image cache; called off the main thread. u_id and
     * the flag have no use here.
     */
    public static void getHttpImage(String url, String u_id, boolean flag) {
        if (url == null || url.length() == 0) {
            return;
        }
        ImageLoader.getInstance().loadImageSync(url, App.getInstance().head_options);
    }

    /** Viewer over photos, long press saves. */
    public static void showBigImg(Context context, List<PhotoEntity> list, int pos) {
        startBigPic(context, PopWindowShowBigPic.class, list, pos);
    }

    /** Viewer over photos with saving (PopWindowShowBigPic saves on long press). */
    public static void showBigImgSava(Context context, List<PhotoEntity> list, int pos) {
        startBigPic(context, PopWindowShowBigPic.class, list, pos);
    }

    /** Chat photo viewer (save and send); the screen reads only the photos and the position. */
    public static void showBigImgSavaAndSend(Context context, List<PhotoEntity> list, int pos,
                                             List<MsgDict> msgList) {
        startBigPic(context, PopWindowShowBigPicSaveAndSend.class, list, pos);
    }

    /** Viewer over record images: the file url serves as big and small picture. */
    public static void showBigImg2(Context context, List<CaseFileImageEntity> list, int pos) {
        List<PhotoEntity> photos = new ArrayList<>();
        for (CaseFileImageEntity image : list) {
            PhotoEntity photo = new PhotoEntity();
            photo.setBig_picture(image.getFile_url());
            photo.setEp_small_picture(image.getFile_url());
            photo.setPhoto_key(image.getFile_key());
            photos.add(photo);
        }
        startBigPic(context, PopWindowShowBigPic.class, photos, pos);
    }

    private static void startBigPic(Context context, Class<?> cls, List<PhotoEntity> list, int pos) {
        ArrayList<String> arrayUrls = new ArrayList<>();
        for (PhotoEntity photo : list) {
            arrayUrls.add(JSON.toJSONString(photo));
        }
        Intent intent = new Intent(context, cls);
        intent.putStringArrayListExtra("arrayUrls", arrayUrls);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    /**
     * Opens a post: json is the record as JSON, name the circle's name.
     */
    public static void showBBSDetails(Context context, String json, String name, String circle_id) {
        Intent intent = new Intent(context, BBSDeailsActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("name", name);
        intent.putExtra("circle_id", circle_id);
        context.startActivity(intent);
    }

    /**
     * Opens what a chat share points at: "2" goods, "6" a record archive. Other types open nothing.
     */
    public static void chatShareSkipActivity(Context context, ChatShareData share) {
        String type = share.getShare_type();
        Intent intent;
        if ("2".equals(type)) {
            intent = new Intent(context, ShoppingDeailsActivity.class);
            intent.putExtra("goods_id", share.getShare_object_id());
        } else if ("6".equals(type)) {
            intent = new Intent(context, CaseFileDetailsActivity.class);
            intent.putExtra("json", JSON.toJSONString(share));
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Preview text of a chat message for the conversation list (content already decoded).
     */
    public static String getTeamGroupContent(MsgDict msg) {
        String type = msg.getMsg_type();
        if ("9".equals(type)) {
            return "[商品]";
        }
        if ("10".equals(type)) {
            return "[分享]";
        }
        if (msg.getFile_dict() != null && msg.getFile_dict().getFile_type() != null) {
            if (msg.getFile_dict().getFile_type().equals("1")) {
                return "[图片]";
            }
            if (msg.getFile_dict().getFile_url() != null && msg.getFile_dict().getFile_url().length() > 0) {
                return "[文件]";
            }
        }
        return msg.getContent() == null ? "" : msg.getContent();
    }

    /**
     * Fills a new conversation-list row from its latest message; u_id is the signed-in user.
     */
    public static DBGroupListData getDBGroupListData(DBGroupListData data, MsgDict msg, String u_id) {
        data.setU_id(u_id);
        data.setGroup_id(msg.getGroup_id());
        data.setTeam_id(msg.getTeam_id());
        data.setGdata_key(msg.getGdata_key());
        data.setChat_type(msg.getChat_type());
        data.setOther_uid(msg.getOther_uid());
        data.setIs_private(msg.getIs_private());
        data.setTitle(msg.getGroup_name() != null ? msg.getGroup_name() : msg.getNickname());
        data.setAvatar_url(msg.getAvatar_url());
        data.setContent(getTeamGroupContent(msg));
        data.setMsg_type(msg.getMsg_type());
        data.setMsg_uid(msg.getU_id());
        data.setMsg_remark(msg.getNickname());
        data.setIs_at(msg.getIs_at());
        data.setIs_delete(msg.getIs_delete());
        data.setUpdate_time(msg.getCreate_time());
        data.setUnread_count(u_id.equals(msg.getU_id()) ? "0" : "1");
        data.setIs_top("0");
        data.setIs_remove("0");
        data.setIs_ignore("0");
        return data;
    }

    /**
     * Record type names; record type n is entry n - 1.
     */
    public static String[] getMyCaseFileTypeList(Context context) {
        return new String[]{"门诊病历", "住院病历", "检查报告", "化验单", "处方", "体检报告", "其他"};
    }

    /** Starts the IM and sync socket services. */
    public static void sysService(Context context) {
        ServiceUtils.startSockeService(context);
        ServiceUtils.startSyncSockeService(context);
    }

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().equals("zh");
    }

    /**
     * Device id, or "" when the phone-state permission is missing.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getSDKVersionNumber() {
        return Build.VERSION.SDK_INT;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One-digit date parts get a leading zero: "3" -> "03". */
    public static String repairTime(String time) {
        return time.length() == 1 ? "0" + time : time;
    }

    /**
     * Chinese ID number: 15 digits, or 17 digits plus a check character (digit or X) that matches
     * the weighted sum mod 11.
     */
    public static boolean personIdValidation(String id) {
        if (id.matches("[0-9]{15}")) {
            return true;
        }
        if (!id.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Shows text with every occurrence of keyword in the brand colour. */
    public static void setTextColor(Context context, TextView textView, String text, String keyword) {
        SpannableString span = new SpannableString(text);
        int color = context.getResources().getColor(R.color.main_color);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        textView.setText(span);
    }

    /**
     * Sort spell of a name: its pinyin in capitals, or "#" when it does not start with a letter.
     */
    public static String getFriendDataSpell(String name) {
        String text = name == null ? "" : name.trim();
        String spell = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII")
                .transliterate(text).replace(" ", "").toUpperCase(Locale.US);
        if (spell.length() == 0 || spell.charAt(0) < 'A' || spell.charAt(0) > 'Z') {
            return "#";
        }
        return spell;
    }

    /** Scrolls the list by y pixels at once (positive moves the content up). */
    public static void scrollVertical(ListView listView, Activity activity, int y) {
        listView.scrollListBy(y);
    }

    /**
     * Sizes a list nested in another scroll to all its rows; returns that height.
     */
    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        height += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
        return height;
    }

    /** Sizes a grid nested in another scroll to all its rows. */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        int rows = (adapter.getCount() + columns - 1) / columns;
        int height = 0;
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i * columns, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        height += gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /** Animates the layout's height to the given height (0 folds it away). */
    public static void setAnimation(final RelativeLayout layout, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(layout.getHeight(), height);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                layout.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /** Lease term in years for display. */
    public static String getLeaseTime(String leaseTime) {
        return leaseTime + "年";
    }

    /** Drops trailing zeros of a formatted number: "65.50" -> "65.5", "65.00" -> "65". */
    public static String getReplace(String value) {
        if (!value.contains(".")) {
            return value;
        }
        return value.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
