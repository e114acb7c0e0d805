/*
 * Shows one photo full-screen in a zoomable PhotoView. setPhotoEntity compares the photo's
 * declared size with the screen area below the status bar. It then picks a scale type and three
 * zoom levels, and may move the view to a software layer when the photo exceeds the GPU texture
 * limit. Finally it calls setPicPath, which loads the image through Universal Image Loader with
 * the App-wide big_photo_options. Taps, clicks, long presses and load failures go to an optional
 * PicViewListener, and proportionally tall photos are dragged by their fitted height both before
 * and after the bitmap arrives.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressLint("NewApi")
public class BigPicView extends LinearLayout {
    private Context context;
    private ProgressBar donutProgress;
    private PhotoView temp;
    /**
     * Per-photo zoom levels; setPhotoEntity rewrites all three, raising MID_SCALE for wide photos
     * so a double tap fills the screen.
     */
    private float MAX_SCALE = 3.0f;
    private float MID_SCALE = 1.75f;
    private float MIN_SCALE = 1.0f;
    /**
     * Read by the load-complete callback, so setPhotoEntity sets it before calling setPicPath.
     */
    private boolean isLongPic = false;
    private String path = "";
    private DisplayImageOptions big_photo_options;
    private PhotoEntity entity = null;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float longPicHei = 0.0f;
    /**
     * Pixel width and height of the screen, with the height already reduced by the status bar in
     * init.
     */
    private int[] screenSize;
    private PicViewListener listener = null;

    public BigPicView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BigPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BigPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        screenSize = DrawUtil.getScreenSize(context);
        int barHeight = PopWindowInput.getStatusBarHeight(context);
        screenSize[1] = screenSize[1] - barHeight;

        LayoutInflater.from(context).inflate(R.layout.item_big_show, this, true);
        donutProgress = (ProgressBar) findViewById(R.id.donutProgress);
        temp = (PhotoView) findViewById(R.id.temp);
        donutProgress.setVisibility(VISIBLE);

        // A tap on the photo, a tap beside it and a plain click all close the viewer through
        // finish.
        temp.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (listener != null)
                    listener.finish();
            }
        });

        temp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.finish();
            }
        });

        temp.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (listener != null)
                    listener.finish();
            }
        });


        // Returning true consumes the long press even without a listener, so no click follows it.
        temp.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onLongClick(v);
                return true;
            }
        });
    }

    public void setPhotoEntity(PhotoEntity entity) {
        Utils.LogE("aaa" + entity.getBig_picture());
        this.entity = entity;

        // Without a declared width only the image is loaded, and the zoom levels, scale type and
        // isLongPic stay as the previous photo left them.
        if (entity.getPhoto_width() != null && entity.getPhoto_width().length() != 0) {
            float width = Float.parseFloat(entity.getPhoto_width());
            float height = Float.parseFloat(entity.getPhoto_height());

            float viewWidth = screenSize[0];
            float viewHeight = screenSize[1];

            float picScale = height / width;
            float viewScale = viewHeight / viewWidth;

            // Ratios are height over width; e.g. on 1080 x 1920 a 1000 x 4000 photo gives 4.0 >
            // 1.78, so it is a long picture and is cropped to fill the width instead of shrunk to
            // fit.
            if (picScale > viewScale) {
                isLongPic = true;
                MAX_SCALE = 3.0f;
                MID_SCALE = 1.75f;
                MIN_SCALE = 1.0f;
                scaleType = ImageView.ScaleType.CENTER_CROP;
            } else if (height > width) {
                isLongPic = false;
                MAX_SCALE = 3.0f;
                MID_SCALE = 1.75f;
                MIN_SCALE = 1.0f;
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else {
                isLongPic = false;
                MAX_SCALE = 3.0f;
                MID_SCALE = 1.75f;
                MIN_SCALE = 1.0f;
                scaleType = ImageView.ScaleType.FIT_CENTER;

                // Example: a 2000 x 1000 photo on 1080 x 1920 fits to 1080 x 540, so MID_SCALE =
                // 1920 / 540 ≈ 3.56, the zoom that fills the height; the other branch does the
                // same for width, and neither result falls below 1.
                if (picScale <= viewScale) {
                    float tempH = height * viewWidth / width;
                    MID_SCALE = viewHeight / tempH;
                } else {
                    float tempW = width * viewHeight / height;
                    MID_SCALE = viewWidth / tempW;
                }

                // Keeps the levels ascending; in the example above MAX_SCALE becomes about 3.76.
                if (MID_SCALE >= MAX_SCALE)
                    MAX_SCALE = MID_SCALE + 0.2f;
            }

            if (isLongPic) {
                // Width-fitted height, e.g. 4000 * 1080 / 1000 = 4320 px, used as the vertical
                // drag that moves the view toward the top of the photo.
                longPicHei = height * viewWidth / width;
                ((PhotoViewAttacher) temp.getIPhotoViewImplementation()).onDrag(0, longPicHei);
            }

            // A hardware-accelerated canvas cannot draw a bitmap larger than the maximum texture
            // size, so oversized photos get a software layer; the test uses the declared size.
            if (isNeedCloseHardwareAcceleration((int) width, (int) height)) {
                temp.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }


            temp.setMaximumScale(MAX_SCALE);
            temp.setMediumScale(MID_SCALE);
            temp.setMinimumScale(MIN_SCALE);
            temp.setScaleType(scaleType);

            setPicPath(entity.getBig_picture());
            // Resetting to MIN_SCALE clears any zoom left from an earlier photo.
            temp.setScale(MIN_SCALE, true);
        } else {
            setPicPath(entity.getBig_picture());
        }
    }

    public void setPicPath(String paths) {
        path = paths;
        if (!path.startsWith("http") && !path.startsWith("file")) {
            path = "file://" + path;
        }

        ImageLoader.getInstance().displayImage(path, new ImageViewAware(
                        temp), App.getInstance().big_photo_options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null)
                            listener.onLoadingFailed();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                        // The drag in setPhotoEntity happens before the bitmap is shown, so it is
                        // repeated once the image is in place.
                        if (isLongPic) {
                            ((PhotoViewAttacher) temp.getIPhotoViewImplementation()).onDrag(0, longPicHei);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                                                 int current, int total) {

                    }
                }
        );
    }

    /**
     * Scale 1.0 equals MIN_SCALE for every photo configured by setPhotoEntity.
     */
    public void reSet() {
        temp.setScale(1.0f, true);
    }

    public void setPicViewListener(PicViewListener listener) {
        this.listener = listener;
    }

    public interface PicViewListener {
        public void onClick();

        public void onLongClick(View v);

        public void onLoadingFailed();

        public void finish();
    }

    /**
     * Returns true only when a nonzero texture limit is known and the width or height exceeds it;
     * e.g. with 4096 a 1000 x 5000 photo returns true, and an unreadable limit gives false.
     */
    public boolean isNeedCloseHardwareAcceleration(int w, int h) {
        boolean isNeedClose = false;
        int[] maxSize = new int[1];
        // With no GL context current on this thread the value can stay 0, which triggers the
        // temporary EGL context below.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        if (maxSize[0] == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // EGL Display API を用いてデフォルトのディスプレイ接続構成を取得する
            EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] vers = new int[2];
            // Initialize the EGL Display connection.
            EGL14.eglInitialize(dpy, vers, 0, vers, 1);
            // Choose a config that supports ES2 and pbuffer surfaces
            int[] configAttr = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfig = new int[1];
            EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, 1, numConfig, 0);
            if (0 == numConfig[0]) {
                // no matching config found
                EGL14.eglTerminate(dpy);
                // No matching config leaves the limit at 0, so the method returns false.
                return isNeedClose;
            }
            EGLConfig config = configs[0];
            int[] surfAttr = {
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
            };
            // A small 64 x 64 pbuffer suffices; it only exists so a context can be made current
            // for the GLES20 query.
            EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr, 0);
            final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
            int[] ctxAttrib = {
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            // 設定からEGLコンテキストを作成する
            EGLContext ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);
            EGL14.eglMakeCurrent(dpy, surf, surf, ctx);
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
            // Unbind first, then release the surface, context and display so nothing outlives the
            // check.
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(dpy, surf);
            EGL14.eglDestroyContext(dpy, ctx);
            EGL14.eglTerminate(dpy);
        }
        // The inner test stops a zero limit from forcing software rendering.
        if (maxSize[0] < h || maxSize[0] < w) {
            isNeedClose = maxSize[0] != 0;
        }
        return isNeedClose;
    }
}
