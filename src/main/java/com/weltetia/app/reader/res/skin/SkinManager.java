/*
 * Restyles the views of one inflated layout for a day, night or ink skin. On the first apply of a
 * skin it re-parses the layout XML, picks elements whose android:defaultValue resolves to a string
 * starting with "skin_", finds each view in rootView by id, and builds attribute objects pointing
 * at resources named with the skin's suffix. The lists are cached per skin and replayed by calling
 * skin() on each attribute; applySkin and changeSkin both delegate to apply.
 */
package com.weltetia.app.reader.res.skin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.weltetia.app.reader.res.skin.attr.BaseAttr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinManager {
    private Context context;

    @LayoutRes
    private int layoutRes;
    private View rootView;
    /**
     * Filled lazily by apply and never cleared, so attributes keep the views found at load time.
     */
    private Map<Skin, List<BaseAttr>> attrCache = new HashMap<>();
    /**
     * Null until the first apply, so even a first DAY request is applied.
     */
    private Skin currentSkin;
    private AttrRegistry attrRegistry;

    public SkinManager(Context context, @LayoutRes int layoutRes, View rootView) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.rootView = rootView;
        // A null builder makes getAttrs return null, leaving only the default mappings.
        attrRegistry = new AttrRegistry(null);
    }

    public SkinManager(Context context, @LayoutRes int layoutRes, View rootView, AttrRegistry.Builder builder) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.rootView = rootView;
        attrRegistry = new AttrRegistry(builder);
    }

    public Skin getCurrentSkin() {
        return currentSkin;
    }

    private String suffixOf(Skin skin) {
        return skin.getSuffix();
    }

    // Walks the layout XML and collects the skinnable attributes of views marked with a "skin_" default value
    private List<BaseAttr> loadAttrs(Skin skin) {
        List<BaseAttr> attrs = new ArrayList<>();
        String suffix = this.suffixOf(skin);
        Resources res = this.context.getResources();
        XmlResourceParser parser = null;
        try {
            parser = res.getLayout(this.layoutRes);
            int type = parser.getEventType();

            // 1 and 2 are XmlPullParser's END_DOCUMENT and START_TAG; only start tags are
            // examined.
            while (type != 1) {
                if (type == 2 && this.isSkinAttr(parser, res)) {
                    // -1 when the element has no android:id; such elements, and ids missing under
                    // rootView, are skipped.
                    int viewId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
                    if (viewId > 0) {
                        View view = this.rootView.findViewById(viewId);
                        if (view != null) {
                            // Default mappings run first, then custom ones; both may add
                            // attributes for the same view.
                            addAttrs(AttrRegistry.getDefaultAttrs(), parser, attrs, view, suffix);
                            Map<Class<? extends View>, List<Class<? extends BaseAttr>>> customAttrs = attrRegistry.getAttrs();
                            if (customAttrs != null && customAttrs.size() > 0) {
                                addAttrs(customAttrs, parser, attrs, view, suffix);
                            }
                        }
                    }
                }

                type = parser.next();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        return attrs;
    }

    private void addAttrs(Map<Class<? extends View>, List<Class<? extends BaseAttr>>> customAttrs, XmlResourceParser parser, List<BaseAttr> attrs, View view, String suffix) {
        // Example: a Button matches both the View and TextView keys, gaining a background
        // attribute and up to four text attributes.
        Class<? extends View> viewClass = view.getClass();

        for (Map.Entry<Class<? extends View>, List<Class<? extends BaseAttr>>> attrEntries : customAttrs.entrySet()) {
            Class<? extends View> attrType = attrEntries.getKey();
            if (attrType.isAssignableFrom(viewClass)) {
                for (Class<? extends BaseAttr> attrClass : attrEntries.getValue()) {
                    try {
                        // Needs a public constructor taking exactly the key type; otherwise the
                        // exception is logged and the attribute skipped.
                        BaseAttr attr = attrClass.getConstructor(attrType).newInstance(view);
                        int resId = findSkinResId(context, parser, attr.getSpaceName(), attr.getAttrName(), suffix);
                        // Only attributes whose value maps to an existing suffixed resource are
                        // kept.
                        if (resId > 0) {
                            attr.setResId(resId);
                            attrs.add(attr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private int findSkinResId(Context context, XmlResourceParser parser, String space, String attrName, String suffix) {
        Resources res = context.getResources();
        int valResId = parser.getAttributeResourceValue(space, attrName, -1);
        int originResId = -1;
        if (valResId > 0) {
            String resName = res.getResourceEntryName(valResId) + suffix;
            originResId = res.getIdentifier(resName, "color", context.getPackageName());
            if (originResId <= 0) {
                originResId = res.getIdentifier(resName, "drawable", context.getPackageName());
            }

            if (originResId <= 0) {
                originResId = res.getIdentifier(resName, "mipmap", context.getPackageName());
            }
        }

        return originResId;
    }

    private boolean isSkinAttr(XmlPullParser parser, Resources res) {
        String attrValue = this.getAndroidAttrValue(parser, res, "defaultValue");
        return attrValue != null && attrValue.startsWith("skin_");
    }

    private String getAndroidAttrValue(XmlPullParser parser, Resources res, String attrName) {
        return this.getResolvedAttr(parser, res, "http://schemas.android.com/apk/res/android", attrName);
    }

    /**
     * Compiled layout XML stores references as "@" plus a decimal id, so the id is parsed and
     * loaded as a string; literal values give null and never mark a view.
     */
    private String getResolvedAttr(XmlPullParser parser, Resources res, String namespace, String attrName) {
        String attrValue = parser.getAttributeValue(namespace, attrName);
        if (attrValue != null && attrValue.startsWith("@")) {
            int id = Integer.parseInt(attrValue.substring(1));
            return res.getString(id);
        } else {
            return null;
        }
    }

    /**
     * Returns at once for the current skin; otherwise builds the list on first use, applies each
     * attribute, then records the skin.
     */
    public void apply(Skin skin) {
        if (skin == this.currentSkin) {
            return;
        }
        List<BaseAttr> skinAttrs = attrCache.get(skin);
        if (skinAttrs == null) {
            skinAttrs = loadAttrs(skin);
            attrCache.put(skin, skinAttrs);
        }
        applyAttrs(skinAttrs);
        currentSkin = skin;
    }

    public void applySkin(Skin skin) {
        apply(skin);
    }

    public void changeSkin(Skin skin) {
        apply(skin);
    }

    private void applyAttrs(List<BaseAttr> skinAttrs) {
        for (BaseAttr attr : skinAttrs) {
            attr.skin();
        }
    }

    /**
     * The suffix is appended to resource entry names in findSkinResId; toString returns modeName.
     */
    public enum Skin {
        DAY("", ""), NIGHT("reader_night_mode", "_night"), INK("reader_ink_mode", "_ink");
        String modeName;
        String suffix;

        Skin(String name, String suffix) {
            modeName = name;
            this.suffix = suffix;
        }

        public String getModeName() {
            return modeName;
        }

        public String getSuffix() {
            return suffix;
        }

        @Override
        public String toString() {
            return modeName;
        }
    }
}
