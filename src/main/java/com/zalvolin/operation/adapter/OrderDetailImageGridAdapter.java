/*
 * Shows an order's images in a grid, with the layout chosen by how many URLs there are. With more
 * than one image, each cell shows a small center-cropped thumbnail. With exactly one, a single
 * large image is transformed into a square sized from the screen width. Picasso loads each image
 * asynchronously from the URL returned by Utils.getImageUrl for the stored string.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zalvolin.operation.R;
import com.zalvolin.operation.utils.PicassoTransform;
import com.zalvolin.operation.utils.ScreenUtil;
import com.zalvolin.operation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailImageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> imageUrls = new ArrayList<>();
    private int columnWidth;
    private int thumbSize;

    public OrderDetailImageGridAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A thumbnail's side is a third of the screen width, minus 100, divided by three. On a
        // 1080-pixel screen, columnWidth is 360 and thumbSize is (360 - 100) / 3 = 86 after
        // integer division.
        columnWidth = ScreenUtil.getScreenWidth() / 3;
        thumbSize = (columnWidth - 100) / 3;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail_gridview, null);
            holder = new ViewHolder();
            holder.bigImage = (ImageView) convertView.findViewById(R.id.big_grid_image);
            holder.smallImage = (ImageView) convertView.findViewById(R.id.small_grid_image);
            // Which image view is visible is decided only when a row is inflated, from the list
            // size at that moment, and reused rows keep that choice.
            if (imageUrls.size() > 1) {
                holder.smallImage.setVisibility(View.VISIBLE);
                holder.bigImage.setVisibility(View.GONE);
            } else {
                holder.bigImage.setVisibility(View.VISIBLE);
                holder.smallImage.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = imageUrls.get(position);

        // An empty list never reaches here because getCount returns 0, so these two branches cover
        // every call.
        if (imageUrls.size() > 1) {
            Picasso.with(context)
                    .load(Utils.getImageUrl(url))
                    .placeholder(R.mipmap.ic_default)
                    .resize(thumbSize, thumbSize)
                    .centerCrop()
                    .into(holder.smallImage);
        } else if (imageUrls.size() == 1) {
            Transformation transformation = PicassoTransform.createSquareTransform(ScreenUtil.getScreenWidth());
            Picasso.with(context)
                    .load(Utils.getImageUrl(url))
                    .placeholder(R.drawable.ic_default)
                    .transform(transformation)
                    .into(holder.bigImage);
        }

        return convertView;
    }

    static class ViewHolder {
        protected ImageView bigImage;
        protected ImageView smallImage;
    }
}
