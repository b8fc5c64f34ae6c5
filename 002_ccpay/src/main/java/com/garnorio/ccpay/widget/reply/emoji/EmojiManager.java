/*
 * Keeps one process-wide set of built-in emoji for a reply picker. It splits the 62 names in
 * emojiNames into pages of 20 slots, each page ending with a delete entry, and loads one Drawable
 * per name, plus the delete icon, into a map keyed by the same strings. getInstance creates the
 * object once; the constructor builds the pages first and then loads the drawables. After that,
 * getPages and getDrawable only read this state, so a picker can take keys from the pages and look
 * up each icon with getDrawable.
 */
package com.garnorio.ccpay.widget.reply.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.garnorio.ccpay.model.EmojiItem;
import com.garnorio.ccpay.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Emoji信息管理
 */
public final class EmojiManager {

    // 内置Emoji图标
    private String[] emojiNames = new String[]{
            "emoji_wx", "emoji_lh", "emoji_shui", "emoji_fd", "emoji_fn",
            "emoji_gz", "emoji_hanx", "emoji_tx", "emoji_am", "emoji_bs",
            "emoji_qq", "emoji_huaix", "emoji_ll", "emoji_fendou", "emoji_se",
            "emoji_kb", "emoji_yiw", "emoji_hx", "emoji_pz", "emoji_tp",
            "emoji_dy", "emoji_kel", "emoji_jk", "emoji_cy", "emoji_jy",
            "emoji_ka", "emoji_kk", "emoji_hq", "emoji_jie", "emoji_xu",
            "emoji_tuu", "emoji_yun", "emoji_zk", "emoji_zj", "emoji_yx",
            "emoji_wq", "emoji_zhh", "emoji_zhm", "emoji_qiao", "emoji_shuai",
            "emoji_kuk", "emoji_yb", "emoji_ty", "emoji_yl", "emoji_xs",
            "emoji_mg", "emoji_lw", "emoji_zt", "emoji_pj", "emoji_cd",
            "emoji_zhd", "emoji_bb", "emoji_aini", "emoji_bq", "emoji_qiang",
            "emoji_ruo", "emoji_qt", "emoji_shl", "emoji_ws", "emoji_hd",
            "emoji_gy", "emoji_bu"};
    /**
     * Maps each emoji key to its Drawable and holds 63 entries: the 62 names plus emoji_delete. It
     * is filled by hand-written blocks in the constructor rather than from emojiNames, so a name
     * added to the array also needs its own block there, or its picker cell gets null from
     * getDrawable.
     */
    private HashMap drawables = null;

    // Emoji翻页准备
    private List emojiPages = null;

    // 实例
    private static EmojiManager instance = null;
    /**
     * Monitor for the creation block in getInstance; the second null check inside it means
     * concurrent first calls construct at most one manager.
     */
    private static Object lock = new Object();

    /**
     * 翻页信息准备
     */
    private void initPages() {
        // Created before the try, so if building fails midway getPages returns the pages finished
        // so far rather than null; a page is added only once it is complete.
        emojiPages = new ArrayList<>();
        try {

            // 每翻一页放多少表情
            int lineSize = 20;

            int size = emojiNames.length;
            // Ceiling division: 62 names over 20 slots gives 3 full pages plus a remainder of 2,
            // so 4 pages.
            int pages = (size % lineSize == 0) ? (size / lineSize) : (size / lineSize + 1);

            for (int i = 0; i < pages; i++) {
                List lst = new ArrayList();
                for (int j = 0; j < lineSize; j++) {
                    // Flat index into emojiNames: page 3, slot 1 is 3*20+1 = 61, the last name,
                    // emoji_bu.
                    int idx = i * lineSize + j;
                    EmojiItem item = null;
                    // Runs past the end of the array only on the last page. There, idx 60 and 61
                    // hold names and slots 2 to 19 become 18 EmojiItem fillers with no key set
                    // here, so every page stays 20 slots long.
                    if (idx < size) {
                        String key = emojiNames[idx];
                        item = new EmojiItem();
                        item.key = key;
                    } else {
                        item = new EmojiItem();
                    }
                    lst.add(item);
                }
                // A delete entry goes after the 20 slots on every page, so each inner list holds
                // 21 items and the delete key is its last element.
                EmojiItem item = new EmojiItem();
                item.key = "emoji_delete";
                lst.add(item);
                emojiPages.add(lst);
            }

        } catch (Exception e) {
            // The failure is only printed; the constructor goes on to load drawables either way.
            e.printStackTrace();
        }
    }

    /**
     * 私有实例化
     */
    private EmojiManager(Context context) {
        // 页码信息准备
        initPages();

        // 准备内置Emoji
        drawables = new HashMap();
        // The pages use only names, so the drawables can be loaded after them; the context is read
        // here and not kept by the manager.
        Resources res = context.getResources();

        Drawable d = null;

        // Each block resolves the drawable named lion_ plus the key through ResourceUtils and
        // stores it under the bare key. None of these loads is caught, so an exception here
        // propagates out of getInstance and leaves instance null, and the next call tries again.
        int resId = ResourceUtils.getResourceId(context, "lion_emoji_wx", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_wx", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_lh", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_lh", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_shui", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_shui", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_fd", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_fd", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_fn", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_fn", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_gz", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_gz", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_hanx", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_hanx", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_tx", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_tx", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_am", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_am", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_bs", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_bs", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_qq", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_qq", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_huaix", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_huaix", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_ll", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_ll", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_fendou", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_fendou", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_se", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_se", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_kb", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_kb", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_yiw", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_yiw", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_hx", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_hx", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_pz", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_pz", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_tp", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_tp", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_dy", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_dy", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_kel", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_kel", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_jk", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_jk", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_cy", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_cy", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_jy", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_jy", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_ka", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_ka", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_kk", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_kk", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_hq", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_hq", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_jie", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_jie", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_xu", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_xu", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_tuu", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_tuu", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_yun", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_yun", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zk", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zk", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zj", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zj", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_yx", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_yx", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_wq", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_wq", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zhh", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zhh", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zhm", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zhm", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_qiao", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_qiao", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_shuai", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_shuai", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_kuk", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_kuk", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_yb", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_yb", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_ty", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_ty", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_yl", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_yl", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_xs", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_xs", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_mg", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_mg", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_lw", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_lw", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zt", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zt", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_pj", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_pj", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_cd", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_cd", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_zhd", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_zhd", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_bb", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_bb", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_aini", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_aini", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_bq", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_bq", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_qiang", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_qiang", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_ruo", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_ruo", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_qt", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_qt", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_shl", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_shl", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_ws", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_ws", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_hd", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_hd", d);

        resId = ResourceUtils.getResourceId(context, "lion_emoji_gy", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_gy", d);

        // Last of the 62 names. The blocks follow emojiNames order, but lookups do not depend on
        // that order.
        resId = ResourceUtils.getResourceId(context, "lion_emoji_bu", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_bu", d);

        // Not in emojiNames: this is the icon for the entry that initPages appends to the end of
        // every page.
        resId = ResourceUtils.getResourceId(context, "lion_emoji_delete", "drawable");
        d = res.getDrawable(resId);
        drawables.put("emoji_delete", d);

    }

    /**
     * Returns the single shared manager and builds it on the first call; the context passed on
     * later calls is ignored.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the first caller's context is used, converted to the application
                    // context, and the constructor reads resources from it.
                    instance = new EmojiManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有页信息
     */
    public final List getPages() {
        // Returns the live list built by initPages, not a copy: normally four pages of 21
        // EmojiItem each, so a caller that changes it changes what every later caller sees.
        return emojiPages;
    }

    /**
     * 获取内置的表情图标
     */
    public final Drawable getDrawable(String code) {
        // Returns null for any code not among the 63 keys put in the constructor. Every caller
        // gets the same Drawable object, so bounds set on it, which EmojiSpan reads for size and
        // position, are shared by every place that draws this emoji.
        return (Drawable) drawables.get(code);
    }

}
