/*
 * Feeds gift-box icons into a ViewPager, one ImageView per gift, loaded through Universal Image
 * Loader and wired to BannerClickListener. Pages removed by destroyItem go into a pool, and
 * instantiateItem takes from the head of that pool before creating anything, so the pager reuses a
 * few ImageViews instead of building one per page.
 */
package com.lorvaria.quan.main.giftbox;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.home.data.HomeGiftBoxBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class GiftBoxPagerAdapter extends PagerAdapter {

    private String tag = getClass().getSimpleName();

    /**
     * context
     */
    private Context context;
    /**
     * imageView回收
     */
    private List<ImageView> recycledViews = new LinkedList<>();
    /**
     * 图片加载参数
     */
    private DisplayImageOptions imageOptions;
    /**
     * 礼品数据
     */
    private List<HomeGiftBoxBean> gifts;


    public GiftBoxPagerAdapter(Context context, List<HomeGiftBoxBean> gifts) {
        this.context = context;
        this.gifts = gifts;
        // Every state without a real picture (loading, failed, empty URI) shows the same
        // placeholder colour, and loaded images are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(AppResource.Color.placeholderColor)
                .showImageForEmptyUri(AppResource.Color.placeholderColor)
                .showImageOnLoading(AppResource.Color.placeholderColor)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Pooled views keep the FIT_XY scale type they got when first created, so reuse needs no
        // reset.
        recycledViews.add((ImageView)object);
    }

    /**
     * 回收view
     */
    public void releaseViews(){
        // Must be the last call on this adapter, because instantiateItem and destroyItem both use
        // the pool list.
        recycledViews.clear();
        recycledViews = null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv;
        if(recycledViews.size() > 0){
            iv = recycledViews.remove(0);
        }else{
            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        HomeGiftBoxBean gift = gifts.get(position);
        ImageLoader.getInstance().displayImage(gift.getIcon(),
                iv, imageOptions);
        // A fresh listener is set on every bind because a pooled view may still carry the listener
        // for the gift it showed before.
        iv.setOnClickListener(new BannerClickListener(this, gift));
        container.addView(iv);
        return iv;
    }
}
