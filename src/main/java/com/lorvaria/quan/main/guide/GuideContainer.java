/*
 * Builds the onboarding guide once the layout is inflated, one MainGuideItemView per page from the
 * parallel ICONS, TITLES and DESCRIPTIONS arrays, inside a ViewPager with an indicator and an
 * action button. When isShowCps is false only the first page is built, the indicator is hidden and
 * the button is shown at once; otherwise GuidePageChangeListener reveals the button when the last
 * page is selected. setActionListener and release both depend on initViews having filled the view
 * fields.
 */
package com.lorvaria.quan.main.guide;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.quan.base.view.GuideAdapter;
import com.lorvaria.quan.business.view.IndicatorView;
import com.lorvaria.quan.main.AppResource;
import com.lorvaria.quan.main.main.tab.TabDataManager;
import com.lorvaria.quan.main.view.MainGuideItemView;

public class GuideContainer extends RelativeLayout {

    /**
     * 引导图标
     */
    private static final int[] ICONS = new int[]{
            AppResource.Color.guideIcon1,
            AppResource.Color.guideIcon2
    };

    /**
     * 引导标题
     */
    private static final int[] TITLES = new int[]{
            AppResource.StringRes.guideTitle1,
            AppResource.StringRes.guideTitle2
    };

    /**
     * 引导描述
     */
    private static final int[] DESCRIPTIONS = new int[]{
            AppResource.StringRes.guideDesc1,
            AppResource.StringRes.guideDesc2
    };

    /**
     * Package-private so GuidePageChangeListener can animate these views directly.
     */
    TextView actionButton;

    ViewPager pager;

    IndicatorView indicator;

    private GuideAdapter guideAdapter;
    boolean clicked = false;

    public GuideContainer(Context context) {
        super(context);
    }

    public GuideContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views only exist after inflation, so the lookups in initViews would return null
        // any earlier.
        initViews();
    }

    private void initViews(){
        actionButton = (TextView) findViewById(AppResource.Id.actionButtonId);
        pager = (ViewPager) findViewById(AppResource.Id.guidePagerId);
        indicator = (IndicatorView) findViewById(AppResource.Id.indicatorId);
        guideAdapter = new GuideAdapter();
        boolean isShowCps = TabDataManager.getInstance(getContext()).isShowCps();
        // With the two entries here, guideSize is 2 when CPS is shown and 1 otherwise, and the
        // indicator count follows it.
        int guideSize = isShowCps? ICONS.length: ICONS.length-1;
        indicator.setDrawableRes(AppResource.Color.indicatorSelectedRes, AppResource.Color.indicatorNormalRes);
        indicator.setCount(guideSize);
        for(int i = 0; i < guideSize; i++){
            MainGuideItemView itemView = (MainGuideItemView) LayoutInflater.from(getContext())
                    .inflate(AppResource.Layout.guideItemLayout, null);
            itemView.setIconResource(ICONS[i]);
            itemView.setTexts(getResources().getString(TITLES[i]), getResources().getString(DESCRIPTIONS[i]));
            guideAdapter.addView(itemView);
        }
        pager.setAdapter(guideAdapter);
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
        if(!isShowCps){
            indicator.setVisibility(GONE);
            actionButton.setVisibility(VISIBLE);
            // In single-page mode there is no later page to select, so the button is faded in here
            // instead of by the page listener.
            actionButton.animate().alpha(1).translationY(actionButton.getHeight()/2);
        }
        // Passing true draws pages in reverse order while the transformer runs.
        pager.setPageTransformer(true, new ParallaxPageTransformer());
    }

    public void setActionListener(OnClickListener clickListener){
        if(actionButton != null){
            // Does nothing if called before inflation, because actionButton is still null then.
            actionButton.setOnClickListener(new GuideClickListener(this, clickListener));
        }
    }

    public void release(){
        if(actionButton != null){
            actionButton.setOnClickListener(null);
            actionButton = null;
        }
        if(pager != null){
            pager.removeAllViews();
            pager = null;
        }
    }
}
