/*
 * Builds, once per process, the emoji picker data: a list of pages, each a list of UrlBean entries
 * holding emoji names, and a map from each name to a drawable resource id. getInstance creates the
 * single instance lazily, and its constructor fills both structures. Callers read getPages to lay
 * out the grid, then turn a cell's url into an image with getResId. The order of emojiNames fixes
 * the order emoji appear in the pages, while the map only supplies the images, so a name added to
 * one needs a matching entry in the other to show an image.
 */
package com.garnorio.ccpay.widget.reply.emoji;

import com.garnorio.ccpay.bean.UrlBean;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * emoji管理器
 */
public class EmojiManager {
    /**
     * Created lazily by getInstance under the class lock and never reset, so the pages and the map
     * are built once and shared by every caller.
     */
    private static EmojiManager instance;
    //页
    private List pages;
    //URL映射
    private HashMap<String, Integer> drawableIds;
    //Url集合
    private String[] emojiNames = {"emoji_wx", "emoji_lh", "emoji_shui", "emoji_fd", "emoji_fn", "emoji_gz",
            "emoji_hanx", "emoji_tx", "emoji_am", "emoji_bs","emoji_qq", "emoji_huaix", "emoji_ll", "emoji_fendou",
            "emoji_se", "emoji_kb", "emoji_yiw","emoji_hx", "emoji_pz", "emoji_tp", "emoji_dy", "emoji_kel","emoji_jk",
            "emoji_cy", "emoji_jy", "emoji_ka", "emoji_kk", "emoji_hq", "emoji_jie", "emoji_xu", "emoji_tuu","emoji_yun",
            "emoji_zk", "emoji_zj", "emoji_yx", "emoji_wq", "emoji_zhh", "emoji_zhm", "emoji_qiao", "emoji_shuai", "emoji_kuk",
            "emoji_yb", "emoji_ty", "emoji_yl", "emoji_xs", "emoji_mg", "emoji_lw", "emoji_zt", "emoji_pj","emoji_cd",
            "emoji_zhd", "emoji_bb", "emoji_aini", "emoji_bq", "emoji_qiang", "emoji_ruo", "emoji_qt", "emoji_shl",
            "emoji_ws", "emoji_hd", "emoji_gy", "emoji_bu"};

    /**
     * Private, so instances come only from getInstance. The two init calls do not depend on each
     * other, because pages hold only names and those names are resolved to ids later through
     * getResId.
     */
    private EmojiManager() {
        //初始化Page
        initPages();
        //初始化集合
        initDrawableMap();
    }


    /**
     * 初始化页
     */
    private void initPages() {
        // Raw list whose elements are themselves lists of UrlBean, one list per page.
        pages = new ArrayList();

        try {
            // 添加表情
            int emojiSize = emojiNames.length;


            // Ceiling of emojiSize / 20. With the 62 names here, 62 % 20 is 2, so pageSize is 62 /
            // 20 + 1 = 4 pages; a count of exactly 60 would give 3 pages with no extra one.
            int pageSize = emojiSize % 20 == 0 ? emojiSize / 20
                    : emojiSize / 20 + 1;
            for (int i = 0; i < pageSize; i++) {
                // 每page20个表情
                List list = new ArrayList();
                // Every page gets exactly 20 slots before the delete entry, so the last page is
                // padded with blanks instead of being shorter.
                for (int j = 0; j < 20; j++) {
                    // Overall position of this slot. On page 3, slot 1 is index 61, the last real
                    // name, and slots 2 to 19 (indices 62 to 79) become blank beans.
                    int index = i * 20 + j;
                    UrlBean bean;
                    if (index < emojiSize) {
                        bean = createBean(emojiNames[index]);
                    } else {
                        // 空白表情
                        bean = new UrlBean();
                    }
                    list.add(bean);
                }
                // 最后一个添加退格键
                list.add(createBean("emoji_delete"));
                // Each finished page holds 21 entries: 20 emoji or blank slots followed by the
                // emoji_delete entry, which the map resolves to its own drawable.
                pages.add(list);
            }
        } catch (Exception e) {
            // An exception only prints a stack trace, so pages keeps whatever pages were added
            // before the failure and construction still completes.
            e.printStackTrace();
        }
    }

    //初始化URL集合
    private void initDrawableMap() {
        // Keys are the same strings stored in UrlBean.url: every name in emojiNames plus
        // emoji_delete, each mapped to its R.drawable id.
        drawableIds = new HashMap<>();
        drawableIds.put("emoji_wx",
                R.drawable.lion_emoji_wx);
        drawableIds.put("emoji_lh",
                R.drawable.lion_emoji_lh);
        drawableIds.put("emoji_shui",
                R.drawable.lion_emoji_shui);
        drawableIds.put("emoji_fd",
                R.drawable.lion_emoji_fd);
        drawableIds.put("emoji_fn",
                R.drawable.lion_emoji_fn);
        drawableIds.put("emoji_gz",
                R.drawable.lion_emoji_gz);

        drawableIds.put("emoji_hanx",
                R.drawable.lion_emoji_hanx);
        drawableIds.put("emoji_tx",
                R.drawable.lion_emoji_tx);
        drawableIds.put("emoji_am",
                R.drawable.lion_emoji_am);
        drawableIds.put("emoji_bs",
                R.drawable.lion_emoji_bs);
        drawableIds.put("emoji_qq",
                R.drawable.lion_emoji_qq);
        drawableIds.put("emoji_huaix",
                R.drawable.lion_emoji_huaix);

        drawableIds.put("emoji_ll",
                R.drawable.lion_emoji_ll);
        drawableIds.put("emoji_fendou",
                R.drawable.lion_emoji_fendou);
        drawableIds.put("emoji_se",
                R.drawable.lion_emoji_se);
        drawableIds.put("emoji_kb",
                R.drawable.lion_emoji_kb);
        drawableIds.put("emoji_yiw",
                R.drawable.lion_emoji_yiw);
        drawableIds.put("emoji_hx",
                R.drawable.lion_emoji_hx);
        drawableIds.put("emoji_pz",
                R.drawable.lion_emoji_pz);
        drawableIds.put("emoji_tp",
                R.drawable.lion_emoji_tp);
        drawableIds.put("emoji_dy",
                R.drawable.lion_emoji_dy);
        drawableIds.put("emoji_kel",
                R.drawable.lion_emoji_kel);

        drawableIds.put("emoji_jk",
                R.drawable.lion_emoji_jk);
        drawableIds.put("emoji_cy",
                R.drawable.lion_emoji_cy);
        drawableIds.put("emoji_jy",
                R.drawable.lion_emoji_jy);
        drawableIds.put("emoji_ka",
                R.drawable.lion_emoji_ka);
        drawableIds.put("emoji_kk",
                R.drawable.lion_emoji_kk);
        drawableIds.put("emoji_hq",
                R.drawable.lion_emoji_hq);

        drawableIds.put("emoji_jie",
                R.drawable.lion_emoji_jie);
        drawableIds.put("emoji_xu",
                R.drawable.lion_emoji_xu);
        drawableIds.put("emoji_tuu",
                R.drawable.lion_emoji_tuu);
        drawableIds.put("emoji_yun",
                R.drawable.lion_emoji_yun);
        drawableIds.put("emoji_zk",
                R.drawable.lion_emoji_zk);
        drawableIds.put("emoji_zj",
                R.drawable.lion_emoji_zj);
        drawableIds.put("emoji_yx",
                R.drawable.lion_emoji_yx);
        drawableIds.put("emoji_wq",
                R.drawable.lion_emoji_wq);
        drawableIds.put("emoji_zhh",
                R.drawable.lion_emoji_zhh);
        drawableIds.put("emoji_zhm",
                R.drawable.lion_emoji_zhm);
        drawableIds.put("emoji_qiao",
                R.drawable.lion_emoji_qiao);
        drawableIds.put("emoji_shuai",
                R.drawable.lion_emoji_shuai);
        drawableIds.put("emoji_kuk",
                R.drawable.lion_emoji_kuk);

        drawableIds.put("emoji_yb",
                R.drawable.lion_emoji_yb);
        drawableIds.put("emoji_ty",
                R.drawable.lion_emoji_ty);
        drawableIds.put("emoji_yl",
                R.drawable.lion_emoji_yl);
        drawableIds.put("emoji_xs",
                R.drawable.lion_emoji_xs);
        drawableIds.put("emoji_mg",
                R.drawable.lion_emoji_mg);
        drawableIds.put("emoji_lw",
                R.drawable.lion_emoji_lw);
        drawableIds.put("emoji_zt",
                R.drawable.lion_emoji_zt);
        drawableIds.put("emoji_pj",
                R.drawable.lion_emoji_pj);
        drawableIds.put("emoji_cd",
                R.drawable.lion_emoji_cd);
        drawableIds.put("emoji_zhd",
                R.drawable.lion_emoji_zhd);
        drawableIds.put("emoji_bb",
                R.drawable.lion_emoji_bb);
        drawableIds.put("emoji_aini",
                R.drawable.lion_emoji_aini);
        drawableIds.put("emoji_bq",
                R.drawable.lion_emoji_bq);
        drawableIds.put("emoji_qiang",
                R.drawable.lion_emoji_qiang);
        drawableIds.put("emoji_ruo",
                R.drawable.lion_emoji_ruo);
        drawableIds.put("emoji_qt",
                R.drawable.lion_emoji_qt);
        drawableIds.put("emoji_shl",
                R.drawable.lion_emoji_shl);
        drawableIds.put("emoji_ws",
                R.drawable.lion_emoji_ws);
        drawableIds.put("emoji_hd",
                R.drawable.lion_emoji_hd);
        drawableIds.put("emoji_gy",
                R.drawable.lion_emoji_gy);
        drawableIds.put("emoji_bu",
                R.drawable.lion_emoji_bu);

        // 添加退格键
        drawableIds.put("emoji_delete",
                R.drawable.lion_emoji_delete);
    }

    /**
     * 创建UrlBean
     */
    private static UrlBean createBean(String url) {

        // The bean carries only the name; getResId turns that name into an image id later.
        UrlBean bean = new UrlBean();
        bean.url = url;

        return bean;
    }

    /**
     * 获取实例
     */
    public static EmojiManager getInstance() {
        // The check and the creation both happen under the class lock, so two threads calling at
        // once cannot build two instances; every call takes the lock, even after the instance
        // exists.
        synchronized (EmojiManager.class) {
            if (instance == null) {
                instance = new EmojiManager();
            }
        }
        return instance;
    }

    /**
     * 获取Page
     */
    public List getPages() {
        // Returns the shared list itself, so a caller that modifies it changes the pages for every
        // other user of the singleton.
        return pages;
    }

    /**
     * 通过url获取resId
     */
    public Integer getResId(String url) {
        // Any url with no entry from initDrawableMap yields 0 instead of null; Android never uses
        // 0 as a resource id, so callers can test for it.
        Integer id = drawableIds.get(url);
        return id == null ? 0 : id;
    }

}
