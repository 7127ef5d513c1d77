/*
 * Binds banner pages for the banner library's carousel, showing either a Lottie animation or a
 * static image for each item. Each holder inflates its own layout, and bind switches visibility
 * and content by the item's type.
 */
package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LottieImageBinding
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerPagerAdapter(list: List<MainBannerBean>) : BannerAdapter<MainBannerBean, BannerPagerAdapter.BannerViewHolder>(list) {
    override fun onBindView(holder: BannerViewHolder, data: MainBannerBean?, position: Int, size: Int) {
        // A null item skips binding, so a recycled holder keeps whatever it showed before.
        data?.let { holder.bind(it) }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(parent)
    }

    inner class BannerViewHolder(
        parent: ViewGroup,
        private val binding: LottieImageBinding = LottieImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MainBannerBean) {
            // Both views are set on every bind because holders are reused, and an item of one type
            // must hide the other type's view.
            binding.animationView.visibility = if(item.type == BannerType.JSON_ANIMATION) View.VISIBLE else View.GONE
            binding.imageView.visibility = if(item.type == BannerType.STATIC_IMAGE) View.VISIBLE else View.GONE
            when(item.type){
                BannerType.JSON_ANIMATION ->{
                    // Null file or folder names leave the earlier animation settings in place.
                    item.jsonFileName?.let{
                        binding.animationView.setAnimation(it)
                    }
                    item.imageFolder?.let{
                        binding.animationView.setImageAssetsFolder(it)
                    }
                }
                BannerType.STATIC_IMAGE ->{
                    item.imageRes?.let{
                        // Loading through itemView ties the request to the view, and Glide
                        // replaces any earlier load into the same ImageView.
                        Glide.with(itemView)
                            .load(it)
                            .into(binding.imageView)
                    }
                }
            }
        }
    }
}
