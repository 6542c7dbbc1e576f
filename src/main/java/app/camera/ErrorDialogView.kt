/*
 * Builds a modal error popup in code for one ErrorReason: a dimmed full-screen scrim holding a 288
 * dp white card with a one-line title, a centred message and one or two buttons. The kind picks
 * every string, in Chinese or English via LocaleUtil.isChinese. It also sets the number of message
 * lines and whether a secondary button appears. The line count then drives the message height, the
 * button row offset and the card height. Taps on the scrim and buttons go to PhotoClickAction with
 * distinct indexes, and dismissAnimated fades the view out and detaches it.
 */
package app.camera

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.camera3.InvokeDelegate
import app.camera3.PhotoClickAction
import app.util.dp
import app.util.dpF

// ───────────── error popup ─────────────

/** Full-screen scrim + a centred white card with a title, message and one/two action buttons. */
class ErrorDialogView(context: Context, kind: ErrorReason, @JvmField val owner: (() -> Unit)?) :
    FrameLayout(context) {
    init {
        // A semi-transparent black scrim; tapping anywhere on it dismisses the dialog.
        setBackgroundColor(0x99000000.toInt())
        // Index 0 marks the scrim; the buttons below use 1 (secondary) and 2 (primary), so
        // PhotoClickAction can tell the three apart.
        setOnClickListener(PhotoClickAction(this, 0))

        // Number of 20 dp message lines reserved for this kind; e.g. DAILY_LIMIT in Chinese gets
        // 3, matching its three newline-separated lines, while SUBJECT_NOT_DETECTED always gets 2.
        val lines = when (kind) {
            ErrorReason.SUBJECT_NOT_DETECTED -> 2
            ErrorReason.DAILY_LIMIT -> if (LocaleUtil.isChinese) 3 else 2
            else -> if (LocaleUtil.isChinese) 2 else 3
        }
        val card = FrameLayout(context).apply {
            background = GradientDrawable().apply { cornerRadius = dpF(24f); setColor(Color.WHITE) }
        }
        val title = TextView(context).apply {
            text = when (kind) {
                ErrorReason.NO_NETWORK -> if (LocaleUtil.isChinese) "网络连接异常" else "No Internet Connection"
                ErrorReason.CONTENT_VIOLATION -> if (LocaleUtil.isChinese) "内容违规" else "Content Warning"
                ErrorReason.SUBJECT_NOT_DETECTED -> if (LocaleUtil.isChinese) "画面较空" else "No Subject Detected"
                ErrorReason.OTHER -> if (LocaleUtil.isChinese) "画面分析失败" else "Oops, Analysis Failed"
                ErrorReason.DAILY_LIMIT -> if (LocaleUtil.isChinese) "今日「AI构图」体验次数达到上限" else "You've Reached Today's Limit"
            }
            setTextColor(0xff1d2129.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpF(14f))
            // Only DAILY_LIMIT gets the medium-weight title; every other kind uses the regular
            // face.
            typeface = Typeface.create(if (kind == ErrorReason.DAILY_LIMIT) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
        }
        // The title fills a fixed 20 dp band starting 21 dp from the card top, so it ends at 41
        // dp.
        card.addView(title, LayoutParams(LayoutParams.MATCH_PARENT, dp(20f), Gravity.TOP).apply {
            topMargin = dp(21f); marginStart = dp(16f); marginEnd = dp(16f)
        })
        val messageText = when (kind) {
            ErrorReason.NO_NETWORK -> if (LocaleUtil.isChinese) "AI构图需要联网才能使用\n请检查网络后重试" else "AI Auto-Frame requires an internet connection. Please check your network and try again."
            ErrorReason.CONTENT_VIOLATION -> if (LocaleUtil.isChinese) "识别到当前画面内容违规\n请对准其他主体" else "Inappropriate content detected in the frame. Please aim at a different subject."
            ErrorReason.SUBJECT_NOT_DETECTED -> if (LocaleUtil.isChinese) "当前画面中未识别到主体\n建议重新对准有主体的拍摄画面" else "The frame is a bit empty. Try pointing\nyour camera at a clear subject."
            ErrorReason.OTHER -> if (LocaleUtil.isChinese) "抱歉，AI开小差了\n我们正在尝试唤醒，请稍后重试" else "The AI needs a quick break.\nWe're waking it up, please try again."
            ErrorReason.DAILY_LIMIT -> if (LocaleUtil.isChinese) "请明天再来吧～\n或开通VIP，畅享无限次使用权益\n你只管享受美景，出片的事都交给我！" else "Unlock unlimited AI Camera with PicWiz Pro\nor come back tomorrow"
        }
        // Only the DAILY_LIMIT message has a highlighted word; if indexOf does not find it, start
        // is -1 and no span is set.
        val highlightText = if (kind == ErrorReason.DAILY_LIMIT) (if (LocaleUtil.isChinese) "无限次" else "unlimited") else null
        val spannable = SpannableString(messageText).apply {
            if (highlightText != null) {
                val start = messageText.indexOf(highlightText)
                if (start >= 0) {
                    setSpan(ForegroundColorSpan(0xffffaa00.toInt()), start, start + highlightText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), start, start + highlightText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        val message = TextView(context).apply {
            text = SpannableStringBuilder().apply {
                append(spannable)
                // Grey covers the whole message and is added after the copied highlight span, so
                // the highlight colour is set again below to sit on top of the grey; the bold
                // style span is not affected by the grey colour span.
                setSpan(ForegroundColorSpan(0xff4e5969.toInt()), 0, messageText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (highlightText != null) {
                    val start = messageText.indexOf(highlightText)
                    if (start >= 0) {
                        setSpan(ForegroundColorSpan(0xffffaa00.toInt()), start, start + highlightText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpF(14f))
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = lines
            // Pin the line height to 20 dp.
            val fm = paint.fontMetrics
            // extra is the gap needed to bring one line of font height up to 20 dp; a font taller
            // than 20 dp clamps it to 0 instead of squeezing the lines together.
            val extra = dpF(20f) - (fm.descent - fm.ascent)
            setLineSpacing(if (extra > 0f) extra else 0f, 1f)
        }
        // Height is 20 dp per reserved line, starting 52 dp down; with 3 lines the message spans
        // 52 to 112 dp.
        card.addView(message, LayoutParams(LayoutParams.MATCH_PARENT, dp(20f) * lines, Gravity.TOP).apply {
            topMargin = dp(52f); marginStart = dp(16f); marginEnd = dp(16f)
        })
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Only DAILY_LIMIT adds the grey secondary button; both buttons take weight 1 so they
        // split the row evenly around a 12 dp gap, while a lone primary button fills the row.
        if (kind == ErrorReason.DAILY_LIMIT) {
            row.addView(TextView(context).apply {
                text = if (LocaleUtil.isChinese) "明天再来" else "Maybe Later"
                setTextColor(0xff86909c.toInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, dpF(14f))
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                gravity = Gravity.CENTER
                includeFontPadding = false
                background = GradientDrawable().apply { cornerRadius = dpF(24f); setColor(0xfff2f2f7.toInt()) }
                setOnClickListener(PhotoClickAction(this@ErrorDialogView, 1))
            }, LinearLayout.LayoutParams(0, dp(48f), 1f).apply { marginEnd = dp(6f) })
        }
        val buttonText = when (kind) {
            ErrorReason.NO_NETWORK, ErrorReason.CONTENT_VIOLATION -> if (LocaleUtil.isChinese) "知道了" else "Got it"
            ErrorReason.OTHER -> if (LocaleUtil.isChinese) "稍后重试" else "Try Again Later"
            ErrorReason.SUBJECT_NOT_DETECTED -> if (LocaleUtil.isChinese) "去对准主体" else "Find a Subject"
            ErrorReason.DAILY_LIMIT -> if (LocaleUtil.isChinese) "无限使用" else "Unlock VIP"
        }
        row.addView(TextView(context).apply {
            text = buttonText
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dpF(14f))
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER
            includeFontPadding = false
            background = GradientDrawable().apply { cornerRadius = dpF(24f); setColor(0xff0c1014.toInt()) }
            setOnClickListener(PhotoClickAction(this@ErrorDialogView, 2))
        }, LinearLayout.LayoutParams(0, dp(48f), 1f).apply {
            if (kind == ErrorReason.DAILY_LIMIT) marginStart = dp(6f)
        })
        card.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, dp(48f), Gravity.TOP).apply {
            // The row sits 16 dp below the message: 2 lines put it at 108 dp (ending at 156), 3
            // lines at 128 dp (ending at 176), leaving 16 dp to the card bottom either way.
            topMargin = dp(lines * 20f + 68f); marginStart = dp(16f); marginEnd = dp(16f)
        })

        // 288 dp wide; 172 dp tall for two message lines, 20 dp more for each further line.
        addView(card, LayoutParams(dp(288f), dp((lines - 2) * 20f + 172f), Gravity.CENTER))
        // Starts fully transparent, so nothing shows until its alpha is raised; dismissAnimated
        // fades back to this value.
        alpha = 0f
    }

    /**
     * Fades to transparent over 200 ms, then removes the view from its parent if it has one and
     * only afterwards runs onEnd, so the callback sees the dialog already detached; a null onEnd
     * just skips the callback.
     */
    fun dismissAnimated(onEnd: InvokeDelegate?) {
        animate().alpha(0f).setDuration(200).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
            onEnd?.invoke()
        }.start()
    }
}
