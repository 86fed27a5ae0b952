/*
 * Configures the right side of a CommonTopBarView from a bit mask sent by a page: bit 1 is share,
 * bit 2 is more and bit 4 is cart. setupRightButtons first removes any cart icon and hides the
 * right image. It then sets the share or more image and, when bit 4 is set, inserts a cart
 * FrameLayout built in code and triggers a background AppInfoRequest. updateCartBadge later finds
 * that layout and shows or hides the count in its red dot. The R.id.shopCarLayout id is the key
 * that links adding, removing and badge updates.
 */
package com.jd.app.reader.webview.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.res.views.CommonTopBarView;
import com.weltetia.app.reader.router.command.app.AppInfoRequest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.ScreenUtils;

public class TopBarCartHelper {
    /**
     * Adds at most one cart icon: nothing happens when mBackgroundColor is missing or already
     * holds a shopCarLayout child, so repeated calls do not stack icons.
     */
    private static void addCartIcon(CommonTopBarView title) {
        RelativeLayout mBackgroundColor = (RelativeLayout) title.findViewById(R.id.mBackgroundColor);

        if (mBackgroundColor != null) {
            if(mBackgroundColor.findViewById(R.id.shopCarLayout) == null){
                Context context = title.getContext();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context,46.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                // Placed left of rightImage; alignWithParent makes the parent the anchor when
                // rightImage cannot be used.
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightImage);
                layoutParams.alignWithParent = true;
                mBackgroundColor.addView(createCartIcon(context), layoutParams);
            }
        }
    }

    /**
     * 根据按钮类型掩码设置topbar右侧按钮
     *
     * @param btnTypeMask 按钮类型掩码 1:分享 2:更多 4:购物车
     * @param topBar
     * @return 1:分享 2:更多 0:无
     */
    public static int setupRightButtons(int btnTypeMask, CommonTopBarView topBar) {
        // Counts set bits while i <= mask: for mask 5 (binary 101), i takes 1, 2 and 4 and
        // bttCount ends at 2; a mask of 0 or below gives 0.
        int i = 1;
        int bttCount = 0;
        while (i <= btnTypeMask) {
            if ((i & btnTypeMask) != 0) {
                bttCount++;
            }
            i <<= 1;
        }
        
        // Reset first, so a call with fewer bits does not leave an earlier cart icon or image
        // showing.
        removeCartIcon(topBar);
        topBar.setRightVisible(false);
        
        switch (bttCount) {
            case 0:
                break;
            case 1:
                // With one bit set, only bits 1, 2 and 4 are acted on; a lone higher bit such as 8
                // breaks out and returns 0 with the right side empty.
                if ((btnTypeMask & 1) != 0) {
                    topBar.setRightImage(R.drawable.res_navbar_share_selector);
                    return 1;
                } else if ((btnTypeMask & 2) != 0) {
                    topBar.setRightImage(R.mipmap.web_toolbar_more_icon);
                    return 2;
                } else if ((btnTypeMask & 4) != 0) {
                    // Cart alone returns 0 because neither the share image nor the more image is
                    // shown.
                    addCartIcon(topBar);
                    Router.executeBackground(new AppInfoRequest());
                    return 0;
                }
                break;
            default:
                // With several bits, share wins over more and the cart goes beside whichever is
                // shown: mask 7 gives share plus cart and returns 1, mask 6 gives more plus cart
                // and returns 2, and mask 12 hits the else and returns 0 with no cart.
                if ((btnTypeMask & 1) != 0) {
                    topBar.setRightImage(R.drawable.res_navbar_share_selector);
                    if ((btnTypeMask & 4) != 0) {
                        addCartIcon(topBar);
                        Router.executeBackground(new AppInfoRequest());
                    }
                    return 1;
                } else if ((btnTypeMask & 2) != 0) {
                    topBar.setRightImage(R.mipmap.web_toolbar_more_icon);
                    if ((btnTypeMask & 4) != 0) {
                        addCartIcon(topBar);
                        Router.executeBackground(new AppInfoRequest());
                    }
                    return 2;
                } else {
                    return 0;
                }
        }
        return 0;
    }

    /**
     * Does nothing without a cart icon. A count of 0 or below hides the badge, 1 to 99 shows the
     * number, and above 99 (for example 150) shows a single ellipsis character instead.
     */
    public static void updateCartBadge(int count, CommonTopBarView topBar) {
        FrameLayout shopCarLayout = (FrameLayout) topBar.findViewById(R.id.shopCarLayout);

        if (shopCarLayout != null) {
            TextView countView = (TextView) shopCarLayout.findViewById(android.R.id.text1);
            if (countView != null) {
                if (count <= 0) {
                    countView.setVisibility(View.GONE);
                } else {
                    if (count > 99) {
                        countView.setText("…");
                    } else {
                        countView.setText(String.valueOf(count));
                    }
                    countView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Removes the cart layout from whichever ViewGroup holds it; no-op when it is absent.
     */
    private static void removeCartIcon(CommonTopBarView title) {
        View child = title.findViewById(R.id.shopCarLayout);

        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    /**
     * Builds a 46dp-wide, full-height frame holding a centered cart image and a hidden 16dp
     * red-dot TextView pinned top-right with 6dp margins; updateCartBadge finds the badge by its
     * text1 id.
     */
    private static FrameLayout createCartIcon(Context context) {
        FrameLayout parent = new FrameLayout(context);
        parent.setId(R.id.shopCarLayout);
        // Replaced by the RelativeLayout params that addCartIcon passes to addView.
        parent.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(context, 46.0F), ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        iconViewParams.gravity = Gravity.CENTER;

        iconView.setImageResource(R.drawable.res_navbar_buy_selector);
        iconView.setLayoutParams(iconViewParams);
        parent.addView(iconView);

        TextView countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        countView.setVisibility(View.GONE);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundResource(R.drawable.res_reddot);
        countView.setId(android.R.id.text1);
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(context, 16.0F),
                ScreenUtils.dp2px(context, 16.0F));
        countParams.gravity = Gravity.TOP | Gravity.RIGHT;
        countParams.topMargin = countParams.rightMargin = ScreenUtils.dp2px(context, 6.0F);
        countView.setLayoutParams(countParams);

        parent.addView(countView);
        parent.setOnClickListener(new ShopCartClickListener(context));
        return parent;
    }
}
