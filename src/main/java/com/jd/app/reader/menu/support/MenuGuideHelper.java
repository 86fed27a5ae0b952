/*
 * Puts one-time guide overlays and a swipeable recommendation panel on top of a reader container.
 * Each guide is added only while its stored preference key still reads true, and the key flips to
 * false as soon as the guide is shown. For team users, showRecommendation parses a JSON array from
 * the Bundle, builds one page per message plus a trailing transparent page, and appends a
 * ViewPager that its close buttons, its page-change listener or removeRecommendationPager can take
 * away.
 */
package com.jd.app.reader.menu.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jd.app.reader.menu.R;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.weltetia.app.reader.tools.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuGuideHelper {

    public static void showMenuGuide(ViewGroup container) {
        showGuideOnce(container, SpKey.READER_GUIDE_MENU, R.layout.menu_guide_menu_layout);
    }

    public static void showPageGuide(ViewGroup container) {
        showGuideOnce(container, SpKey.READER_GUIDE_PAGE, R.layout.menu_guide_page_layout);
    }

    /**
     * Removes the pager only when it is the topmost (last-added) child, which is where
     * showRecommendation appends it; any other top view stays. Non-team users never get a pager,
     * so they return early.
     */
    public static void removeRecommendationPager(ViewGroup container) {
        if (!UserManager.getInstance().isTeamUser()) {
            return;
        }
        if (container != null) {
            int last = container.getChildCount();
            if (last > 0) {
                View lastView = container.getChildAt(last - 1);
                if (lastView instanceof ViewPager) {
                    container.removeView(lastView);
                }
            }
        }
    }

    private static void showGuideOnce(
            @Nullable ViewGroup container, SpKey dataKey, @LayoutRes int layoutRes) {
        if (container != null) {
            Context context = container.getContext();
            // The preference defaults to true, so a missing key means the guide has not been shown
            // yet.
            boolean shouldShow = SpUtils.getBoolean(context, dataKey, true);
            if (shouldShow) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                View guide = inflater.inflate(layoutRes, container, false);
                // Clicking anywhere on the guide removes every child of the container, not only
                // the guide, so anything else added there goes too.
                guide.setOnClickListener(new ClearViewsClickListener(container));
                container.addView(guide);
                // Written right after addView, so the next call with the same key skips the guide
                // even if it was never clicked.
                SpUtils.putBoolean(context, dataKey, false);
            }
        }
    }

    /**
     * Does nothing for non-team users, for a null container or bundle, or when the
     * bookRecommendMsgTag string is empty or yields no entries.
     */
    public static void showRecommendation(@Nullable ViewGroup container, @Nullable Bundle bundle) {
        if (!UserManager.getInstance().isTeamUser()) {
            return;
        }
        if (container == null || bundle == null) {
            return;
        }
        String json = bundle.getString("bookRecommendMsgTag");
        if (StringUtils.isEmpty(json)) {
            return;
        }
        List<Map<String, String>> jsonResults = new ArrayList<>();
        // A missing field or malformed element throws JSONException and stops the loop, but
        // entries parsed before it stay in the list; if the third of five objects lacks sign, two
        // pages are shown.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String name = jsonObject.getString("name");
                String msg = jsonObject.getString("msg");
                String sign = jsonObject.getString("sign");
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("msg", msg);
                map.put("sign", sign);
                jsonResults.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CollectionUtils.isEmptyCollection(jsonResults)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ViewPager viewPager = new ViewPager(container.getContext());
        viewPager.setBackgroundColor(0x00FFFFFF);

        RemovePagerClickListener removePagerClick = new RemovePagerClickListener(container, viewPager);
        PreviousPageClickListener previousPageClick = new PreviousPageClickListener(viewPager);
        NextPageClickListener nextPageClick = new NextPageClickListener(viewPager);

        final int length = jsonResults.size();
        // One extra slot holds the trailing blank page; with two messages the array has three
        // entries and index 2 is the blank page.
        View[] pages = new View[length + 1];
        for (int i = 0; i < length; i++) {
            View view = inflater.inflate(R.layout.menu_recommendation_layout, null);
            view.findViewById(R.id.reader_recommendation_close).setOnClickListener(removePagerClick);
            view.findViewById(R.id.reader_recommendation_left).setOnClickListener(previousPageClick);
            view.findViewById(R.id.reader_recommendation_right).setOnClickListener(nextPageClick);
            view.findViewById(R.id.reader_recommendation_night);
            TextView textContent = view.findViewById(R.id.reader_recommendation_content);
            TextView textSign = view.findViewById(R.id.reader_recommend_sign_words);

            Map<String, String> map = jsonResults.get(i);
            if (map != null) {
                textSign.setText("——" + map.get("sign"));
                textContent.setText(map.get("msg"));
            }
            pages[i] = view;
        }
        // Selecting this blank page makes RecommendPageChangeListener remove the pager, so swiping
        // past the last message dismisses the panel.
        View lastPage = new View(container.getContext());
        lastPage.setBackgroundColor(0x00FFFFFF);
        pages[length] = lastPage;

        viewPager.setAdapter(new ViewArrayPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new RecommendPageChangeListener(pages, container, viewPager));
        container.addView(viewPager);
    }
}
