/*
 * Persists the last collected fast-food coupon data as JSON in the app's shared preferences and
 * sends collect changes to the network models. One instance is shared through getInstance and
 * keeps the Context it was first given. saveCollectTag replaces the cache for a bean whose
 * businessmanid is -1 and otherwise merges the bean's groups into the cached copy by businessman.
 * After each save it queues both images of every coupon in the new bean to the image loader's disk
 * cache. The same preferences file also holds a boolean for whether a tip is shown.
 */
package com.lorvaria.quan.main.fastfood;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.lorvaria.quan.main.R;
import com.lorvaria.quan.main.coupon.loader.CouponModel;
import com.lorvaria.quan.main.coupondetail.network.CouponDetailModel;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectTagCouponBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCollectValidBean;
import com.lorvaria.quan.main.fastfood.model.FastFoodCouponBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FastFoodCollectStore {
    private String collectKey = "fastfood_collect_key";
    private String showTipKey = "fastfood_show_tip";
    private Context context;
    /**
     * Created lazily by getInstance; a later call with another Context still returns the first
     * instance until clearInstance resets it.
     */
    private static FastFoodCollectStore instance;

    private FastFoodCollectStore(Context context) {
        this.context = context;
    }

    public static FastFoodCollectStore getInstance(Context context) {
        if (instance == null) {
            instance = new FastFoodCollectStore(context);
        }

        return instance;
    }

    /**
     * Though called on an instance, this clears the shared field, so the next getInstance builds a
     * new store around the Context it is given.
     */
    public void clearInstance() {
        instance = null;
    }

    /**
     * 对收藏/取消做具体执行
     */
    public void toggleCollect(FastFoodCouponBean fastFoodBean) {
        // The flag is flipped on the bean before the request, so the UI can read the new state at
        // once: 1 becomes 0, while 0 or any other value becomes 1.
        fastFoodBean.setIs_collected(fastFoodBean.getIs_collected() == 1 ? 0 : 1);
        CouponDetailModel.getInstance(context).collectFastFoodCoupon(fastFoodBean);
    }

    /**
     * 对收藏/取消做具体执行
     */
    public void toggleCollectInTag(FastFoodCouponBean fastFoodBean, int tagId) {
        fastFoodBean.setIs_collected(fastFoodBean.getIs_collected() == 1 ? 0 : 1);
        CouponDetailModel.getInstance(context).collectFastFoodCouponInTag(fastFoodBean, tagId);
    }

    /**
     * 清空失效的收藏
     */
    public void clearInvalidCollected(int businessmanId) {
        // The clearing is done by CouponModel; screens learn of its completion through
        // CLEAR_INVALID_DONE events.
        CouponModel.getInstance(context).clearInvalidCollected(businessmanId);
    }

    /**
     * 把收藏的数据保存到本地存储
     */
    public void saveCollectTag(FastFoodCollectTagCouponBean bean) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (bean == null) {
            // Storing null for a key removes it, so loadCollectTag returns null afterwards.
            editor.putString(collectKey, null);
        } else {
            // A businessmanid of -1 marks a bean that replaces the whole cached copy rather than
            // being merged into it.
            if (bean.getBusinessmanid() == -1) {
                editor.putString(collectKey, JSON.toJSONString(bean));
            } else {
                // Merging needs the cached copy; with none stored, the new bean is written as it
                // is.
                FastFoodCollectTagCouponBean oldBean = loadCollectTag();
                if (oldBean == null) {
                    editor.putString(collectKey, JSON.toJSONString(bean));
                } else {
                    // 先移除老数据，然后添加新数据
                    if (bean.getEfficacious_collected_coupon_list() != null
                            && !bean.getEfficacious_collected_coupon_list().isEmpty()) {
                        if (oldBean.getEfficacious_collected_coupon_list() != null
                                && !oldBean.getEfficacious_collected_coupon_list().isEmpty()) {
                            FastFoodCollectValidBean sameBusinessmanBean = null;
                            for (FastFoodCollectValidBean fastFoodCollectBean : oldBean.getEfficacious_collected_coupon_list()) {
                                // Only the first new group's businessman_str is matched, and the
                                // loop stops at the first equal old group. Example: cached groups
                                // [A, B] and a new bean holding [B2] for B's businessman give [A,
                                // B2], with the replaced group moved to the end.
                                if (fastFoodCollectBean.getBusinessman_str()
                                        .equals(bean.getEfficacious_collected_coupon_list().get(0).getBusinessman_str())) {
                                    sameBusinessmanBean = fastFoodCollectBean;
                                    break;
                                }
                            }
                            if (sameBusinessmanBean != null) {
                                oldBean.getEfficacious_collected_coupon_list().remove(sameBusinessmanBean);
                            }
                        } else if (oldBean.getEfficacious_collected_coupon_list() == null) {
                            oldBean.setEfficacious_collected_coupon_list(new ArrayList<FastFoodCollectValidBean>());
                        }
                        oldBean.getEfficacious_collected_coupon_list().addAll(bean.getEfficacious_collected_coupon_list());
                    }

                    if (bean.getInvalid_collected_coupon_list() != null
                            && !bean.getInvalid_collected_coupon_list().isEmpty()) {
                        if (oldBean.getInvalid_collected_coupon_list() != null
                                && !oldBean.getInvalid_collected_coupon_list().isEmpty()) {
                            List<FastFoodCouponBean> couponList = new ArrayList<>();
                            for (FastFoodCouponBean fastFoodCouponBean : oldBean.getInvalid_collected_coupon_list()) {
                                // Unlike the valid groups, every old invalid coupon whose
                                // businessman equals the first new coupon's is collected here and
                                // removed.
                                if (fastFoodCouponBean.getBusinessman().equals(bean.getInvalid_collected_coupon_list().get(0).getBusinessman())) {
                                    couponList.add(fastFoodCouponBean);
                                }
                            }

                            oldBean.getInvalid_collected_coupon_list().removeAll(couponList);
                        } else if (oldBean.getInvalid_collected_coupon_list() == null) {
                            oldBean.setInvalid_collected_coupon_list(new ArrayList<FastFoodCouponBean>());
                        }
                        oldBean.getInvalid_collected_coupon_list().addAll(bean.getInvalid_collected_coupon_list());
                    }

                    editor.putString(collectKey, JSON.toJSONString(oldBean));
                }
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadCollectTag already sees the new JSON.
        editor.apply();

        // Images are queued for the incoming bean only, not for the merged cached copy.
        if (bean != null) {
            if (bean.getEfficacious_collected_coupon_list() != null) {
                for (FastFoodCollectValidBean collectValidBean : bean.getEfficacious_collected_coupon_list()) {
                    for (FastFoodCouponBean fastFoodCouponBean : collectValidBean.getCoupon_list()) {
                        prefetchImages(fastFoodCouponBean);
                    }
                }
            }

            if (bean.getInvalid_collected_coupon_list() != null) {
                for (FastFoodCouponBean fastFoodCouponBean : bean.getInvalid_collected_coupon_list()) {
                    prefetchImages(fastFoodCouponBean);
                }
            }
        }
    }

    /**
     * 在页面打开前，先把图片缓存，加速显示
     */
    private void prefetchImages(FastFoodCouponBean fastFoodCouponBean) {
        // Loading with a null listener only fills the disk cache, so the detail pages can later
        // show these images without waiting on the network.
        ImageLoader.getInstance().loadImage(fastFoodCouponBean.getIcon(),
                new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .build(), null);
        ImageLoader.getInstance().loadImage(fastFoodCouponBean.getDetails_img(),
                new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .build(), null);
    }

    /**
     * 从本地读取数据
     */
    public FastFoodCollectTagCouponBean loadCollectTag() {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String json = prefs.getString(collectKey, null);
        return json != null ? JSON.parseObject(json, FastFoodCollectTagCouponBean.class) : null;
    }

    /**
     * 检查是否展示过该提示
     */
    public boolean isTipShown() {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        return prefs.getBoolean(showTipKey, true);
    }

    /**
     * 更新提示是否展示
     */
    public void setTipShown(boolean shown) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(showTipKey, shown);
        editor.apply();
    }
}
