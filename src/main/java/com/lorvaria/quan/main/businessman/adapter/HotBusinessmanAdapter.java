/*
 * Supplies image-only rows for the hot merchant list, each loading its tag image through Universal
 * Image Loader and opening an ItemClickListener bound to that row's merchant. setData replaces the
 * contents of the list the adapter holds without notifying the view, and getView reuses recycled
 * rows through an ImageHolder stored in the view tag.
 */
package com.lorvaria.quan.main.businessman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.businessman.data.BusinessmanBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商家类
 *
 */
public class HotBusinessmanAdapter extends BaseAdapter {
    private final Context context;
    private List<BusinessmanBean> businessmen;

    private DisplayImageOptions imageOptions;

    public HotBusinessmanAdapter(Context context){
        // Only the application context is kept, and it is used for inflating rows.
        this.context = context.getApplicationContext();
        this.businessmen = new ArrayList<>();
        // One default drawable serves as the loading, failure and missing-URI image, and results
        // are cached in memory and on disk so scrolling back does not refetch.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(AppResource.Drawable.businessman_default_image)
                .showImageForEmptyUri(AppResource.Drawable.businessman_default_image)
                .showImageOnLoading(AppResource.Drawable.businessman_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Copies entries into the held list rather than keeping the caller's list; list must be
     * non-null, since the loop iterates it directly.
     */
    public void setData(List<BusinessmanBean> list) {
        if(this.businessmen == null){
            this.businessmen = new ArrayList<>();
        }
        // Clearing first makes each call a full replacement, so repeated calls never accumulate
        // duplicates.
        this.businessmen.clear();
        for(BusinessmanBean bean : list) {
            this.businessmen.add(bean);
        }
    }

    @Override
    public int getCount() {
        return businessmen != null ? businessmen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return businessmen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // skips findViewById.
        if(convertView == null){
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(AppResource.Layout.businessman_hot_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(AppResource.Id.businessman_hot_image);
            convertView.setTag(holder);
        }else{
            holder = (ImageHolder)convertView.getTag();
        }
        final BusinessmanBean bean = businessmen.get(position);
        ImageLoader.getInstance().displayImage(bean.getTag_img(), holder.imageView, imageOptions);

        convertView.setOnClickListener(null);
        // A recycled row may now show another merchant, so the listener is rebuilt for the current
        // bean on every bind.
        convertView.setOnClickListener(new ItemClickListener(this, bean));
        return convertView;
    }
    private static class ImageHolder{
        ImageView imageView;
    }
}
