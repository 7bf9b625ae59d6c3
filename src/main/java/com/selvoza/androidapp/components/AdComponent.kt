/*
 * Wraps a single Google Ad Manager banner in a FrameLayout whose ad unit id, auto-load flag,
 * background flag and size come from XML attributes. The init block builds the ad view with an
 * AdListener that marks the component loaded, optionally paints a card background with top and
 * bottom inner shadows, and forwards load and click events to the optional Listener. load() picks
 * the ad unit id, attaches targeting from Properties and requests an ad. It returns early once an
 * ad has loaded or the view already holds a non-empty ad unit id. pause() and resume() pass the
 * host's lifecycle through to the ad view.
 */
package com.selvoza.androidapp.components

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.selvoza.androidapp.R
import com.selvoza.androidapp.utils.ResourceUtil

/**
 * listener and hasBackground can only be passed from code; a non-null hasBackground overrides the
 * XML background attribute.
 */
class AdComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    listener: Listener? = null,
    hasBackground: Boolean? = null
) : FrameLayout(context, attrs) {

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the events it
     * needs.
     */
    interface Listener {
        fun onLoad(adComponent: AdComponent) {}
        fun onClick(adComponent: AdComponent) {}
    }

    /**
     * Used instead of the configured id whenever isTesting() returns true.
     */
    private val adUnitIdTest = "/6499/example/banner"
    /**
     * Holds the adUnitId attribute, or an empty string when it is absent; load() falls back to it
     * when no id is passed.
     */
    private val adUnitId: String
    private val adView: AdManagerAdView
    /**
     * Set in onAdLoaded; once true, load() returns at once.
     */
    private var isLoaded = false
    private var useLive: Boolean = false

    init {
        val styled = context.obtainStyledAttributes(attrs, R.styleable.AdComponent)

        // orEmpty turns a missing attribute into "", which load() treats as no id.
        val adId = styled.getString(R.styleable.AdComponent_adUnitId).orEmpty()
        adUnitId = adId

        val autoLoad = styled.getBoolean(R.styleable.AdComponent_load, false)
        // Example: hasBackground = true from code wins even if the XML says false; null reads the
        // attribute, which defaults to false.
        val bg = hasBackground ?: styled.getBoolean(R.styleable.AdComponent_background, false)
        val sizeStr = styled.getString(R.styleable.AdComponent_adSize).orEmpty()
        // Only the exact string "300x250" selects the medium rectangle; any other value, including
        // empty, gives the standard banner.
        val adSize =
            if (sizeStr == "300x250") AdSize.MEDIUM_RECTANGLE else AdSize.BANNER
        // All attribute reads happen before recycle, because the typed array must not be used
        // afterwards.
        styled.recycle()

        // Together with blocking descendant focus, this keeps focus navigation from landing on the
        // ad or its children.
        isFocusable = false
        isFocusableInTouchMode = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        adView = AdManagerAdView(context).apply {
            setAdSizes(adSize)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    isLoaded = true
                    // The card background appears only after a successful fill, so an empty slot
                    // shows nothing.
                    if (bg) showBackground()
                    listener?.onLoad(this@AdComponent)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Clears any background, but padding set by showBackground is left in place.
                    background = null
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                    listener?.onClick(this@AdComponent)
                }

                override fun onAdClosed() {
                }
            }
        }
        addView(adView)
        // Auto-load passes null, so it uses the attribute id; it runs after the ad view has been
        // added.
        if (autoLoad) load(null)
    }

    fun setAdSize(adSize: AdSize) {
        adView.setAdSizes(adSize)
    }

    @JvmOverloads
    fun load(
        adUnitId: String? = null,
        properties: Properties? = null
    ) {
        if (isLoaded) return
        // Example: with a null argument and an empty attribute id, this returns without a request;
        // after a request, the non-empty view id blocks any repeat.
        if (!adView.adUnitId.isNullOrEmpty() || (adUnitId.isNullOrEmpty() && this.adUnitId.isEmpty())) return

        // A non-null argument wins over the attribute, even when it is an empty string.
        adView.adUnitId = if (isTesting()) adUnitIdTest else {
            adUnitId ?: this.adUnitId
        }

        // With null properties, the request carries no targeting and no keywords.
        val request = AdManagerAdRequest.Builder().apply {
            properties?.customTargeting?.forEach { (key, value) -> addCustomTargeting(key, value) }
            properties?.keywords?.forEach { addKeyword(it) }
        }.build()
        adView.loadAd(request)
    }

    fun pause() = adView.pause()
    fun resume() = adView.resume()

    private fun showBackground() {
        // Only the night bits of uiMode are compared, so other mode flags don't affect the result.
        val isDarkTheme =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // dp(0) is 0, so the corners are square and the shadow clip is a plain rectangle.
        val cornerRadius = dp(0).toFloat()
        val contentPadding = dp(12)
        // Dark theme gets a thicker shadow with a light tint; both colours use alpha 0x22.
        val shadowHeight = dp(if (isDarkTheme) 4 else 2).toFloat()
        val shadowColor = if (isDarkTheme) 0x22FFFFFF else 0x22000000

        // The solid fill is drawn first, then the shadow layer on top of it.
        background = LayerDrawable(
            arrayOf(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    this.cornerRadius = cornerRadius
                    setColor(ResourceUtil.getColorFromAttr(R.attr.htt_ad_bg))
                },
                // Inner shadows along the top and bottom edges, fading to transparent.
                object : Drawable() {
                    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.FILL
                    }
                    private val clipPath = Path()
                    private val rectF = RectF()

                    // The clip path is rebuilt only when the bounds change, not on every draw.
                    override fun onBoundsChange(bounds: Rect) {
                        super.onBoundsChange(bounds)
                        rectF.set(bounds)
                        clipPath.reset()
                        clipPath.addRoundRect(
                            rectF,
                            cornerRadius,
                            cornerRadius,
                            Path.Direction.CW
                        )
                    }

                    override fun draw(canvas: Canvas) {
                        val save = canvas.save()
                        canvas.clipPath(clipPath)

                        // Fades from shadowColor at the top edge to transparent (0) shadowHeight
                        // below it; CLAMP holds the end colours outside that band.
                        paint.shader = LinearGradient(
                            0f,
                            rectF.top,
                            0f,
                            rectF.top + shadowHeight,
                            shadowColor,
                            0,
                            Shader.TileMode.CLAMP
                        )
                        canvas.drawRect(
                            rectF.left,
                            rectF.top,
                            rectF.right,
                            rectF.top + shadowHeight,
                            paint
                        )

                        // Mirrors the top shadow, fading upward from the bottom edge.
                        paint.shader = LinearGradient(
                            0f,
                            rectF.bottom,
                            0f,
                            rectF.bottom - shadowHeight,
                            shadowColor,
                            0,
                            Shader.TileMode.CLAMP
                        )
                        canvas.drawRect(
                            rectF.left,
                            rectF.bottom - shadowHeight,
                            rectF.right,
                            rectF.bottom,
                            paint
                        )

                        paint.shader = null

                        // Restoring to the saved count removes the clip before the next layer
                        // draws.
                        canvas.restoreToCount(save)
                    }

                    // Alpha and colour filter apply only to the shadow paint, not to the fill
                    // layer.
                    override fun setAlpha(alpha: Int) = run { paint.alpha = alpha }
                    override fun setColorFilter(f: ColorFilter?) = run { paint.colorFilter = f }
                    override fun getOpacity() = PixelFormat.TRANSLUCENT
                }
            )
        )

        clipToPadding = false
        // Example: at density 2.0 the 12dp padding is 24px, insetting the ad inside the card.
        setPadding(contentPadding, contentPadding, contentPadding, contentPadding)
    }

    /**
     * toInt truncates, so 2dp at density 1.5 becomes 3px and 0dp is always 0.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)
            .toInt()

    // When true, the test ad unit is used instead of the configured one.
    private fun isTesting(): Boolean = false

    data class Properties @JvmOverloads constructor(
        val customTargeting: Map<String, String> = emptyMap(),
        val keywords: Set<String> = emptySet()
    ) {
        companion object {
            const val KEY_SCHOOL_ID = "schoolId"
            const val KEY_INSTANCE_ID = "instanceId"

            @JvmStatic
            fun builder(): Builder = Builder()
        }

        /**
         * putTarget overwrites an existing key, and addKeyword ignores duplicates because keywords
         * is a set.
         */
        class Builder(
            private val customTargeting: MutableMap<String, String> = mutableMapOf(),
            private val keywords: MutableSet<String> = mutableSetOf()
        ) {
            fun putTarget(key: String, value: String): Builder {
                customTargeting[key] = value
                return this
            }

            fun addKeyword(keyword: String): Builder {
                keywords.add(keyword)
                return this
            }

            /**
             * Copies the collections, so later builder calls leave an already built Properties
             * unchanged.
             */
            fun build(): Properties =
                Properties(
                    customTargeting = customTargeting.toMap(),
                    keywords = keywords.toSet()
                )
        }
    }
}
