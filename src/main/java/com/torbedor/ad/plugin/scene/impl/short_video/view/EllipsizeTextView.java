package com.torbedor.ad.plugin.scene.impl.short_video.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.torbedor.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间组件 行内可部分纵省略View
 * 文案不超过最大行数时全部显示，超出时仅对可纵省的文案部分做缩略处理
 * 可单独设置特殊文案点击事件
 */
public class EllipsizeTextView extends AppCompatTextView {

    public List<TextWrap> textWraps = new ArrayList<>();

    /**
     * Runs once after layout, when the measured width is known. It then removes itself, so each
     * buildText call triggers exactly one pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            applyEllipsize();
            EllipsizeTextView.super.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };
    //可缩短文本整体
    public String canEllipsizeText = "";
    //不可缩短文本整体
    public String normalText = "";
    //全部文本
    public String fullText = "";
    //可缩短文本数量
    public int canEllipsizeCount;
    //不可缩短文本数量
    public int normalCount;

    //需要缩减的行数
    public int reduceLines;

    public EllipsizeTextView(Context context) {
        super(context);
        // Transparent highlight, so tapping a clickable span shows no selection flash.
        setHighlightColor(0x00000000);
    }

    public final void log(String msg) {
        LOG.V("EllipsizeTextView", msg);
    }

    public void buildText() {
        log("buildText");
        // LinkMovementMethod is required for ClickableSpan taps to reach TextWrap's listener.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(fullText);
        super.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final float measureTextWidth(String text) {
        return getPaint().measureText(text);
    }

    private float getNormalTextWidth() {
        return measureTextWidth(normalText);
    }

    public void clearText() {
        log("clearText");
        textWraps.clear();
        // reduceLines is not reset here and carries over to the next build.
        fullText = canEllipsizeText = normalText = "";
        canEllipsizeCount = normalCount = 0;

    }

    public final void applyEllipsize() {
        int maxLines = getMaxLines() - reduceLines;
        // The allowed lines are treated as one continuous strip, ignoring wrap breaks. Example:
        // 300px content width × 2 lines = 600.
        float main = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * maxLines;
        CharSequence notEllipsizeText = TextUtils.ellipsize(fullText, getPaint(),
                main, TextUtils.TruncateAt.END);
        // An ellipsized result that differs from the full text means the full text does not fit in the strip.
        boolean needEllipsize = !TextUtils.equals(notEllipsizeText, fullText);
        // Each ellipsizable piece gets an equal share of what the normal text leaves. Example:
        // (600 - 200)/2 = 200px each. If canEllipsizeCount is 0 this is infinite or NaN, but it is
        // then only logged, since no wrap is ellipsizable.
        float preMaxCanEllipsizeTextWidth = (main - getNormalTextWidth()) / canEllipsizeCount;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TextWrap wrap : textWraps) {
            if (needEllipsize && wrap.isCanEllipsize()) {
                builder.append(wrap.getEllipsizeText(getPaint(), preMaxCanEllipsizeTextWidth));
            } else {
                builder.append(wrap.getSpannableString());
            }
        }
        log("maxLines:" + maxLines + ",availableTextWidth:" + main + ",preMaxCanEllipsizeTextWidth:" + preMaxCanEllipsizeTextWidth);
        setText(builder);
    }

    public EllipsizeTextView setCanEllipsizeText(String text) {
        return setCanEllipsizeText(text, null);
    }

    public EllipsizeTextView setNormalText(String text) {
        return setNormalText(text, null);
    }

    public void setReduceLines(int count) {
        this.reduceLines = count;
    }

    public EllipsizeTextView setCanEllipsizeText(String text, View.OnClickListener listener) {
        // Empty text adds no wrap, so the counts always match the wraps actually added.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        TextWrap textWrap = new TextWrap(text, true, listener);
        textWraps.add(textWrap);
        fullText += text;
        canEllipsizeText += text;
        canEllipsizeCount++;
        return this;
    }

    public EllipsizeTextView setNormalText(String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        TextWrap textWrap = new TextWrap(text, false, listener);
        textWraps.add(textWrap);
        fullText += text;
        normalText += text;
        normalCount++;
        return this;
    }

    //部分可缩略文本包装类,缓存完整文本的span
    public class TextWrap {
        public ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (clickListener != null) {
                    // The listener always receives null, never the clicked view.
                    clickListener.onClick(null);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // linkColor must be set before super, which copies it into the paint colour. The
                // span therefore takes the normal text colour, and the underline is removed
                // afterwards.
                ds.linkColor = getCurrentTextColor();
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        public String text;
        public boolean canEllipsize;
        public View.OnClickListener clickListener;
        public SpannableString cachedSpannable;

        public TextWrap(String text, boolean canEllipsize, View.OnClickListener onClickListener) {
            this.text = text;
            this.canEllipsize = canEllipsize;
            this.clickListener = onClickListener;
            if (TextUtils.isEmpty(text)) {
                this.text = "";
            }
        }

        /**
         * This is rebuilt on every call because the width share changes. The same clickSpan
         * instance is attached to each result.
         */
        public CharSequence getEllipsizeText(TextPaint paint, float width) {
            CharSequence ellipsizeText = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
            SpannableString ellipsizeSpannable = new SpannableString(ellipsizeText);
            if (clickListener != null) {
                ellipsizeSpannable.setSpan(clickSpan, 0, ellipsizeSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ellipsizeSpannable;
        }

        public SpannableString getSpannableString() {
            // The full-text span does not depend on width, so it is built once and reused.
            if (cachedSpannable == null) {
                cachedSpannable = new SpannableString(text);
                if (clickListener != null) {
                    cachedSpannable.setSpan(clickSpan, 0, cachedSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return cachedSpannable;
        }

        public boolean isCanEllipsize() {
            return canEllipsize;
        }

    }
}
