/*
 * Supplies a photo grid of square tiles, one per PhotoInfo in the shown list, sized so that four
 * fit across the screen. getView builds each tile and routes its taps. The entry whose path is the
 * literal "camena" becomes an add tile that calls the camera listener. Every other entry loads its
 * file and calls the preview listener with its position. Both listeners are optional and set after
 * construction; a tap before they are set does nothing.
 */
package com.ralnerix.office.health580.ui.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class ImageSelectNewAdapter extends BaseAdapter {

    private OnPreviewListener previewListener = null;

    private OnCameraListener cameraListener = null;

    /**
     * Side length in pixels of each square tile, computed once in the constructor and shared by
     * every tile through layoutParams.
     */
    private float w = 0;
    private Context context;
    private List<PhotoInfo> list;
    private OnSelectChangeListener onSelectChangeListener;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams layoutParams;
    private int choiceSize = 0;
    private List<PhotoInfo> seleter;
    private int maxChoice = 9;

    public ImageSelectNewAdapter(Context context, List<PhotoInfo> showImage, List<PhotoInfo> seleter, OnSelectChangeListener onSelectChangeListener, int maxChoice) {
        this.context = context;
        this.list = showImage;
        this.maxChoice = maxChoice;
        this.onSelectChangeListener = onSelectChangeListener;
        this.seleter = seleter;
        inflater = LayoutInflater.from(context);
        // Subtracts 15 dp from the first value of DrawUtil.getScreenSize and splits the rest into
        // four columns; e.g. 1080 px less a 45 px margin gives (1080 - 45) / 4 = 258.75, which the
        // next line truncates to 258 px for both width and height.
        w = (DrawUtil.getScreenSize(context)[0] - DrawUtil.dp2px(context, 15.0F)) / 4.0F;
        layoutParams = new RelativeLayout.LayoutParams((int) w, (int) w);
    }

    public void setChoiceSizee(int s) {
        choiceSize = s;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the listeners
        // below always capture this call's position.
        View view = inflater.inflate(R.layout.item_selectimage, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.imageSelectImageView);
        iv.setLayoutParams(layoutParams);
        final ImageView checkBox = (ImageView) view.findViewById(R.id.imageSelectCheckBox);
        PhotoInfo info = list.get(position);
        String path = info.getPath_file();
        // The check mark stays hidden for both kinds of tile.
        checkBox.setVisibility(View.GONE);
        // path is dereferenced directly, so each PhotoInfo must carry a non-null path.
        if (path.equals("camena")) {
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(R.drawable.first_add);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cameraListener != null) {
                        cameraListener.OnCamera();
                    }
                }
            });
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Photos are center-cropped to fill the square, while the add icon above is fitted
            // whole.
            Utils.setCanReplyImage(path, iv);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (previewListener != null) {
                        previewListener.OnPreview(position);
                    }
                }
            });

        }
        return view;
    }


    static class ViewHolder {
        ImageView iv;
        ImageView checkBox;
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.cameraListener = listener;
    }

    public void setOnPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface OnPreviewListener {
        public void OnPreview(int pos);
    }

    public interface OnCameraListener {
        public void OnCamera();
    }

    public interface OnSelectChangeListener {
        public void onSelectChange(int size);
    }
}
