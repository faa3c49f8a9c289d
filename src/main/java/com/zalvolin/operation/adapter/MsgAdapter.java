/*
 * Binds message rows, each showing a title, the content, a badge on the type icon, the icon itself
 * and a relative time. Row views and the badge are built once per inflated view and cached in a
 * ViewHolder on the view's tag, so later binds only refill them. setMsgs swaps in a new list and
 * triggers a redraw.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolin.operation.R;
import com.zalvolin.operation.model.msg.MsgItemBean;
import com.zalvolin.operation.utils.DateUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MsgAdapter extends BaseAdapter {

	private List<MsgItemBean> msgs;
	private Context context;
	private LayoutInflater flater;

	public MsgAdapter(Context context,List<MsgItemBean> msgs) {
		this.msgs = msgs;
		this.context = context;
		flater = LayoutInflater.from(context);
	}

	public void setMsgs(List<MsgItemBean> msgs){
		this.msgs = msgs;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return msgs.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a freshly inflated view gets a new ViewHolder and badge; a recycled view reuses the
		// ones stored in its tag.
		if(convertView == null) {
			convertView = flater.inflate(R.layout.item_msg_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.msg_type_name);
			holder.content = (TextView) convertView.findViewById(R.id.msg_type_notice);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.image = (ImageView) convertView.findViewById(R.id.msg_type_image);
			holder.badge = new QBadgeView(this.context).a(holder.image);
			holder.badge.a(4, true);
			holder.badge.b(holder.badge.getBadgeBackgroundColor());
			holder.badge.b(7, true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.title.setText(msgs.get(position).getTitle());
		holder.content.setText(msgs.get(position).getContent());
		// Only read_status "1" takes the first badge call; every other value, not only "0", takes
		// the second.
		if (msgs.get(position).getRead_status().equals("1")){
			holder.badge.a(0);
		}else{
			holder.badge.a(1);
		}

		// Type "1" messages and messages without extras get the plain message icon. Otherwise the
		// extras JSON's order_type picks the failure icon for "1" and the inspect icon for any
		// other value. Malformed JSON is logged, and it or an empty order_type keeps the plain
		// message icon.
		holder.image.setImageResource(R.mipmap.msg_notice_msg);
		if (!msgs.get(position).getType().equals("1") ){
			String extras = msgs.get(position).getExtras();
			if (!TextUtils.isEmpty(extras)){
				try {
					JSONObject object = new JSONObject(extras);
					// A missing order_type key also throws JSONException and is caught the same
					// way, so the plain icon stays.
					String otype = (String)object.get("order_type");
					if (!TextUtils.isEmpty(otype)){
						if (otype.equals("1")){
							holder.image.setImageResource(R.mipmap.msg_notice_failure);
						}else{
							holder.image.setImageResource(R.mipmap.msg_notice_inspect);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				holder.image.setImageResource(R.mipmap.msg_notice_msg);
			}
		}else{
			holder.image.setImageResource(R.mipmap.msg_notice_msg);
		}

		// A new drag listener is passed to the badge every time the row is bound.
		holder.badge.a(new Badge.OnDragStateChangedListener() {

			@Override
			public void a(int dragState, Badge badge, View targetView) {
				// 5: badge dragged away successfully
				if (dragState == 5) {
					Toast.makeText(context, "码上好祝您工作愉快！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// create_time is parsed as seconds and scaled to milliseconds, so 1000000000 becomes
		// 1000000000000. An empty create_time clears the time text.
		if (!TextUtils.isEmpty(msgs.get(position).getCreate_time())){
			// create_time must be a decimal string, because Long.parseLong throws on anything
			// else.
			String str = DateUtil.formatRelativeTime(Long.parseLong(msgs.get(position).getCreate_time()) * 1000);
			holder.time.setText(str);
		}else{
			holder.time.setText("");
		}

		return convertView;
	}

	/**
	 * Keeps the row's child views and its badge, so findViewById and badge setup run only when a
	 * view is inflated.
	 */
	static class ViewHolder{
		protected TextView title, content, time;
		protected ImageView image;
		protected Badge badge;

	}

}
