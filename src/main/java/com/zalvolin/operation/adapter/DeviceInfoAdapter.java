/*
 * Lays out a device's attributes as title/value rows, picking the display by field_type and
 * field_key: type 9 becomes a tappable attachment prompt, type 10 an image grid, type 11 a JSON
 * address flattened to text, type 8 a formatted date, and a few keys show field_name_desc instead
 * of the value. Attachment taps open NetImageViewPagerActivity or start DownloadService with a
 * file-type code. Each bind first hides the grids and divider and clears the value's click
 * listener, so recycled rows carry nothing over.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvolin.operation.R;
import com.zalvolin.operation.download.service.DownloadService;
import com.zalvolin.operation.model.device.DeviceAddressBean;
import com.zalvolin.operation.model.device.DeviceComAttrBean;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.utils.DateUtil;
import com.zalvolin.operation.utils.LogUtil;
import com.zalvolin.operation.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {

    private Context context;

    private List<DeviceComAttrBean> fields;

    /**
     * Built once in the constructor from the same context and reused for every row.
     */
    private LayoutInflater inflater;

    public DeviceInfoAdapter(Context context, List<DeviceComAttrBean> fields) {
        this.fields = fields;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Starts the image pager with a one-element "urls" list at position 0, so a single attachment
     * opens as a one-page gallery.
     */
    private void openImage(String url) {
        Intent intent = new Intent(context, NetImageViewPagerActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("position", 0);
        context.startActivity(intent);
    }

    /**
     * Changes the view only for a non-empty value, which it shows as an orange prompt whose tap
     * routes by file extension.
     */
    private void bindAttachment(final String value, TextView view) {
        if (!TextUtils.isEmpty(value)) {
            view.setTextColor(context.getResources().getColor(R.color.my_orange_bg));
            view.setText("点击查看附件");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching is by substring anywhere in the value, and only the lower- and
                    // upper-case spellings listed are recognised; these go to the image pager
                    // instead of the download service.
                    if (value.contains(".png") ||
                            value.contains(".jpg") ||
                            value.contains(".PNG") ||
                            value.contains(".JPG") ||
                            value.contains(".JPEG") ||
                            value.contains(".jpeg")) {
                        openImage(value);
                    } else {
                        Intent intent = new Intent(context, DownloadService.class);
                        int type;
                        // Tests run in this order and the first match wins, e.g. "sheet.xlsx"
                        // contains ".xls" and gets 104.
                        if (value.contains(".pdf") || value.contains(".PDF")) {
                            type = 103;
                        } else if (value.contains(".xls") || value.contains(".XLS")) {
                            type = 104;
                        } else if (value.contains(".txt") || value.contains(".TXT")) {
                            type = 105;
                        } else if (value.contains(".doc") ||
                                value.contains(".docx") ||
                                value.contains(".DOC") ||
                                value.contains(".DOCX")) {
                            type = 102;
                        } else {
                            // Values matching no listed extension also go to the image pager, and
                            // return skips starting the service.
                            openImage(value);
                            return;
                        }
                        // DownloadService gets the numeric type code under "type" and the
                        // unmodified value under "path".
                        intent.putExtra("type", type);
                        intent.putExtra("path", value);
                        context.startService(intent);
                    }
                }
            });
        }
    }

    /**
     * Fills the grid with OrderDetailImageGridAdapter and opens the pager at the tapped index with
     * the same list, so the pager can page through every image of the grid.
     */
    private void bindImageGrid(ScrollGridView view, final ArrayList<String> urls) {
        view.setAdapter(new OrderDetailImageGridAdapter(context, urls));
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NetImageViewPagerActivity.class);
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_info_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.device_title);
            holder.name = (TextView) convertView.findViewById(R.id.device_name);
            holder.smallGrid = (ScrollGridView) convertView.findViewById(R.id.photo_grid_view_small);
            holder.bigGrid = (ScrollGridView) convertView.findViewById(R.id.photo_grid_view_big);
            holder.divider = convertView.findViewById(R.id.view_divider_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String field_key = fields.get(position).getField_key();
        int field_type = fields.get(position).getField_type();
        String field_title = fields.get(position).getField_title();

        String field_value = fields.get(position).getField_value();

        // Fields whose title contains "残值率" get a percent sign appended when non-empty, e.g. "5"
        // is shown as "5%".
        if (field_title.contains("残值率") && !TextUtils.isEmpty(field_value)) {
            field_value += "%";
        }

        holder.title.setText(field_title);

        // Every branch below turns on only what it needs, so these resets stop a recycled row
        // keeping another field's grids, divider or click handler.
        holder.divider.setVisibility(View.GONE);
        holder.smallGrid.setVisibility(View.GONE);
        holder.bigGrid.setVisibility(View.GONE);
        holder.name.setOnClickListener(null);

        // An empty type-9 value skips this branch and, not being type 11, ends in the plain-text
        // path below.
        if (field_type == 9 && !TextUtils.isEmpty(field_value)) {
            // 附件
            bindAttachment(field_value, holder.name);
            return convertView;
        }

        if (field_type == 10 && !TextUtils.isEmpty(field_value)) {
            // The value text is blanked and the divider shown, and the whole value is handed over
            // as one image URL.
            holder.name.setTextColor(context.getResources().getColor(R.color.sub_txt_color));
            holder.name.setText("");
            holder.divider.setVisibility(View.VISIBLE);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(field_value);
            if (urls.size() > 1) {
                holder.smallGrid.setVisibility(View.VISIBLE);
                holder.bigGrid.setVisibility(View.GONE);
                bindImageGrid(holder.smallGrid, urls);
            } else {
                holder.smallGrid.setVisibility(View.GONE);
                holder.bigGrid.setVisibility(View.VISIBLE);
                bindImageGrid(holder.bigGrid, urls);
            }
            return convertView;
        }

        // Type 11 resets colour and text before checking the value, so nothing from a previous
        // field remains.
        if (field_type == 11) {
            // 地址
            holder.name.setTextColor(context.getResources().getColor(R.color.sub_txt_color));
            holder.name.setText("");
            // An empty address leaves the name text empty.
            if (!TextUtils.isEmpty(field_value)) {
                try {
                    Gson gson = new Gson();
                    DeviceAddressBean address = gson.fromJson(field_value, DeviceAddressBean.class);

                    // Province, city and street are joined with no separator, skipping empty
                    // parts, e.g. province "A", empty city, street "B" gives "AB".
                    StringBuffer sb = new StringBuffer();

                    if (!TextUtils.isEmpty(address.getProvinceName())) {
                        sb.append(address.getProvinceName());
                    }
                    if (!TextUtils.isEmpty(address.getCityName())) {
                        sb.append(address.getCityName());
                    }
                    if (!TextUtils.isEmpty(address.getAddress())) {
                        sb.append(address.getAddress());
                    }

                    holder.name.setText(sb.toString());
                    return convertView;
                } catch (Exception e) {
                    // Any parse failure, including a JSON null that leaves address null, is logged
                    // and leaves the blank text set above.
                    LogUtil.logError("address parse error " + e.toString());
                    return convertView;
                }
            }
        } else {
            // All remaining types reset the value colour; a null or empty field_key skips the
            // special cases and shows the raw value.
            holder.name.setTextColor(context.getResources().getColor(R.color.sub_txt_color));
            if (!TextUtils.isEmpty(field_key)) {
                // Type 8 values are parsed as a long for DateUtil.formatDate; a parse failure is
                // swallowed and the raw string is shown below instead.
                if (field_type == 8) {
                    try {
                        long time = Long.parseLong(field_value);
                        holder.name.setText(DateUtil.formatDate(time));
                        return convertView;
                    } catch (Exception e) {
                    }
                } else if (field_key.equals("use_limit")) {

                } else if (field_key.equals("measure_unit") ||
                        field_key.equals("project_id") ||
                        field_key.equals("manufactor_id") ||
                        field_key.equals("service_provider_id") ||
                        field_key.equals("supplier_id")) {
                    // For these keys the row shows the bean's field_name_desc in place of
                    // field_value.
                    holder.name.setText(fields.get(position).getField_name_desc());
                    return convertView;
                }
            }
            // Reached by ordinary fields, empty type-9 and type-10 values, failed date parses and
            // any unlisted key, including the percent suffix added above.
            holder.name.setText(field_value);
        }
        return convertView;
    }

    /**
     * Besides title and value text, holds the two image grids and the divider that getView toggles
     * per field type.
     */
    static class ViewHolder {
        protected TextView title;
        protected TextView name;

        ScrollGridView smallGrid;
        ScrollGridView bigGrid;
        View divider;
    }
}
