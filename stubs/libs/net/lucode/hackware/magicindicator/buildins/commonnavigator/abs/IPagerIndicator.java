/*
 * Stand-in for the MagicIndicator library (not served by any registry here): a small version
 * written from this project's calls, with only the members the project uses.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The navigator's indicator (a View laid over the title row). It is told the title it is on,
 * the next title (or null) and how far the pager has moved towards it.
 */
public interface IPagerIndicator {

    void onPageScrolled(View title, View nextTitle, float positionOffset);
}
