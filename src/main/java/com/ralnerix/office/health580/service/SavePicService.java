/*
 * Saves remote images to the device one at a time, working through a queue of DBSavePicEntity rows
 * in the local database. Each start marks the service as running in shared preferences, then
 * findSavePic takes the first row, and the image loader fetches its path in the background. The
 * listener callbacks delete the finished row and call findSavePic again, so the queue drains row
 * by row. When no rows remain, the service stops itself and onDestroy clears the running mark.
 */
package com.ralnerix.office.health580.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.entity.local.DBSavePicEntity;
import com.ralnerix.office.health580.entity.send.SendReviewLowEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

/**
 * 保存图片Service
 */
public class SavePicService extends Service {

    /**
     * Set in onStartCommand and used later by the listener for the gallery and toast, and by
     * onDestroy.
     */
    private Context context;
    private DbUtils db;
    private SendReviewLowEntity entity;
    /**
     * Path of the row being loaded; handed to the image loader.
     */
    private String pic;
    /**
     * Row currently in flight; both listener outcomes delete it by id before moving on, so the
     * next findFirst returns a different row.
     */
    private DBSavePicEntity picEntity;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        context = this;
        // The "1" written here is reset to "0" in onDestroy, so the preference reflects whether
        // the service is alive.
        SharePerfenceUtils.getInstance(context).setSavePicServiceRun("1");
        db = App.getInstance().getDb();
        findSavePic();
        return super.onStartCommand(intent, flags, startId);
    }

    private void findSavePic()
    {
        try
        {
            // findFirst returns null on an empty table, which ends the chain via stopSelf and so
            // triggers onDestroy.
            picEntity = db.findFirst(DBSavePicEntity.class);
            if (picEntity == null)
            {
                stopSelf();
            } else
            {
                // A row with a null or empty path is deleted and the search repeats, so such rows
                // cannot block the queue.
                if (picEntity.getPath() == null || picEntity.getPath().length() == 0)
                {
                    db.deleteById(DBSavePicEntity.class, picEntity.getId());
                    findSavePic();
                } else
                {
                    pic = picEntity.getPath();
                    getNetImage();
                }
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    private void getNetImage()
    {
        // Loading is asynchronous; control continues in one of the listener callbacks below.
        ImageLoader.getInstance().loadImage(pic, App.getInstance().big_photo_options, listener);
    }

    ImageLoadingListener listener = new ImageLoadingListener()
    {
        @Override
        public void onLoadingStarted(String s, View view)
        {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason)
        {
            // 下载失败时丢弃该记录，继续下一张
            try
            {
                db.deleteById(DBSavePicEntity.class, picEntity.getId());
            } catch (DbException e)
            {
                e.printStackTrace();
            }
            // The failed row is already gone, so this moves on to the next row instead of retrying
            // the same image.
            findSavePic();
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap)
        {
            // Writes the bitmap to a file and returns its path, which is then registered with the
            // gallery and shown in the toast.
            String path = ImageUtils.saveBitmap(bitmap, 100);
            ImageUtils.saveImageToGalleryAllpath(context, path);
            try
            {
                db.deleteById(DBSavePicEntity.class, picEntity.getId());
            } catch (DbException e)
            {
                e.printStackTrace();
            }
            Toast.makeText(context, "图片保存成功\n保存到：" + path, Toast.LENGTH_SHORT).show();
            findSavePic();
        }

        @Override
        public void onLoadingCancelled(String s, View view)
        {

        }
    };

    @Override
    public void onDestroy()
    {
        SharePerfenceUtils.getInstance(context).setSavePicServiceRun("0");
        super.onDestroy();
    }
}
