/*
 * Binding adapters that render VIP pricing: visibility of price views, badge images, per-day,
 * monthly, original and pay-price text, and the buy button label. Most fetch a price item from
 * VipPriceProvider for a VIP type and two promotion flags, then truncate or format its payPrice,
 * priceValue1 or priceValue2. Adapters without a vipType attribute take the type from
 * getPriceTier, and the same A/B/C group also picks their string resources. The button label and
 * the monthly text also read the current user's VIP state.
 */
package ui.binding

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.image3.loadPlaceholderImage
import app.prefs3.AbTestGroup
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.veldato.VipPriceProvider
import app.util.TextResources
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnVipType
import java.util.Locale

/**
 * VIP價格相關的Data Binding Adapter
 */

object VipPriceBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["showPromotion", "viptype", "vipType", "showPromotion1"],requireAll = false)
    fun setVipVisibility(view: View, showPromotion: Boolean, vipType: EnVipType,vipType1:EnVipType,showPromotion1:Boolean){
        // The pay price is truncated with toInt before the compare. Differing type attributes
        // always show the view; with equal types, 57.9 becomes 57 and shows, while 58.0 hides it.
        val payCount = VipPriceProvider.getPriceItem(vipType, showPromotion, showPromotion1)
            .payPrice.toInt()
        when{
            vipType != vipType1 -> {
                view.visibility = View.VISIBLE
            }
            payCount <58 -> view.visibility = View.VISIBLE
            else -> view.visibility = View.GONE
        }
    }

    /**
     * 設置VIP角標圖片 - 稱號和角標界面下的促銷角標
     * 根據ab實驗分組和促銷狀態顯示不同的角標
     */
    @JvmStatic
    @BindingAdapter(value = ["showPromotion"],requireAll = false)
    fun setVipBadge(view: ImageView, showPromotion: Boolean) {
        // getPriceTier returns C, so the promotion badge mipmap is set. The other branches load
        // the corner image through setVipCornerImage.
        when (getPriceTier()) {
            AbTestGroup.C -> {
                // 組C：使用新促銷角標
                view.setImageResource(R.mipmap.bg_sttviptitle_44)
            }
            AbTestGroup.A, AbTestGroup.B -> {
                // 組A/B：根據促銷狀態設置角標
                setVipCornerImage(showPromotion,view)
            }
            else -> {
                setVipCornerImage(showPromotion,view)
            }
        }
    }


    /**
     * 獲取當前價格層級
     */
    private fun getPriceTier(): AbTestGroup {
        // Fixed value, so every adapter here that branches on the tier takes its C case, e.g.
        // H5_VIP_TWO_YEAR and the non-B strings.
        return AbTestGroup.C
    }

    /**
     * 設置每天價格文本
     */
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1"],requireAll = false)
    fun setPriceTierPerDay(view: TextView, showPromotion: Boolean,showPromotion1:Boolean) {
        val priceTier = getPriceTier()

        // 根據分組選擇對應的VIP類型
        val vipType = when (priceTier) {
            AbTestGroup.B -> EnVipType.H5_VIP_FOREVER
            AbTestGroup.C -> EnVipType.H5_VIP_TWO_YEAR
            else -> EnVipType.H5_VIP_TWO_YEAR
        }

        // The promotion flags go to getPriceItem as showPromotion1 first, then showPromotion; the
        // price adapters below pass them in the same order.
        val priceItem = VipPriceProvider.getPriceItem(vipType, showPromotion1, showPromotion)

        val formatText = if(priceTier == AbTestGroup.B){
            TextResources.getStringById(R.string.per_day_01f)
        }else{
            TextResources.getStringById(R.string.str_vip_everyday_ab)
        }

        // priceValue2 fills the single placeholder of the chosen format string.
        val formattedText = String.format(formatText, priceItem.priceValue2)
        view.text = formattedText
    }

    /**
     *  設置帶￥的支付價格文本
     */
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1"],requireAll = false)
    fun setPriceWithYuan(view: TextView, showPromotion: Boolean,showPromotion1: Boolean) {
        val priceTier = getPriceTier()

        // 根據分組選擇對應的VIP類型
        val vipType = when (priceTier) {
            AbTestGroup.B -> EnVipType.H5_VIP_FOREVER
            AbTestGroup.C -> EnVipType.H5_VIP_TWO_YEAR
            else -> EnVipType.H5_VIP_TWO_YEAR
        }

        val priceItem = VipPriceProvider.getPriceItem(vipType, showPromotion1,showPromotion)

        val formatText = if(priceTier == AbTestGroup.B){
            TextResources.getStringById(R.string.str_vip_abtest_b_banner)
        }else{
            TextResources.getStringById(R.string.str_vip_abtest_c_banner)
        }

        // The truncated pay price goes between the yuan sign and the banner suffix, e.g. 199.9
        // gives "￥199" followed by the suffix.
        val formattedText = "￥" + priceItem.payPrice.toInt().toString() + formatText
        view.text = formattedText
    }

    /**
     * 設置原價格文本
     */
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1"],requireAll = false)
    fun setOriginalPrice(view: TextView, showPromotion: Boolean,showPromotion1: Boolean) {
        val priceTier = getPriceTier()

        // 根據分組選擇對應的VIP類型
        val vipType = when (priceTier) {
            AbTestGroup.B -> EnVipType.H5_VIP_FOREVER
            AbTestGroup.C -> EnVipType.H5_VIP_TWO_YEAR
            else -> EnVipType.H5_VIP_TWO_YEAR
        }

        val priceItem = VipPriceProvider.getPriceItem(vipType, showPromotion1, showPromotion)

        // Forces the view visible on each bind, even if something else hid it.
        view.visibility = View.VISIBLE
        view.text = priceItem.priceValue1.toInt().toString()
        // The assignment replaces all paint flags with strike-through plus anti-aliasing and drops
        // any others already on the view.
        view.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    @JvmStatic
    @BindingAdapter(value = ["vipType","showPromotion"],requireAll = false)
    fun setDiscountText(view: TextView, vipType: EnVipType, showPromotion: Boolean) {
        val currentDiscountPrice = VipPriceProvider.getDiscountAmount(vipType, showPromotion)
        // Formats with the default locale, so the digits follow the device setting.
        view.text = String.format(Locale.getDefault(),"-￥%d",currentDiscountPrice)
    }


    /**
     * 设置vip按钮文案
     */
    @JvmStatic
    @BindingAdapter(value = ["showVipBg"])
    fun setVipButtonText(view: TextView, showVipBg :Boolean) {
        if (showVipBg) {
            // Only a VIP user with showVipBg set gets the promotion-detail label; every other
            // combination shows the buy label.
            if (UserSession.getInstance().isVip) {
                view.setText(R.string.str_vip_promotion_detail_ok)
            } else {
                view.setText(R.string.str_vip_buy_btn)
            }
        } else {
            view.setText(R.string.str_vip_buy_btn)
        }
    }
    // 设置删除价格
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1","vipType"],requireAll = false)
    fun setDiscountLabel(view: TextView, showPromotion: Boolean, showPromotion1: Boolean,vipType1: EnVipType) {
        val vipType = vipType1
        val result = VipPriceProvider.getPriceItem(vipType, showPromotion1,showPromotion)
        // Same below-58 rule as setVipVisibility, without the type comparison. When hidden, the
        // text and paint flags keep their earlier values.
        val showIt = result.payPrice.toInt() < 58
        view.visibility = if (showIt) View.VISIBLE else View.GONE
        if (showIt) {
            view.text = result.priceValue1.toInt().toString()
            view.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
    }

    // 设置月费文本
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1","vipType"],requireAll = false)
    fun setMonthlyPriceText(view: TextView, showPromotion: Boolean, showPromotion1: Boolean, vipType: EnVipType) {
        val currentPrice = VipPriceProvider.getPriceItem(vipType, showPromotion1,showPromotion)
        // Only promotion plus VIP uses the per-three-day string; all other cases use the per-month
        // string. payPrice goes to the format unrounded.
        if(showPromotion){
            if(UserSession.getInstance().isVip()){
                view.text = String.format(TextResources.getStringById(R.string.payb_per_three_day),currentPrice.payPrice)
            }else{
                view.text = String.format(TextResources.getStringById(R.string.payb_per_mouth),currentPrice.payPrice)
            }
        }else{
            view.text = String.format(TextResources.getStringById(R.string.payb_per_mouth),currentPrice.payPrice)
        }
    }

    // 设置每日价格文本
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1","vipType"],requireAll = false)
    fun setPerDayPriceText(view: TextView, showPromotion: Boolean, showPromotion1: Boolean, vipType: EnVipType) {
        val currentPrice = VipPriceProvider.getPriceItem(vipType, showPromotion1,showPromotion)
        // Same per-day format as group B in setPriceTierPerDay, but priced for the bound vipType.
        view.text = String.format(TextResources.getStringById(R.string.per_day_01f), currentPrice.priceValue2)
    }

    // 设置原始价格文本
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1","vipType"],requireAll = false)
    fun setOriginalPriceText(view: TextView, showPromotion: Boolean, showPromotion1: Boolean, vipType: EnVipType) {
        val currentPrice = VipPriceProvider.getPriceItem(vipType, showPromotion1,showPromotion)
        view.visibility = View.VISIBLE
        view.text = currentPrice.priceValue1.toInt().toString()
        view.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
    }

    // 设置支付价格文本
    @JvmStatic
    @BindingAdapter(value = ["showPromotion","showPromotion1","vipType"],requireAll = false)
    fun setPayPriceText(view: TextView, showPromotion: Boolean, showPromotion1: Boolean, vipType: EnVipType) {
        val currentPrice = VipPriceProvider.getPriceItem(vipType, showPromotion1, showPromotion).payPrice
        // Always appends the group B banner text, whatever getPriceTier returns.
        view.text = "￥" + currentPrice.toInt().toString() + TextResources.getStringById(R.string.str_vip_abtest_b_banner)
    }

    // VIP角标
    private fun setVipCornerImage(showPromotion: Boolean,view:ImageView){
        if(showPromotion){
            // With a promotion, the corner image URL comes from the online config and a local
            // drawable serves as the placeholder; otherwise a fixed local mipmap is used.
            view.loadPlaceholderImage(AppSettings.getInstance().onlineConfig.specialPromotionBuyYearCorner,R.drawable.bg_sttviptitle_18)
        }else{
            view.setImageResource(R.mipmap.bg_stt_bg_vip_normal)
        }

    }
}
