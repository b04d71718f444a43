/*
 * Auto-advances a banner ViewPager: each message with what 1 moves the owner's pager one page
 * forward and schedules the next message 3 seconds later through the owner's rollHandler, so a
 * single initial message keeps the banner turning.
 */
package com.fendelix.obsaza.other;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

class BannerHandler extends Handler
    {
        final RecentlyBestSellers owner;

        BannerHandler(RecentlyBestSellers owner)
        {
            this.owner = owner;
        }

        @Override
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                {
                    int currentItem = owner.pager.getCurrentItem();
                    // On the last page it jumps back to page 0 without animation: with four
                    // fragments, current 3 gives 3 + 1 >= 4, so the pager goes to page 0.
                    if (currentItem + 1 >= owner.fragments.size())
                    {
                        owner.pager.setCurrentItem(0, false);
                    } else
                    {
                        ViewPager pager = owner.pager;
                        pager.setCurrentItem(currentItem + 1);
                    }

                    owner.rollHandler.sendEmptyMessageDelayed(1, 3000);
                    break;
                }
            }
            // Called after the switch so that normal Handler dispatch still runs for every
            // message.
            super.dispatchMessage(msg);
        }
    }
