/*
 * Binds DeviceItemBean entries into device rows with type name, brand, code, model, a status
 * label, a Picasso-loaded photo and a selection icon. setDevices swaps the list and redraws; the
 * adapter only reads each bean's isSelected, so code that changes selection has to trigger a
 * refresh for the icon to follow.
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

import com.squareup.picasso.Picasso;
import com.zalvolin.operation.R;
import com.zalvolin.operation.common.DeviceStatus;
import com.zalvolin.operation.model.device.DeviceItemBean;
import com.zalvolin.operation.utils.Utils;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private Context context;

    private List<DeviceItemBean> devices;

    public DeviceListAdapter(Context context, List<DeviceItemBean> devices) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * Keeps the given reference without copying; the list must be non-null because getCount reads
     * its size.
     */
    public void setDevices(List<DeviceItemBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_device_select);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_device_photo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_device_title);
            holder.number = (TextView) convertView.findViewById(R.id.tv_device_number);
            holder.brand = (TextView) convertView.findViewById(R.id.tv_device_brand);
            holder.type = (TextView) convertView.findViewById(R.id.tv_device_type);
            holder.status = (TextView) convertView.findViewById(R.id.tv_device_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title line shows getEqu_type_name; the brand line below gets getBrand separately.
        String brand = devices.get(position).getEqu_type_name();

        holder.title.setText(brand);
        holder.brand.setText(devices.get(position).getBrand());
        holder.number.setText(devices.get(position).getEqu_code());
        // DeviceStatus maps the status to a display name; an empty name hides the label with
        // INVISIBLE, which keeps its space, and each branch sets visibility so a recycled row does
        // not inherit the other state.
        String orderStatus = DeviceStatus.getDeviceStatusName(devices.get(position).getStatus());
        if (TextUtils.isEmpty(orderStatus)) {
            holder.status.setVisibility(View.INVISIBLE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(orderStatus);
        }
        holder.type.setText(devices.get(position).getModel());
        // The URL comes from Utils.getImageUrl and ic_default shows until loading ends; Picasso
        // binds the request to the ImageView, so a recycled row's earlier load is replaced.
        Picasso.with(context)
                .load(Utils.getImageUrl(devices.get(position).getImg_url()))
                .placeholder(R.drawable.ic_default)
                .into(holder.photo);
        // Both icon states are set explicitly so a recycled row never shows another device's
        // selection.
        if (devices.get(position).isSelected()) {
            holder.selectIcon.setImageResource(R.mipmap.ic_selected);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.ic_unselect);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView selectIcon;
        ImageView photo;
        TextView title;
        TextView number;
        TextView type;
        TextView status;
        TextView brand;
    }
}
