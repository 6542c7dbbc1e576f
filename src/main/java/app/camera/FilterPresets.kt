/*
 * Holds a fixed list of filter definitions and looks entries up either by exact code or by a
 * loosely matched server name. The server-name lookup runs the query and each candidate through
 * normalizeName, so spacing, case and punctuation differences do not matter. Both lookups scan
 * PRESETS in list order and return the first hit, or null when nothing matches.
 */
package app.camera

import java.util.Locale

object FilterPresets {

    /**
     * Order matters: lookups return the first matching entry. Each entry's first argument is the
     * code and the second is the name that findByServerName compares.
     */
    val PRESETS = listOf(
        Definition("e108", "E108", "暖感自然", "xt_ai_filter_cover_e108", "E108.cube"),
        Definition("p400_n", "P400 N", "合影自拍", "xt_ai_filter_cover_p400_n", "P400 N.cube"),
        Definition("p400_y", "P400 Y", "美食 生活", "xt_ai_filter_cover_p400_y", "P400 Y.cube"),
        Definition("e104", "E104", "清透干净", "xt_ai_filter_cover_e104", "E104.cube"),
        Definition("5219_w", "5219 W", "电影暖调", "xt_ai_filter_cover5219_w", "5219 W.cube"),
        Definition("e103", "E103", "柔粉写真", "xt_ai_filter_cover_e103", "E103.cube"),
        Definition("p400_g", "P400 G", "户外 森林", "xt_ai_filter_cover_p400_g", "P400 G.cube"),
        Definition("5219_c", "5219 C", "冷色 建筑", "xt_ai_filter_cover5219_c", "5219 C.cube"),
        Definition("u_400", "U 400", "复古夜景", "xt_ai_filter_cover_u400", "U 400.cube"),
        Definition("f_classic_chrome", "CC 1", "街道纪实", "xt_ai_filter_cover_c_c1", "CC 1.png"),
        Definition("f_cc", "CC 2", "人文纪实", "xt_ai_filter_cover_c_c2", "CC 2.png"),
        Definition("f_provia", "Provia", "通用百搭", "xt_ai_filter_cover_provia", "Provia.png"),
        Definition("f_velvia", "Velvia", "鲜明色彩", "xt_ai_filter_cover_velvia", "Velvia.png"),
        Definition("f_classic_neg", "CN 1", "复古怀旧", "xt_ai_filter_cover_c_n1", "CN 1.png"),
        Definition("f_cn", "CN 2", "硬核街拍", "xt_ai_filter_cover_c_n2", "CN 2.png"),
        Definition("f_c200", "C200", "万金油滤镜", "xt_ai_filter_cover_c200", "C200.png"),
        Definition("f_160c", "160C", "高对比 高饱和", "xt_ai_filter_cover160_c", "160C.png"),
        Definition("f_pro_neg", "P Neg", "高级通透感", "xt_ai_filter_cover_p_neg", "P Neg.png"),
        Definition("f_400h", "400H", "日系清新", "xt_ai_filter_cover400_h", "400H.png"),
        Definition("f_s100", "CS100", "风景 街拍 静物", "xt_ai_filter_cover_c_s100", "CS100.png"),
        Definition("f_s400", "CS400", "阴天 室内 日常", "xt_ai_filter_cover_c_s400", "CS400.png"),
        Definition("k_gold_200", "G200", "复古 阳光", "xt_ai_filter_cover_g200", "G200.png"),
        Definition("agfa_vista_800", "Vis800", "夜景霓虹", "xt_ai_filter_cover_vis800", "Vis800.png"),
        Definition("agfa_ap_100", "AP 100", "德系冷调", "xt_ai_filter_cover_a_p100", "AP 100.png"),
        Definition("doka_s100", "PicW1", "日常人像", "xt_ai_filter_cover_pic_w1", "PicW1.png"),
        Definition("doka_s50", "PicW2", "情书风", "xt_ai_filter_cover_pic_w2", "PicW2.png"),
        Definition("doka_s160", "PicW3", "朦胧感人像", "xt_ai_filter_cover_pic_w3", "PicW3.png"),
        Definition("doka_s200", "PicW4", "清冷人像", "xt_ai_filter_cover_pic_w4", "PicW4.png"),
        Definition("doka_s400", "PicW5", "午后阳光", "xt_ai_filter_cover_pic_w5", "PicW5.png"),
        Definition("doka_x400", "PicW6", "质感纪实", "xt_ai_filter_cover_pic_w6", "PicW6.png"),
        Definition("doka_x100", "PicW7", "情绪 故事感", "xt_ai_filter_cover_pic_w7", "PicW7.png"),
    )

    /**
     * Exact, case-sensitive match on the code with no normalization, so "P400_N" finds nothing
     * while "p400_n" does.
     */
    fun findByCode(code: String): Definition? = PRESETS.firstOrNull { it.code == code }

    /**
     * Exposed as a static method so Java callers can reach it without going through the object
     * instance.
     */
    @JvmStatic
    fun findByServerName(serverName: String): Definition? {
        // For example, "p400-n" becomes "p400n".
        val normalized = normalizeName(serverName)
        // Input made only of spaces or punctuation reduces to an empty string here and yields null
        // rather than being compared against any entry.
        if (normalized.isEmpty()) return null
        return PRESETS.firstOrNull {
            // Both name and code are normalized, so "P400 N" and "p400_n" both become "p400n" and
            // match the query.
            normalizeName(it.name) == normalized || normalizeName(it.code) == normalized
        }
    }

    // Lowercases the value and keeps only its letters and digits.
    fun normalizeName(value: String): String =
        buildString {
            // Letters include non-Latin ones such as CJK characters, which are kept, while spaces,
            // underscores and hyphens are dropped.
            value.lowercase(Locale.ROOT).forEach { ch ->
                if (ch.isLetterOrDigit()) append(ch)
            }
        }
}
