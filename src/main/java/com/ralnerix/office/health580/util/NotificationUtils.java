/*
 * Posts the app's message notifications. sendNotification first decides whether the user is away:
 * the screen is locked, or another package's activity is on top. Only then does it store or update
 * one row per conversation in the DBNotificationEntity table and rebuild a summary from all rows.
 * It then hands the summary to msgNotify, which clears existing notifications, loads the avatar
 * asynchronously and posts one notification under id 2 that opens MainActivity. msgNotifyCancel
 * clears everything, and simpleNotify posts a custom-layout text notification.
 */
package com.ralnerix.office.health580.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.download.utils.TextUtils;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.localentity.DBNotificationEntity;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.bbs.LocalNatifyAvtivity;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.List;

public class NotificationUtils {
    /**
     * Builds a legacy Notification whose body is the notify_layout view, with the text set into
     * R.id.tv. The same id, 1234, is used for both notify and cancel.
     */
    public static void simpleNotify(Context context, String notifyStr) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification mNotification = new Notification(R.drawable.ic_launcher,
                notifyStr, when);
        RemoteViews mRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.notify_layout);
        mRemoteView.setTextViewText(R.id.tv, notifyStr);
        mNotification.contentView = mRemoteView;
        int ID = 1234;
        notificationManager.notify(ID, mNotification);
        notificationManager.cancel(ID);

    }
    /**
     * Clears every notification first. The new one is posted when the avatar load completes or fails.
     * If the load fails, it is posted without the avatar; if cancelled, nothing is posted and the old ones stay cleared.
     */
    public static void msgNotify(final Context context, final MsgDict privat_msg, final int number, final String isShow, final String type) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();//先清楚所有通知
        String path = privat_msg.getAvatar_url();

        ImageLoader.getInstance().loadImage(path, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Reuses the completion path with a null bitmap, so the large-icon step below is
                // skipped rather than failing.
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                //构造一个通知
                //任务栈的封装对象
                Intent intent = new Intent(context,
                        MainActivity.class);
                // The whole message travels as JSON under "data" so the activity can rebuild it.
                intent.putExtra("data", JSON.toJSONString(privat_msg));
                intent.putExtra("dataType", "1");
                if (number > 1){//大于1条消息的时候是多条,这个参数代表多条
                    intent.putExtra("dataType", "0");
                }

                intent.putExtra("type", type);
                intent.putExtra("isShow", isShow);
                String name = privat_msg.getNickname();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                //将此对象转换为pengdingintent，此意图暂缓
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder notificationBuiler = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher_24)
                        .setTicker(name + ":" + privat_msg.getContent())
                        .setContentTitle(privat_msg.getNickname())
                        .setContentText(privat_msg.getContent())
                        .setContentIntent(pendingIntent);
                // number counts conversation rows. Exactly one row shows the sender's avatar; zero
                // or several rows show the launcher icon, since the text then summarizes several
                // contacts.
                if (number == 1) {
                    if (loadedImage != null){
                        notificationBuiler.setLargeIcon(loadedImage);
                    }

                } else {
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                    notificationBuiler.setLargeIcon(bmp);
                }
                Notification notify = notificationBuiler.getNotification();
                // Assigning defaults replaces any other defaults with sound only. FLAG_AUTO_CANCEL
                // removes the notification when it is tapped.
                notify.defaults = Notification.DEFAULT_SOUND;
                notify.flags |= Notification.FLAG_AUTO_CANCEL; //设置为自动消失
                // The fixed id 2 makes each new message notification replace the previous one.
                notificationManager.notify(2, notify);

                if (Build.MANUFACTURER.equals("Xiaomi") || Build.MANUFACTURER.equals("samsung")){

                } else if (Build.MANUFACTURER.equals("sony")){

                } else {

                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    public static void msgNotifyCancel(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();//先清楚所有通知
    }
    public static void sendNotification(final Context context, final MsgDict privat_msg, String type) {

        DbUtils db = App.getInstance().getDb();

        String packageName = context.getPackageName();
        ActivityManager mAm = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> listAppcations = mAm
                .getRunningAppProcesses();
        // 当前任务栈顶的Activity
        ActivityManager.RunningTaskInfo info = mAm.getRunningTasks(1).get(0);
        ComponentName cn = info.topActivity;
        String currentPackageName = cn.getPackageName();
        boolean isClock = false;//如果是锁屏此值设置为true 否则为false

        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        // The screen counts as locked if the app's own lock preference is "1" or the system
        // keyguard is restricting input.
        if (SharePerfenceUtils.getInstance(context).getLock().equals("1")) {
            isClock = true;
        } else if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            isClock = true;
        }

        // isGround ends true when locked or when another package is on top. It is false only when
        // this app's activity is on top, and then nothing is stored or posted.
        boolean isGround = true;
        if (isClock) {
            isGround = true;
        } else if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(packageName)) {
            isGround = false;

        } else {
            isGround = true;
        }

        // isShow is always "0" here.
        String isShow = "0";
        try {
            if (isGround) {
                //如果是从后台时
                //当后台唤醒进入时获取数据库所有数据
                if (!db.tableIsExist(DBNotificationEntity.class)) {
                    //当新表不存在时创建新表
                    db.createTableIfNotExist(DBNotificationEntity.class);
                }
                // This snapshot is taken before the insert so it can number a new row. For
                // example, 3 existing rows give notification_id 4, and none gives 1.
                List<DBNotificationEntity> NotifyArray = db.findAll(DBNotificationEntity.class);
                //当后台唤醒时把最新的群信息保存到数据库中

                if (privat_msg.getChat_type().equals("4")) {
                    // Chat type "4" matches its row by chat_type and other_id; every other type
                    // matches by team_id and group_id.
                    DBNotificationEntity ThisNotifyTeam = db.findFirst(Selector.from(DBNotificationEntity.class).where("chat_type","like","4").and("other_id","=",privat_msg.getOther_uid()));

                    if (ThisNotifyTeam != null) {
                        ThisNotifyTeam.setNotification_num(ThisNotifyTeam.getNotification_num() + 1);
                        ThisNotifyTeam.setNotification_str(JSON.toJSONString(privat_msg));
                        // A create_time that is not a number throws NumberFormatException. That
                        // exception is not a DbException, so it is not caught here.
                        ThisNotifyTeam.setTime(Long.parseLong(privat_msg.getCreate_time()));
                        // The count, the message JSON and the time are passed as columns to update.
                        db.update(ThisNotifyTeam, "notification_num","notification_str","time");
                    } else {
                        ThisNotifyTeam = new DBNotificationEntity();
                        ThisNotifyTeam.setOther_id(privat_msg.getOther_uid());
                        ThisNotifyTeam.setTeam_id(privat_msg.getTeam_id());//这个参数用作唯一的值是在数据库里查找的依据 不能为空
                        ThisNotifyTeam.setGroup_id(privat_msg.getGroup_id());
                        ThisNotifyTeam.setChat_type(privat_msg.getChat_type());
                        ThisNotifyTeam.setNotification_str(JSON.toJSONString(privat_msg));
                        int len = 1;
                        if (NotifyArray != null) {
                            len = NotifyArray.size() + 1;
                        }
                        ThisNotifyTeam.setNotification_id(len);
                        ThisNotifyTeam.setNotification_num(1);
                        ThisNotifyTeam.setTime(Long.parseLong(privat_msg.getCreate_time()));
                        db.save(ThisNotifyTeam);
                    }
                } else {
                    DBNotificationEntity ThisNotifyPrivately = db.findFirst(Selector.from(DBNotificationEntity.class).where("team_id", "=", privat_msg.getTeam_id()).and("group_id", "=", privat_msg.getGroup_id()));

                    if (null != ThisNotifyPrivately) {
                        ThisNotifyPrivately.setNotification_num(ThisNotifyPrivately.getNotification_num() + 1);
                        ThisNotifyPrivately.setNotification_str(JSON.toJSONString(privat_msg));
                        ThisNotifyPrivately.setTime(Long.parseLong(privat_msg.getCreate_time()));
                        db.update(ThisNotifyPrivately, "notification_num","notification_str","time");
                    } else {
                        ThisNotifyPrivately = new DBNotificationEntity();
                        ThisNotifyPrivately.setOther_id(privat_msg.getOther_uid());
                        ThisNotifyPrivately.setTeam_id(privat_msg.getTeam_id());//这个参数用作唯一的值是在数据库里查找的依据 不能为空
                        ThisNotifyPrivately.setGroup_id(privat_msg.getGroup_id());
                        ThisNotifyPrivately.setChat_type(privat_msg.getChat_type());
                        ThisNotifyPrivately.setNotification_str(JSON.toJSONString(privat_msg));
                        int len = 1;
                        if (NotifyArray != null) {
                            len = NotifyArray.size() + 1;
                        }
                        ThisNotifyPrivately.setNotification_id(len);
                        ThisNotifyPrivately.setNotification_num(1);
                        ThisNotifyPrivately.setTime(Long.parseLong(privat_msg.getCreate_time()));
                        db.save(ThisNotifyPrivately);
                    }
                }
                // The table is re-read after the upsert so the counts include this message.
                NotifyArray = db.findAll(DBNotificationEntity.class);
                int number = 0;
                if (null != NotifyArray && NotifyArray.size() > 0) {
                    number = NotifyArray.size();
                    if (NotifyArray.size() == 1) {
                        if (NotifyArray.get(0).getNotification_num() > 1) {
                            // With one conversation, its count is appended to the nickname. For
                            // example, a count of 3 gives "nick(3条新消息)".
                            privat_msg.setNickname(privat_msg.getNickname() + "(" + NotifyArray.get(0).getNotification_num() + "条新消息)");
                        } else {
                            privat_msg.setNickname(privat_msg.getNickname());
                        }
                    } else {
                        // With several conversations, their counts are summed. For example, rows
                        // with 2 and 3 give the app name as title and "有2个联系人给你发过来5条信息" as text.
                        int temp = 0;
                        for (int j = 0; j < NotifyArray.size(); j++) {
                            temp = temp + NotifyArray.get(j).getNotification_num();
                        }

                        privat_msg.setNickname(context.getString(R.string.app_name));
                        privat_msg.setContent("有" + NotifyArray.size() + "个联系人给你发过来" + temp + "条信息");
                    }

                }
                // Receives the message as rewritten above, not as it arrived.
                msgNotify(context, privat_msg, number, isShow, type); //发送通知

                //锁屏时打开提示页面
                if (isClock) {
                    Intent intent = new Intent(context, LocalNatifyAvtivity.class);
                    // NEW_TASK is needed because the context may not be an activity.
                    // NO_USER_ACTION keeps the launch from counting as a user-initiated leave.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    context.startActivity(intent);
                }
            }

        } catch (DbException e) {
            // A database failure before msgNotify means no notification is posted for this
            // message.
            e.printStackTrace();
        }
    }

}
