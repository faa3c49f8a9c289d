/*
 * Shows editable order images as a grid of thumbnails. A long press on any cell toggles an
 * adapter-wide edit mode that shows a delete button on every cell. A tap opens a full-screen pager
 * over all the URLs, starting at the tapped image. The delete button removes an image once the
 * user has confirmed deletion a single time. Each deletion changes the list given to the
 * constructor, tells the optional listener the removed index and redraws the grid.
 */
package com.zalvolin.operation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.zalvolin.operation.R;
import com.zalvolin.operation.ui.activity.image.NetImageViewPagerActivity;
import com.zalvolin.operation.utils.DialogUtil;
import com.zalvolin.operation.utils.MyDialog2;
import com.zalvolin.operation.utils.ScreenUtil;
import com.zalvolin.operation.utils.Utils;

import java.util.ArrayList;

public class OrderEditableImageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private int thumbSize;
    private OnImageDeleteListener deleteListener;
    private int cellSize;
    /**
     * Shared by all rows, so flipping it and notifying makes every visible row show or hide its
     * delete button when rebound.
     */
    private boolean editMode;
    /**
     * The first confirmed deletion sets this flag and nothing clears it, so every later deletion
     * in this adapter skips the dialog.
     */
    private boolean deleteConfirmed;

    public interface OnImageDeleteListener {
        public void onImageDeleted(int position);
    }

    public OrderEditableImageGridAdapter(Context context, ArrayList<String> imageUrls, OnImageDeleteListener listener) {
        // The list is kept by reference, so removals here also change the caller's list.
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Each cell is a third of the screen width, and thumbnails are (cellSize - 100) / 3 on a
        // side; for example, 86 pixels on a 1080-pixel-wide screen.
        cellSize = ScreenUtil.getScreenWidth() / 3;
        thumbSize = (cellSize - 100) / 3;
        this.deleteListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_editable_gridview, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.small_grid_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.iv_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = imageUrls.get(position);

        // Listeners are attached on every bind, not only at inflation, because a recycled row is
        // rebound to a different position and these closures capture that position.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (editMode) {
                    editMode = false;
                } else {
                    editMode = true;
                }
                notifyDataSetChanged();
                return true;
            }
        });

        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);

        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NetImageViewPagerActivity.class);
                // The viewer gets the whole URL list and the tapped index, so it can open on that
                // image.
                intent.putStringArrayListExtra("urls", imageUrls);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The URL is removed before the listener is told, so by the time onImageDeleted
                // runs the list is already shorter and the index passed names the removed slot.
                // Notifying afterwards redraws the shortened grid.
                if (deleteConfirmed) {
                    imageUrls.remove(position);
                    if (deleteListener != null) {
                        deleteListener.onImageDeleted(position);
                    }
                    notifyDataSetChanged();
                } else {
                    // Shows a dialog with confirm and cancel buttons. Confirming records
                    // deleteConfirmed, closes the dialog and deletes the image the same way as the
                    // branch above; cancelling only closes the dialog.
                    DialogUtil.showDialog(context, "确定删除图片？", "确定",
                            "取消", new MyDialog2.ButtonClickListener() {

                                @Override
                                public void onPositive() {
                                    deleteConfirmed = true;
                                    DialogUtil.dismissDialog();
                                    imageUrls.remove(position);
                                    if (deleteListener != null) {
                                        deleteListener.onImageDeleted(position);
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onNegative() {
                                    DialogUtil.dismissDialog();
                                }
                            });
                }
            }
        });

        Picasso.with(context)
                .load(Utils.getImageUrl(url))
                .placeholder(R.mipmap.ic_default)
                .resize(thumbSize, thumbSize)
                .centerCrop()
                .into(holder.image);

        return convertView;
    }

    static class ViewHolder {
        protected ImageView image;
        ImageView deleteButton;
        LinearLayout layout;
    }
}
