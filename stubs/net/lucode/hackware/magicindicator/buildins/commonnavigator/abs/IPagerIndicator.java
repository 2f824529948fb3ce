package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (not served): marks the title of the selected page.
 */
public interface IPagerIndicator {

    void onPageSelected(View title);
}
