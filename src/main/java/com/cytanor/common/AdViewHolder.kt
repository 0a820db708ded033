/*
 * Renders a native ad as a RecyclerView row: init registers the headline, icon and click views
 * with the ad view once, and bind fills them for each ad before attaching it.
 */
package com.cytanor.common

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytanor.databinding.ViewAdHolderBinding
import com.google.android.gms.ads.nativead.NativeAd

class AdViewHolder(
  private val binding: ViewAdHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

  init {
    with(binding.adView) {
      headlineView = binding.adHeadline
      iconView = binding.adIcon
      // The whole row is the click target for the ad.
      callToActionView = itemView
    }
  }

  fun bind(nativeAd: NativeAd) {
    binding.adHeadline.text = nativeAd.headline

    if (nativeAd.icon != null) {
      Glide.with(itemView.context)
          .load(nativeAd.icon?.drawable)
          .circleCrop()
          .into(binding.adIcon)
    } else {
      // A recycled row must not keep the icon of the ad it showed before.
      Glide.with(itemView.context).clear(binding.adIcon)
    }

    binding.adView.setNativeAd(nativeAd)
  }
}
