/*
 * Shows chat members as a grid of square avatar cells with names, and two special ids get add and
 * remove icons instead. Each getView call inflates a fresh item_chat_info view and sizes the
 * avatar and the text placeholder to itemImageWidth. It then either loads the avatar URL or, when
 * there is no URL, shows the name in the placeholder. Avatars that finish loading are kept in
 * bitmapList, keyed by user id, which callers read through getBitmapList.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.util.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<DBChatMemberEntity> list;
    private double itemWidth = 0;
    private double itemImageWidth = 0;
    /**
     * Filled only from onLoadingComplete and keyed by u_id, so a later load for the same id
     * replaces the earlier bitmap. Nothing in this class removes entries.
     */
    private Map<String, Bitmap> bitmapList;
    private static final String TAG = "ChatInfoAdapter";

    public ChatInfoAdapter(List<DBChatMemberEntity> list, Context mContext,double itemWidth,double itemImageWidth) {
        this.list = list;
        this.mContext = mContext;
        this.itemWidth = itemWidth;
        this.itemImageWidth = itemImageWidth;
        bitmapList = new HashMap<String, Bitmap>();
    }

    /**
     * Releases only the context reference; the member list and the cached bitmaps stay.
     */
    public void clear() {
        this.mContext = null;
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

    public Map<String, Bitmap> getBitmapList() {
        return bitmapList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not used, so a new row is inflated on every call and no holder is
        // attached as a tag.
        ViewHodler hodler = new ViewHodler();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_info, null);
        hodler.iv = (ImageView) view.findViewById(R.id.image_head);
        hodler.tv = (TextView) view.findViewById(R.id.text_name);
        hodler.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        hodler.llImageSize = (LinearLayout) view.findViewById(R.id.ll_image_size);

        hodler.llContact = (LinearLayout) view.findViewById(R.id.llContact);
        hodler.TvContact = (TextView) view.findViewById(R.id.TvContact);

        // The same LayoutParams object is applied to the avatar and to llContact, so both become
        // itemImageWidth square. The double is truncated to int, e.g. 96.7 becomes 96.
        ViewGroup.LayoutParams layoutParams2 = hodler.iv.getLayoutParams();
        layoutParams2.width = (int) itemImageWidth;
        layoutParams2.height = (int) itemImageWidth;
        hodler.iv.setLayoutParams(layoutParams2);

        hodler.llContact.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams1 = hodler.llImageSize.getLayoutParams();
        layoutParams1.width = (int) itemImageWidth;
        hodler.llImageSize.setLayoutParams(layoutParams1);

        // A u_id of "-1" shows the add icon and "-2" the remove icon, both with an empty name.
        // Every other id is shown as a member.
        if (list.get(position).getU_id().equals("-1") || list.get(position).getU_id().equals("-2")) {
            if (list.get(position).getU_id().equals("-1")) {
                hodler.iv.setImageResource(R.drawable.slab_discussinfo_add);
            } else {
                hodler.iv.setImageResource(R.drawable.slab_discussinfo_remove);
            }
            hodler.tv.setText("");
        } else {
            String name = "";
            if (list.get(position).getName() != null && list.get(position).getName().length() > 0) {
               name= list.get(position).getName();
            }
            hodler.tv.setText(name);
            // With a non-empty avatar URL the image is loaded and the placeholder hidden.
            // Otherwise the placeholder shows the member's name, which is empty when getName is
            // null or empty.
            if (list.get(position).getOwner_avatar_url() != null && list.get(position).getOwner_avatar_url().length() > 0) {
                setHeadImageBitmap(list.get(position).getOwner_avatar_url(), hodler.iv, list.get(position).getU_id());
                hodler.iv.setVisibility(View.VISIBLE);
                hodler.llContact.setVisibility(View.GONE);
            }else{
                hodler.llContact.setVisibility(View.VISIBLE);
                hodler.iv.setVisibility(View.GONE);
                hodler.TvContact.setText(hodler.tv.getText().toString());
            }
        }
        return view;
    }

    public void setHeadImageBitmap(String url, ImageView v, final String pos) {
        // Loading goes through Universal Image Loader with the app's head_options. Only completion
        // is handled: the bitmap is stored under pos, which is the member's u_id.
        ImageLoader.getInstance().displayImage(url, v, App.getInstance().head_options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                bitmapList.put(pos + "", bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    class ViewHodler {
        ImageView iv;
        TextView tv;
        LinearLayout llItem;
        LinearLayout llImageSize;
        LinearLayout llContact;
        TextView TvContact;
    }
}
