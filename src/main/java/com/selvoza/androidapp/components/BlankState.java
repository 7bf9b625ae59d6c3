/*
 * Builds an empty-state screen: a scrollable, vertically centered column holding a title, a
 * message, an optional outlined action button and an optional footer, all configured from
 * BlankView attributes in the constructor. The icon and its tinted, rotatable background are not
 * child views. onDraw() paints them centered horizontally above the title, using the title's top
 * as the anchor and offsets derived from the icon size. In message and footer text, asterisks mark
 * one run to highlight; _highlight() and setFooter() strip them and color that run with the
 * primary theme color. The button and footer exist only when their text attribute was given, and
 * the click and button-text setters return early without them.
 */
package com.selvoza.androidapp.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

public class BlankState extends ScrollView {

    private final LinearLayout _llContent;

    private final TextView tvTitle;
    public final TextView tvMessage;
    private final TextView tvFooter;
    private final MaterialButton bAction;

    private Drawable _icon;
    private Drawable _iconBg;

    private float _iconBottom;
    private float _iconBgTop;
    private float _iconBgRotation;


    public BlankState(Context context) {
        this(context, null);
    }

    public BlankState(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankState(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.BlankView,
                defStyle, 0);

        // Attributes are read by position in R.styleable.BlankView, so these indices must follow
        // that array's order.
        String title = a.getString(11);
        String message = a.getString(10);
        String messageAction = a.getString(0);
        String messageFooter = a.getString(2);

        // The icon size, 115 dp by default, only sets spacing (the title margin and icon offsets);
        // the drawables themselves are drawn at their intrinsic size.
        int iconSize = (int)a.getDimension(12, ScreenUtil.dpToPx(context, 115));
        int padding = ScreenUtil.dpToPx(context, 10);
        int contentWidth = ScreenUtil.dpToPx(context, 350);

        if (a.hasValue(4)) {
            _icon = a.getDrawable(4);
            // The callback lets the drawable's invalidation requests redraw this view.
            _icon.setCallback(this);
        }

        // This is the distance from the title's top up to the icon's center; for example, iconSize
        // 230 px gives (int)287.5 = 287, plus the extra offset attribute.
        _iconBottom = (int)(iconSize * 1.25) + a.getDimension(9, 0);

        if (a.hasValue(5)) {
            _iconBg = a.getDrawable(5);
            _iconBg.setCallback(this);

            // The tint follows the dark setting as read here, once; nothing in this class retints
            // it afterwards.
            int backgroundOverlay = ResourceUtil.getColor(SettingsUtil.isDark()
                    ? R.color.htt_blank_bg_dark
                    : R.color.htt_blank_bg_light);

            _iconBg.setTintList(ColorStateList.valueOf(backgroundOverlay));
        }
        _iconBgTop = iconSize + a.getDimension(8, 0);

        _iconBgRotation = a.getFloat(7, 0);

        a.recycle();

        // Filling the viewport stretches the centered column to the full height, so short content
        // sits in the middle instead of at the top.
        setFillViewport(true);
        setClipToPadding(false);

        _llContent = new LinearLayout(context);
        _llContent.setOrientation(LinearLayout.VERTICAL);
        _llContent.setGravity(Gravity.CENTER);

        tvTitle = new TextView(context);
        FrameLayout.LayoutParams paramsTitle = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A top margin of twice the icon size leaves empty space above the title, where onDraw()
        // places the drawables.
        paramsTitle.setMargins(0, iconSize * 2, 0, 0);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setLayoutParams(paramsTitle);
        tvTitle.setPadding(padding, padding, padding, padding);
        tvTitle.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_700));
        tvTitle.setText(title);
        tvTitle.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_empty_title));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        _llContent.addView(tvTitle);

        tvMessage = new TextView(context);
        FrameLayout.LayoutParams paramsMessage = new FrameLayout.LayoutParams(
                contentWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setLayoutParams(paramsMessage);
        tvMessage.setPadding(padding, padding, padding, padding);
        // padding / 2 is integer division; for example, 20 px of padding gives 10 px of extra
        // spacing per line.
        tvMessage.setLineSpacing((float)(padding / 2), 1);
        tvMessage.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_400));
        tvMessage.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_empty_message));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setMessage(tvMessage, message);
        _llContent.addView(tvMessage);

        // Without action text, the button is never created and bAction stays null.
        if (messageAction != null) {
            bAction = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
            FrameLayout.LayoutParams paramsAction = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsAction.setMargins(padding, padding * 2, padding, padding * 2);
            bAction.setAllCaps(false);
            bAction.setCornerRadius(padding);
            bAction.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
            bAction.setLayoutParams(paramsAction);
            bAction.setStrokeColor(ColorStateList.valueOf(ResourceUtil.getColorFromAttr(R.attr.htt_primary)));
            bAction.setText(messageAction);
            bAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bAction.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_400));
            _llContent.addView(bAction);
        } else {
            bAction = null;
        }

        if (messageFooter != null) {
            tvFooter = new TextView(context);
            FrameLayout.LayoutParams paramsFooter = new FrameLayout.LayoutParams(
                    contentWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvFooter.setGravity(Gravity.CENTER);
            tvFooter.setLayoutParams(paramsFooter);
            tvFooter.setPadding(padding, padding, padding, padding);
            tvFooter.setLineSpacing((float)(padding / 2), 1);
            tvFooter.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_400));
            tvFooter.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_empty_message));
            tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // setFooter() writes to tvFooter, so it can only run after the view above is created.
            setFooter(messageFooter);
            _llContent.addView(tvFooter);
        } else {
            tvFooter = null;
        }

        addView(_llContent);
    }




    public void setMessageClickListener(OnClickListener listener) {
        if (tvMessage == null) return;
        tvMessage.setOnClickListener(listener);
    }

    public void setActionClickListener(OnClickListener listener) {
        if (bAction == null) return;
        bAction.setOnClickListener(listener);
    }

    public void setActionMessage(String message) {
        if (bAction == null) return;
        bAction.setText(message);
    }

    public void setFooterClickListener(OnClickListener listener) {
        if (tvFooter == null) return;
        tvFooter.setOnClickListener(listener);
    }


    public void setTitle(String message) {
        tvTitle.setText(message);
    }

    public void setMessage(TextView tv, String message) {
        tv.setText(_highlight(message));
    }

    /**
     * The new drawable gets no callback and the view is not invalidated, so it shows only at the
     * next redraw.
     */
    public void setIcon(Drawable icon) {
        _icon = icon;
    }

    public void setIconBg(Drawable value) {
        _iconBg = value;
    }

    public void setIconBgRotation(float rotation) {
        _iconBgRotation = rotation;
    }

    /**
     * Needs tvFooter to exist, which happens only when footer text was given at inflation; it
     * marks text the same way _highlight() does.
     */
    public void setFooter(String value) {
        StringBuilder str = new StringBuilder(value);
        int start = value.indexOf("*");
        int end = value.lastIndexOf("*") - 1;

        // No highlight markers: show the text as is
        if (start == -1 || end < start) {
            tvFooter.setText(value);
            return;
        }

        // Deleting the first asterisk shifts everything after it left by one, which is why end was
        // taken as lastIndexOf - 1: it now points at the closing asterisk.
        str.deleteCharAt(start).deleteCharAt(end);

        SpannableString span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_primary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvFooter.setText(span);
    }

    /**
     * Trace: "Tap *here* now" gives start 4 and end 8; removing both asterisks leaves "Tap here
     * now" with [4, 8) = "here" colored. With a single asterisk, end falls below start and the
     * text comes back unchanged. Asterisks between the first and last stay in the text, and null
     * becomes an empty string.
     */
    private SpannableString _highlight(String value) {
        if (value == null) { return new SpannableString(""); }

        StringBuilder str = new StringBuilder(value);
        int start = value.indexOf("*");
        int end = value.lastIndexOf("*") - 1;

        if (start == -1 || end < start) {
            return new SpannableString(value);
        }

        str.deleteCharAt(start).deleteCharAt(end);

        SpannableString span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_primary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;
        int centerY = height / 2;

        // The title is always child 0, so its top is the anchor for both drawables.
        View tv = _llContent.getChildAt(0);

        int contentCenter = (tv.getTop());

        if (_iconBg != null) {
            int width2 = _iconBg.getIntrinsicWidth();
            int height2 = _iconBg.getIntrinsicHeight();

            int left2 = (width / 2) - (width2 / 2);
            int top2 = contentCenter - (height2 / 2) - (int) _iconBgTop;

            // Save and restore keep the rotation, about the background's own center, from applying
            // to the icon drawn next.
            canvas.save();
            _iconBg.setBounds(left2, top2, left2 + width2, top2 + height2);
            canvas.rotate(_iconBgRotation, _iconBg.getBounds().centerX(), _iconBg.getBounds().centerY());
            _iconBg.draw(canvas);
            canvas.restore();
        }

        if (_icon != null) {
            int width2 = _icon.getIntrinsicWidth();
            int height2 = _icon.getIntrinsicHeight();

            int left2 = (width / 2) - (width2 / 2);
            // Example: a title top of 600, an icon 200 px tall and _iconBottom of 287 put the
            // icon's top at 600 - 100 - 287 = 213.
            int top2 = contentCenter - (height2 / 2) - (int) _iconBottom;

            _icon.setBounds(left2, top2, left2 + width2, top2 + height2);
            _icon.draw(canvas);
        }
    }
}
