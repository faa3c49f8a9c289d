package com.zalvolin.operation.imageloader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of local photos to pick from. Each cell shows the photo and, once picked, a check
 * mark; at most maxCount photos can be picked at once.
 */
public class SelectPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<SelectPhotoEntity> photos;
    private int maxCount;
    private int cellSize;

    public SelectPhotoAdapter(Context context, List<SelectPhotoEntity> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
        // Three columns across the screen.
        cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Picks or un-picks the photo at position. Picking past maxCount is refused.
     *
     * @return false if the photo could not be picked because maxCount are already picked
     */
    public boolean toggle(int position) {
        SelectPhotoEntity photo = photos.get(position);
        if (!photo.isSelected && getSelectedPhotos().size() >= maxCount) {
            return false;
        }
        photo.isSelected = !photo.isSelected;
        notifyDataSetChanged();
        return true;
    }

    /**
     * The picked photos in grid order, ready for the "selectPhotos" result extra.
     */
    public ArrayList<SelectPhotoEntity> getSelectedPhotos() {
        ArrayList<SelectPhotoEntity> selected = new ArrayList<>();
        for (SelectPhotoEntity photo : photos) {
            if (photo.isSelected) {
                selected.add(photo);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public SelectPhotoEntity getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setBackgroundColor(Color.LTGRAY);
            cell.addView(holder.image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.check = new TextView(context);
            holder.check.setText("✓");
            holder.check.setTextColor(Color.WHITE);
            holder.check.setGravity(Gravity.CENTER);
            holder.check.setBackgroundColor(Color.argb(0xAA, 0x3A, 0x8E, 0xE6));
            int checkSize = cellSize / 4;
            cell.addView(holder.check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectPhotoEntity photo = photos.get(position);
        Picasso.with(context)
                .load(new File(photo.url))
                .resize(cellSize, cellSize)
                .centerCrop()
                .into(holder.image);
        holder.check.setVisibility(photo.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView check;
    }

    /**
     * One local photo: url is its file path, which the callers compress and upload.
     */
    public static class SelectPhotoEntity implements Serializable {
        public String url;
        public boolean isSelected;

        public SelectPhotoEntity(String url) {
            this.url = url;
        }
    }
}
