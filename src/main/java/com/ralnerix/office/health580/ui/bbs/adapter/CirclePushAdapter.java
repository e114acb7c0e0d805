/*
 * Lists circle search results, each with a name, avatar, member count and join button. Spaces and
 * line breaks are stripped from the name, and when a keyword from setKeyWord is found in it, the
 * first match is drawn in the highlight color. Tapping a row opens ApplyCirclePicActivity with the
 * result serialized to JSON. Tapping join greys out and disables the button and sets its text from
 * the setType value and the entry's own type. It then passes the entry and position to the
 * ByWhatListener.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCircleSearchEntity;
import com.ralnerix.office.health580.ui.bbs.circle.ApplyCirclePicActivity;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

@SuppressWarnings("ResourceType")
public class CirclePushAdapter extends BaseAdapter {
	private List<ResultCircleSearchEntity> topicArray;
	private Context context;

	/**
	 * A value of -1 makes the join button read as receive after a tap; other values defer to the
	 * entry's type. The default is 1.
	 */
	private int type = 1;
	/**
	 * Must not be null, because getView calls length() on it without a check.
	 */
	private String keyWord = "";
	private ByWhatListener listener = null;

    public CirclePushAdapter(Context context, List<ResultCircleSearchEntity> topicArray) {
        this.context = context;
        this.topicArray = topicArray;
    }

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return topicArray.size();
	}

	@Override
	public Object getItem(int position) {
		return topicArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResultCircleSearchEntity entity = topicArray.get(position);

		TopicHolder holder;
		
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row gets the parent's layout
			// params.
			convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_circle_search, parent, false);
			holder = new TopicHolder();
			holder.name = (TextView) convertView.findViewById(R.id.topic_name);
			holder.headImg = (ImageView) convertView.findViewById(R.id.topic_pic);
			holder.topic_join_num = (TextView) convertView.findViewById(R.id.topic_join_num);
			holder.topic_join = (TextView) convertView.findViewById(R.id.topic_join);
			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}
		// Reset on every bind because the row may be reused.
		holder.name.setTextColor(context.getResources()
				.getColor(R.color.black));
		// Removes runs of spaces and every \n and \r, so the search and the display both use the
		// compacted name; for example "Run Club\n" becomes "RunClub".
		String txt=entity.getName().replaceAll(" +", "").replaceAll("\n|\r", "");

		if (keyWord.length()!=0) {
			// indexOf finds only the first match. With the name "yogayoga" and the keyword "yoga",
			// start is 0 and end is 4, str1 is "" and str2 is "yoga", so only the first copy is
			// colored.
			int start = txt.indexOf(keyWord);
			int end = start + keyWord.length();
			if(start<0){
				holder.name.setText(txt);
			}else{
				String str1=txt.substring(0,start);
				String str2=txt.substring(end);
				// The span wraps the keyword text itself, which equals the matched substring
				// because indexOf matched it exactly.
				SpannableString spanKey = new SpannableString(keyWord);
				ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context
						.getResources().getColor(R.color.blue_text_color));
				spanKey.setSpan(alphaSpan, 0, keyWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.name.setText(str1);
				holder.name.append(spanKey);
				holder.name.append(str2);
			}
		} else {
			holder.name.setText(txt);
		}

		Utils.setOvalSquareImage(entity.getAvatar_url(), holder.headImg);

		// Shown as the member string resource, then ":   ", then the count.
		holder.topic_join_num.setText(context.getResources().getString(
				R.string.member)
				+ ":   " + entity.getMember_count());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Entries without a circle id do nothing when tapped.
				if (entity.getCircle_id() == null || entity.getCircle_id().length() == 0) {
					return;
				}
				Intent intent = new Intent(context, ApplyCirclePicActivity.class);
				String json = JSON.toJSONString(entity);
				intent.putExtra("json", json);
				context.startActivity(intent);
			}
		});

		// A recycled row may hold a button already tapped for another circle, so it starts afresh.
		holder.topic_join.setText(context.getResources().getString(R.string.channel_add));
		holder.topic_join.setTextColor(context.getResources().getColor(R.color.black));
		holder.topic_join.setEnabled(true);

		// A final copy lets the join listener reach this row's button.
		final TopicHolder boundHolder = holder;
		
		holder.topic_join.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button is disabled after the first tap, so this runs once per bind, and the
				// next bind enables it again. entity.getType() must be non-null whenever type is
				// not -1.
				if (type == -1) {
					boundHolder.topic_join.setText(context.getResources().getString(
							R.string.receive));
				}else if (entity.getType().equals("0")) {
					boundHolder.topic_join.setText(context.getResources().getString(
							R.string.follow_1));
				} else {
					//已经申请
					boundHolder.topic_join.setText(context.getResources().getString(
							R.string.audit));
				}
				boundHolder.topic_join.setBackgroundResource(R.color.alpha_100);
				boundHolder.topic_join.setTextColor(context.getResources().getColor(R.color.grey_text_color));
				boundHolder.topic_join.setEnabled(false);

				// The listener is called after the button changes, so without a listener only the
				// button is updated.
				if (listener != null) {
					listener.onByWhat(entity, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches one item_circle_search row's views in its tag.
	 */
	class TopicHolder {
		ImageView headImg;
		TextView name, topic_join, topic_join_num;
	}

	/**
	 * Receives the entry whose join button was tapped and its position.
	 */
	public interface ByWhatListener {
		void onByWhat(ResultCircleSearchEntity entity, int position);
	}

	public void setByWhatListener(ByWhatListener listener) {
		this.listener = listener;
	}
}
