package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (not served): a title that shows whether its page is selected.
 */
public interface IPagerTitleView {

    void onSelected(boolean selected);
}
