/*
 * Binds a Google Mobile Ads native ad into a RecyclerView row, reaching the row's views through
 * LayoutContainer synthetic references. The caller passes both the ad and the NativeAdView that
 * wraps the row. bind must run for every new ad, because it both fills the texts and registers the
 * asset views.
 */
package com.cytanor.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.view_ad_native_channel.*

/**
 * Row of view_ad_native_channel that shows a native ad between channel rows.
 */
class ViewHolderNativeAdChannel(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Fills the row with the ad and registers its views on adView; the whole row is the call to
     * action.
     */
    fun bind(nativeAd: NativeAd, adView: NativeAdView) {
        adHeadline.text = nativeAd.headline
        adBody.text = nativeAd.body

        // With no icon, adIcon is left as it is.
        if (nativeAd.icon != null) {
            Glide.with(itemView.context)
                .load(nativeAd.icon?.drawable)
                .circleCrop()
                .into(adIcon)
        }

        adView.headlineView = adHeadline
        adView.bodyView = adBody
        adView.iconView = adIcon
        adView.callToActionView = itemView
        // Called last, so the ad is attached to a view whose headline, body, icon and action views
        // are already set.
        adView.setNativeAd(nativeAd)
    }
}
