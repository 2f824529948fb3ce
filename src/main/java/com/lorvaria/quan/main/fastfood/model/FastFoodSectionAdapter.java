/*
 * Lists one merchant's collected coupons in sections. Each valid group gives a title row followed
 * by its coupons. When invalid coupons exist, an invalid title, those coupons and a clear button
 * row come after the groups. setData copies the incoming lists, then computes sectionStarts,
 * invalidTitlePosition and lastPosition; getItem, getSectionCoupons, getCouponIndex and
 * getItemViewType all read these, so setData must run after any change to the data. Rows are wired
 * to listener classes that keep the adapter and use its context, businessmanId and
 * sectionClickListener.
 */
package com.lorvaria.quan.main.fastfood.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.coupondetail.view.CheckAnimView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class FastFoodSectionAdapter extends RecyclerView.Adapter {

    /**
     * View types; unlike the flat adapter, expired coupons have their own layout and section
     * titles their own type.
     */
    public static final int TYPE_VALID_COUPON = 0;
    public static final int TYPE_INVALID_TITLE = 1;
    public static final int TYPE_SECTION_TITLE = 2;
    public static final int TYPE_INVALID_COUPON = 3;
    public static final int TYPE_CLEAR = 4;

    Context context;
    /**
     * setData clears and refills this bean's lists; initBean creates the bean or a list whenever
     * it is null.
     */
    private FastFoodCollectTagCouponBean collectBean;
    OnSectionClickListener sectionClickListener;
    /**
     * Position of the first row after the last valid group: the invalid title when invalid coupons
     * exist, and the row count otherwise.
     */
    private int invalidTitlePosition;
    /**
     * invalidTitlePosition plus the number of invalid coupons, which is the last invalid coupon
     * row; the clear row sits one after it.
     */
    private int lastPosition;
    /**
     * Position of each valid group's title row, in group order and strictly increasing, so
     * indexOf(position) gives the group index.
     */
    private ArrayList<Integer> sectionStarts = new ArrayList<>();
    /**
     * Merchant taken from the last setData, -1 until then; SectionClearClickListener sends it to
     * the store.
     */
    int businessmanId = -1;

    public FastFoodSectionAdapter(Context context){
        this.context = context;
        initBean();
    }

    private void initBean(){
        if (collectBean == null){
            collectBean = new FastFoodCollectTagCouponBean();
        }
        if (collectBean.getEfficacious_collected_coupon_list() == null){
            collectBean.setEfficacious_collected_coupon_list(new ArrayList<FastFoodCollectValidBean>());
        }
        if (collectBean.getInvalid_collected_coupon_list() == null){
            collectBean.setInvalid_collected_coupon_list(new ArrayList<FastFoodCouponBean>());
        }
    }

    /**
     * Returns the merchant string for a title row, the FastFoodCouponBean for a coupon row, and an
     * empty string past lastPosition.
     */
    public Object getItem(int position){
        Object item;
        if (sectionStarts.contains(position)) {
            item = collectBean.getEfficacious_collected_coupon_list().get(sectionStarts.indexOf(position)).getBusinessman_str();
        } else if (position < invalidTitlePosition) {
            // Rows after the last title belong to the last group. With groups of 2 and 3 coupons,
            // sectionStarts is [0, 3], so position 5 gives group 1, coupon 5 - 3 - 1 = 1.
            if (position > sectionStarts.get(sectionStarts.size() - 1)) {
                item = collectBean.getEfficacious_collected_coupon_list().get(sectionStarts.size() - 1)
                        .getCoupon_list().get(position - sectionStarts.get(sectionStarts.size() - 1) - 1);
            }else {
                item = "";
                // Any earlier position lies between two titles. The last group was handled above,
                // so a match is found before i + 1 goes past the list. Position 2 matches i = 0
                // and gives coupon 1.
                for (int i = 0; i < sectionStarts.size(); i++) {
                    if (position > sectionStarts.get(i) && position < sectionStarts.get(i + 1)) {
                        item = collectBean.getEfficacious_collected_coupon_list().get(i).getCoupon_list().get(position - sectionStarts.get(i) - 1);
                        break;
                    }
                }
            }
        } else if (position <= lastPosition) {
            // Invalid coupons start one row after the invalid title: with invalidTitlePosition 7,
            // position 8 is invalid coupon 0.
            item = collectBean.getInvalid_collected_coupon_list().get(position - invalidTitlePosition - 1);
        } else {
            item = "";
        }
        return item;
    }

    /**
     * Returns the whole list a row's coupon belongs to, using the same branches as getItem. A
     * title row gives its own group's list, an invalid row gives the invalid list, and other
     * positions give null.
     */
    final ArrayList<FastFoodCouponBean> getSectionCoupons(int position){
        ArrayList<FastFoodCouponBean> coupons = null;
        if (sectionStarts.contains(position)) {
            coupons = collectBean.getEfficacious_collected_coupon_list().get(sectionStarts.indexOf(position)).getCoupon_list();
        } else if (position < invalidTitlePosition) {
            if (position > sectionStarts.get(sectionStarts.size() - 1)) {
                coupons = collectBean.getEfficacious_collected_coupon_list().get(sectionStarts.size() - 1).getCoupon_list();
            }else {
                for (int i = 0; i < sectionStarts.size(); i++) {
                    if (position > sectionStarts.get(i) && position < sectionStarts.get(i + 1)) {
                        coupons = collectBean.getEfficacious_collected_coupon_list().get(i).getCoupon_list();
                        break;
                    }
                }
            }
        } else if (position <= lastPosition) {
            coupons = collectBean.getInvalid_collected_coupon_list();
        }
        return coupons;
    }

    /**
     * Returns the index within the list that getSectionCoupons gives for the same position, except
     * that a title row gives its group index; other rows give -1.
     */
    final int getCouponIndex(int position){
        int idx = -1;
        if (sectionStarts.contains(position)) {
            idx = sectionStarts.indexOf(position);
        } else if (position < invalidTitlePosition) {
            if (position > sectionStarts.get(sectionStarts.size() - 1)) {
                idx = position - sectionStarts.get(sectionStarts.size() - 1) - 1;
            } else {
                for (int i = 0; i < sectionStarts.size(); i++) {
                    if (position > sectionStarts.get(i) && position < sectionStarts.get(i + 1)) {
                        idx = position - sectionStarts.get(i) - 1;
                        break;
                    }
                }
            }
        } else if (position <= lastPosition) {
            idx = position - invalidTitlePosition - 1;
        }
        return idx;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public int getItemCount() {
        if (collectBean == null){
            return 0;
        }
        // Without invalid coupons, the invalid title and clear rows are dropped and the count is
        // invalidTitlePosition. Otherwise it is lastPosition + 2, to include the clear row. With 2
        // invalid coupons after the groups above, lastPosition is 9 and the count is 11.
        return collectBean.getInvalid_collected_coupon_list() == null || collectBean.getInvalid_collected_coupon_list().isEmpty() ?
                invalidTitlePosition : lastPosition + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own layout, and the invalid title uses SpacerViewHolder. An
        // unknown type returns null.
        if (viewType == TYPE_VALID_COUPON) {
            return new ValidCouponViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodCoupon, parent, false));
        } else if (viewType == TYPE_INVALID_COUPON){
            return new ExpiredCouponViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodExpiredCoupon, parent, false));
        } else if (viewType == TYPE_INVALID_TITLE){
            return new SpacerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodInvalidTitle, parent, false));
        } else if (viewType == TYPE_CLEAR){
            return new ClearViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodClearInvalid, parent, false));
        } else if (viewType == TYPE_SECTION_TITLE){
            return new SectionTitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResource.Layout.itemFastFoodSectionTitle, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both coupon holders extend CouponBaseViewHolder, so price, name, mask, tag and icon are
        // bound once for either type.
        if (holder instanceof CouponBaseViewHolder) {
            CouponBaseViewHolder couponHolder = (CouponBaseViewHolder) holder;
            // getItem is checked before the cast, so a position that resolves to a string leaves
            // the holder unbound.
            if (getItem(position) instanceof FastFoodCouponBean) {
                FastFoodCouponBean bean = (FastFoodCouponBean) getItem(position);
                couponHolder.priceView.setText(context.getString(AppResource.StringRes.couponPricePrefix) + " " + bean.getPrice());
                couponHolder.nameView.setText(bean.getCoupon_name());
                if (holder instanceof ValidCouponViewHolder) {
                    ValidCouponViewHolder validHolder = (ValidCouponViewHolder) couponHolder;
                    // Only valid coupons carry the collect check; expired ones carry the like
                    // button, whose click follows the bean's like action.
                    validHolder.checkView.setChecked(bean.getIs_collected() == 1, false);
                    validHolder.checkView.setTag(bean);
                    validHolder.checkView.setOnClickListener(new SectionCollectToggleListener(this));
                } else if (holder instanceof ExpiredCouponViewHolder) {
                    ExpiredCouponViewHolder expiredHolder = (ExpiredCouponViewHolder) couponHolder;
                    expiredHolder.actionView.setTag(bean);
                    expiredHolder.actionView.setOnClickListener(new LikeButtonClickListener(this));
                }
                // Holders are reused across positions, so both branches set the enabled flags and
                // the mask visibility.
                if (getItemViewType(position) == TYPE_VALID_COUPON){
                    couponHolder.priceView.setEnabled(true);
                    couponHolder.nameView.setEnabled(true);
                    couponHolder.expiredMask.setVisibility(View.GONE);
                } else {
                    couponHolder.priceView.setEnabled(false);
                    couponHolder.nameView.setEnabled(false);
                    couponHolder.expiredMask.setVisibility(View.VISIBLE);
                }
                // SectionItemClickListener reads this position back from the tag.
                couponHolder.itemContainer.setTag(position);
                couponHolder.itemContainer.setOnClickListener(new SectionItemClickListener(this));
                ImageLoader.getInstance().displayImage(bean.getIcon(), couponHolder.iconView,
                        new DisplayImageOptions.Builder().cacheOnDisk(true).showImageOnLoading(BusinessResources.DrawableRes.couponIconPlaceholder)
                                .displayer(new RoundedBitmapDisplayer(30)).build());
            }
        } else if (holder instanceof ClearViewHolder){
            ClearViewHolder clearHolder = (ClearViewHolder)holder;
            clearHolder.clearButton.setOnClickListener(new SectionClearClickListener(this));
        } else if (holder instanceof SectionTitleViewHolder){
            SectionTitleViewHolder titleHolder = (SectionTitleViewHolder)holder;
            // The title text is the group's merchant string from getItem.
            titleHolder.titleView.setText(getItem(position).toString());
            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            // The title at position 0 gets no top margin; later titles get 30 pixels to separate
            // them from the group above.
            if (position != 0) {
                params.setMargins(0, 30, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            titleHolder.dividerView.setLayoutParams(params);
        } else if (holder instanceof SpacerViewHolder){
            SpacerViewHolder spacerHolder = (SpacerViewHolder)holder;
            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            // 30 pixels above the invalid title separate it from the last valid group.
            params.setMargins(0, 30, 0, 0);
            spacerHolder.spacerView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = -1;
        // Titles are checked first because their positions are also below invalidTitlePosition. In
        // the example, 0 and 3 are titles, 1-2 and 4-6 are valid coupons, 7 is the invalid title,
        // 8-9 are invalid coupons and 10 is clear; any other position gives -1.
        if (sectionStarts.contains(position)) {
            itemViewType = TYPE_SECTION_TITLE;
        } else if (position < invalidTitlePosition) {
            itemViewType = TYPE_VALID_COUPON;
        } else if (position == invalidTitlePosition) {
            itemViewType = TYPE_INVALID_TITLE;
        } else if (position <= lastPosition) {
            itemViewType = TYPE_INVALID_COUPON;
        } else if (position == lastPosition + 1) {
            itemViewType = TYPE_CLEAR;
        }
        return itemViewType;
    }

    /**
     * Empties the owned lists in place, and creates the bean or any missing list through initBean.
     */
    public void clearData(){
        if (collectBean != null){
            if (collectBean.getEfficacious_collected_coupon_list() != null){
                collectBean.getEfficacious_collected_coupon_list().clear();
            } else {
                initBean();
            }
            if (collectBean.getInvalid_collected_coupon_list() != null){
                collectBean.getInvalid_collected_coupon_list().clear();
            } else {
                initBean();
            }
        } else {
            initBean();
        }
    }

    /**
     * After this, getItemCount returns 0 because collectBean is null.
     */
    public void release() {
        clearData();
        collectBean = null;
        context = null;
    }

    /**
     * Unlike the flat adapter, there is no refresh flag, so every call applies the data.
     */
    public void setData(FastFoodCollectTagCouponBean bean){
        clearData();
        if (collectBean != null) {
            businessmanId = bean.getBusinessmanid();
            if (bean.getEfficacious_collected_coupon_list() != null) {
                collectBean.getEfficacious_collected_coupon_list().addAll(bean.getEfficacious_collected_coupon_list());
            }
            if (bean.getInvalid_collected_coupon_list() != null) {
                collectBean.getInvalid_collected_coupon_list().addAll(bean.getInvalid_collected_coupon_list());
            }
        }
        // Positions are rebuilt from scratch: each group takes one title row plus one row per
        // coupon. Groups of 2 and 3 coupons give sectionStarts [0, 3] and invalidTitlePosition 7.
        sectionStarts.clear();
        int position = 0;
        for (FastFoodCollectValidBean validBean : collectBean.getEfficacious_collected_coupon_list()){
            sectionStarts.add(position);
            position += validBean.getCoupon_list().size() + 1;
        }
        invalidTitlePosition = position;
        // With 2 invalid coupons this is 9; with none it equals invalidTitlePosition.
        lastPosition = invalidTitlePosition + collectBean.getInvalid_collected_coupon_list().size();
        notifyDataSetChanged();
    }

    /**
     * Views shared by both coupon layouts; each subclass adds the one view only its layout has.
     */
    private class CouponBaseViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView nameView;
        View itemContainer;
        View expiredMask;
        ImageView iconView;

        public CouponBaseViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(AppResource.Id.itemContainer);
            priceView = (TextView) itemView.findViewById(AppResource.Id.couponPrice);
            nameView = (TextView) itemView.findViewById(AppResource.Id.couponName);
            iconView = (ImageView) itemView.findViewById(AppResource.Id.couponIcon);
            expiredMask = itemView.findViewById(AppResource.Id.expiredMask);
        }
    }

    private class ValidCouponViewHolder extends CouponBaseViewHolder {
        CheckAnimView checkView;

        public ValidCouponViewHolder(View itemView) {
            super(itemView);
            checkView = (CheckAnimView) itemView.findViewById(AppResource.Id.collectCheck);
        }
    }

    private class ExpiredCouponViewHolder extends CouponBaseViewHolder {
        View actionView;

        public ExpiredCouponViewHolder(View itemView) {
            super(itemView);
            actionView = itemView.findViewById(AppResource.Id.likeButton);
        }
    }

    /**
     * dividerView is the container whose top margin onBindViewHolder sets.
     */
    private class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View dividerView;

        public SectionTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(AppResource.Id.sectionTitle);
            dividerView = itemView.findViewById(AppResource.Id.itemContainer);
        }
    }

    /**
     * Holder for the invalid title row; only its margin is bound.
     */
    private class SpacerViewHolder extends RecyclerView.ViewHolder {
        private View spacerView;
        public SpacerViewHolder(View itemView) {
            super(itemView);
            spacerView = itemView.findViewById(AppResource.Id.itemContainer);
        }
    }

    private class ClearViewHolder extends RecyclerView.ViewHolder {
        private View clearButton;
        public ClearViewHolder(View itemView) {
            super(itemView);
            clearButton = itemView.findViewById(AppResource.Id.clearInvalid);
        }
    }

    /**
     * coupons is the list the clicked row belongs to, and idx is the row's position in it, from
     * getSectionCoupons and getCouponIndex.
     */
    public interface OnSectionClickListener {
        void onSectionClick(View v, ArrayList<FastFoodCouponBean> coupons, int idx);
    }

    public OnSectionClickListener getSectionClickListener() {
        return sectionClickListener;
    }

    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        this.sectionClickListener = sectionClickListener;
    }
}
