/*
 * Opens a full-screen popup for cropping an image loaded from a local file path. findViews creates
 * the window, starts an asynchronous load of the file into the clip layout, and wires the cancel
 * and crop buttons and the back key. The crop result or a cancel is reported once through
 * OnCropImageListener before the window closes. The back key closes the window without any
 * callback.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.clipimage.ClipImageLayout;

import java.io.IOException;

public class PopWindowCropImg {

    private OnCropImageListener onCropImageListener = null;

    private Context context = null;

    private View contentView;

    private PopupWindow window;
    private View v;

    private TextView cancle;
    private TextView crop;

    private ClipImageLayout clipImageLayout;

    private String tempFile;

    public PopWindowCropImg(Context context, View v, String tempFile) {
        this.context = context;
        this.v = v;
        this.tempFile = tempFile;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.activity_cropimage, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        findViews();
    }

    /**
     * 设置裁剪类型
     */
    public void setClipType(){
        // Delegates to the clip layout, which findViews bound during construction, so it is usable
        // right after the constructor.
        clipImageLayout.setClipType();

    }



    private void findViews() {

        // Unlike the small menu popups, this window fills the screen and stays focusable and
        // touchable, so it can take the crop gestures and key events.
        window = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

        window.setFocusable(true);
        window.setTouchable(true);

        window.setAnimationStyle(R.style.popwin_anim_style);

        clipImageLayout = (ClipImageLayout) contentView.findViewById(R.id.id_clipImageLayout);
        // Loading is asynchronous. The bitmap reaches the clip layout only in onLoadingComplete,
        // and a failed or cancelled load leaves the layout empty with no callback.
        if (tempFile.length() > 0) {
            ImageLoader.getInstance().loadImage("file://" + tempFile, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ExifInterface ef = null;
                    try {
                        // EXIF data is read from the same path and passed with the bitmap. If
                        // reading it throws IOException, the bitmap is never set.
                        ef = new ExifInterface(tempFile);
                        clipImageLayout.setImageBitmap(loadedImage, ef);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            // An empty path closes and nulls the window during construction, so show() then has no
            // window to display.
            closeWindow();
        }
        cancle = (TextView) contentView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onCropImageListener != null) {
                    // Cancel reports isCancel=true with no bitmap.
                    onCropImageListener.onCropImage(false, null, true);
                }
                closeWindow();
            }
        });
        crop = (TextView) contentView.findViewById(R.id.crop);
        crop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onCropImageListener != null) {
                    // Clipping happens only when a listener is set. A null result reports (false,
                    // null, false) and a bitmap reports (true, bitmap, false).
                    Bitmap bitmap = clipImageLayout.clip();
                    if (bitmap == null) {
                        onCropImageListener.onCropImage(false, null, false);
                    } else {
                        onCropImageListener.onCropImage(true, bitmap, false);
                    }
                }
                closeWindow();
            }
        });
        // 对BACK键做了处理，退出PopupWindow
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCropImageListener(OnCropImageListener onCropImageListener) {
        this.onCropImageListener = onCropImageListener;
    }

    public void show() {
        // Centers the full-screen window in the anchor's window. The offsets are zero because the
        // window matches the parent size.
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses at most once, because the reference is cleared after the first call.
     */
    public void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    /**
     * Exactly one of three outcomes is reported: success with a bitmap, a clip failure, or a
     * cancel.
     */
    public interface OnCropImageListener {

        void onCropImage(boolean isNormal, Bitmap bitmap,
                         boolean isCancel);
    }


}
