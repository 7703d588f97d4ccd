/*
 * Shows the caller's selected LocalMedia items as a grid of thumbnails and adds one extra add cell
 * at the end while fewer than selectMax items are shown. Tapping the add cell calls
 * onAddPicClickListener. Tapping a thumbnail reports its current adapter position to
 * OnItemClickListener. Tapping the delete mark removes the item from the shared list and sends
 * RecyclerView the matching remove, insert and change notices. Neither setList nor setSelectMax
 * notifies RecyclerView, so call them before the grid is first bound.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqws.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图片右上角可删除，未选满时最后一格为添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View-type codes; TYPE_CAMERA marks the add cell, which can only sit at position list.size().
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    /**
     * 调用方传入的列表本身，删除图片时调用方的列表也随之改变
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on items before the add cell disappears; with the default 9, a ninth pick removes the
     * add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加按钮
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击已选图片，position 为图片在列表中的位置
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the given list by reference and sends no change notice, so a list swapped in after
     * binding shows only once the caller notifies.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 items and a max of 9 the grid has 4 cells, the last being the add cell; with 9
        // items it has 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so only the add
        // cell gets TYPE_CAMERA.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use one layout; the type only changes what onBindViewHolder puts into
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.iv_image.setImageResource(R.mipmap.ic_add_image);
            // INVISIBLE rather than GONE keeps the cell the same size as the image cells.
            holder.iv_del.setVisibility(View.INVISIBLE);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // Returning here keeps the add cell from calling list.get(position), which would be
            // one past the end.
            return;
        }
        // Must be made visible again, because a holder recycled from the add cell still has the
        // delete mark hidden.
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so earlier removals are taken into account;
                // NO_POSITION (layout pending) and the add-cell index are ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // With max 9, deleting from 9 items leaves 8, which equals 9 - 1, so the add
                    // cell returns at position 8.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size());// 删除前已选满，添加按钮重新出现
                    }
                    // Rebinds the cells from the removed index onward so their images and click
                    // handlers match the shifted list.
                    notifyItemRangeChanged(index, list.size() + 1);
                }
            }
        });

        LocalMedia media = list.get(position);
        // 压缩图优先，其次裁剪图，最后原图
        String path;
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (media.isCut()) {
            path = media.getCutPath();
        } else {
            path = media.getPath();
        }
        // Glide.with on the item view's context ties the request to that screen; the placeholder
        // shows while loading, and DiskCacheStrategy.ALL caches both the source and the cropped
        // result.
        Glide.with(holder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_load_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.iv_image);
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with delete, the position is read at click time and NO_POSITION is dropped.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }
}
