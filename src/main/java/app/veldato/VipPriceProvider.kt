/*
 * Builds the price item and the discount amount shown for each membership type. Values depend on
 * the user's VIP status, renewal acceptance, coupon ownership, whether the entry is a jump, and an
 * A/B/C test group. getPriceItem and getDiscountAmount both pin the two forever types to group C
 * and otherwise ask AbTestManager for the group. getPriceItem then routes through
 * priceConfigSwitch to either the coupon table or the regular table. getDiscountAmount picks
 * between a fixed jump discount and a three-way CouponValues lookup, recomputing everything from
 * the singletons on each call.
 */
package app.veldato

import app.pay.PayDataUtil
import app.prefs3.AbTestGroup
import app.prefs3.AbTestManager
import app.prefs3.AppSettings
import app.prefs3.UserSession
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.data.items.config.LocalPriceItem

object VipPriceProvider {
    /**
     * These singletons are fetched on first use, so none is touched until a price or discount is
     * requested.
     */
    private val vipManager by lazy { AbTestManager.instance }
    private val priceConfig by lazy { AppSettings.getInstance() }
    private val vipInfo by lazy { UserSession.getInstance() }

    /**
     * When true, the month and forever branches swap in alternate pay keys; it starts false.
     */
    private var debugMode = false

    /**
     * Forever types ignore the live test group and always price as group C. For example,
     * H5_VIP_FOREVER with usePay false, isJump true and no mandatory payment yields 148.
     */
    fun getPriceItem(type: EnVipType, isJump: Boolean, usePay: Boolean): LocalPriceItem {
        return if (type == EnVipType.H5_VIP_FOREVER || type == EnVipType.VIP_FOREVER) {
            priceConfigSwitch(type, isJump, usePay, AbTestGroup.C)
        } else {
            priceConfigSwitch(type, isJump, usePay, vipManager.getTestGroup())
        }
    }

    /**
     * A VIP arriving by jump gets the fixed getCouponDiscount value; everyone else gets one of the
     * three CouponValues fields.
     */
    fun getDiscountAmount(type: EnVipType, isJump: Boolean): Int {
        val hasPayData = PayDataUtil.hasAnyCoupon()
        // A VIP who has not accepted renewal counts as mandatory payment, which outranks coupon
        // ownership in the final choice.
        val isMandatoryPayment = vipInfo.isVip() && !PayDataUtil.hasRenewalAccepted()
        val group = if (type == EnVipType.H5_VIP_FOREVER || type == EnVipType.VIP_FOREVER) {
            AbTestGroup.C
        } else {
            vipManager.getTestGroup()
        }

        // This check runs before the CouponValues lookup, so for a jumping VIP neither mandatory
        // payment nor coupons matter; H5_VIP_TWO_YEAR returns 50 here.
        if (isJump && vipInfo.isVip()) {
            return getCouponDiscount(type, group)
        }
        val values = getCouponValues(type, group)
        // Precedence is mandatory payment, then coupon, then none. For example, a non-VIP choosing
        // H5_VIP_TWO_YEAR gets 100 with a coupon and 50 without.
        return if (isMandatoryPayment) values.authNotRenewalValue else if (hasPayData) values.hasCouponValue else values.noCouponValue
    }

    /**
     * Discount for each payment situation: a VIP without renewal acceptance, a user holding a
     * coupon, and a user holding none.
     */
    data class CouponValues(
        val authNotRenewalValue: Int,
        val hasCouponValue: Int,
        val noCouponValue: Int
    )

    /**
     * Only H5_VIP_FOREVER depends on the group. Every other type outside the month and two-year
     * cases, VIP_FOREVER included, falls to the 50/100/50 default.
     */
    private fun getCouponValues(type: EnVipType, group: AbTestGroup?): CouponValues {
        return when (type) {
            EnVipType.VIP_ONE_MONTH, EnVipType.H5_VIP_ONE_MONTH -> {
                CouponValues(
                    authNotRenewalValue = 0,
                    hasCouponValue = 20,
                    noCouponValue = 0
                )
            }
            EnVipType.H5_VIP_TWO_YEAR -> {
                CouponValues(
                    authNotRenewalValue = 50,
                    hasCouponValue = 100,
                    noCouponValue = 50
                )
            }
            EnVipType.H5_VIP_FOREVER -> {
                if (group == AbTestGroup.C) {
                    CouponValues(
                        authNotRenewalValue = 100,
                        hasCouponValue = 150,
                        noCouponValue = 100
                    )
                } else {
                    CouponValues(
                        authNotRenewalValue = 150,
                        hasCouponValue = 200,
                        noCouponValue = 150
                    )
                }
            }
            else -> CouponValues(
                authNotRenewalValue = 50,
                hasCouponValue = 100,
                noCouponValue = 50
            )
        }
    }

    /**
     * Maps groups B and C to their own values and anything else, null included, to valueA. Where a
     * caller passes one value three times, the group has no effect on the result.
     */
    private fun <T> pickGroupValue(
        group: AbTestGroup?,
        valueA: T,
        valueB: T,
        valueC: T
    ): T = when (group) {
        AbTestGroup.B -> valueB
        AbTestGroup.C -> valueC
        else -> valueA
    }

    /**
     * Fixed discount for a jumping VIP. VIP_FOREVER reaches the else branch with group C forced by
     * getDiscountAmount and gets 0, while other unlisted types get 0 or 50 depending on the group.
     */
    private fun getCouponDiscount(type: EnVipType, group: AbTestGroup?): Int {
        return when (type) {
            EnVipType.VIP_ONE_MONTH, EnVipType.H5_VIP_ONE_MONTH -> 20
            EnVipType.H5_VIP_TWO_YEAR -> 50
            EnVipType.H5_VIP_FOREVER -> {
                if (group == AbTestGroup.C) {
                    100
                } else {
                    150
                }
            }
            else -> {
                if (group == AbTestGroup.C) {
                    0
                } else {
                    50
                }
            }
        }
    }

    /**
     * Regular price table, used when usePay is false. Each branch computes mandatoryPayment (a VIP
     * without renewal acceptance), which takes precedence over isJump. Only the month, two-year
     * and H5 forever types are accepted; any other type throws IllegalArgumentException.
     */
    private fun buildPriceItem(
        type: EnVipType,
        isJump: Boolean,
        useAbTest: AbTestGroup?
    ): LocalPriceItem {
        return when (type) {
            EnVipType.VIP_ONE_MONTH, EnVipType.H5_VIP_ONE_MONTH -> {
                val isVip = vipInfo.isVip()
                val mandatoryPayment = isVip && !PayDataUtil.hasRenewalAccepted()
                val normalPrice = 58.0f
                val authPrice = 38.0f
                // Mandatory payment is checked before isJump, so a non-renewing VIP arriving by
                // jump gets the same key as the default branch.
                val buIdA = when {
                    mandatoryPayment -> {
                        if (debugMode) "BEE7B3DAD99DAB821AD0843D48B7C721"
                        else "477EC74F351A992D1AD0843D48B7C721"
                    }
                    isJump -> if (!debugMode) "A1ACD816FF105A7C1AD0843D48B7C721" else "BEE7B3DAD99DAB821AD0843D48B7C721"
                    else -> if (debugMode) "BEE7B3DAD99DAB821AD0843D48B7C721" else "477EC74F351A992D1AD0843D48B7C721"
                }
                // Only a jump without mandatory payment pays 38. For example, a non-VIP jumping in
                // pays 38, while a non-renewing VIP jumping in pays 58.
                val finalPayPrice = if (!mandatoryPayment && isJump) {
                    authPrice
                } else {
                    normalPrice
                }
                LocalPriceItem(
                    payId = type,
                    payKey = pickGroupValue(useAbTest, buIdA, buIdA, buIdA),
                    payPrice = finalPayPrice,
                    priceValue1 = normalPrice,
                    priceValue2 = 4.08f
                )
            }
            EnVipType.H5_VIP_TWO_YEAR -> {
                val isVip = vipInfo.isVip()
                val mandatoryPayment = isVip && !PayDataUtil.hasRenewalAccepted()
                val normalPrice = 148.0f
                val fakePrice = 198.0f
                val buIdA: String
                val payPrice: Float
                val oneDayPrice: Float
                // The 148 price and 6.16 daily figure apply when payment is mandatory or there is
                // no jump. Only a jump without mandatory payment drops to 98 and 4.08.
                if (mandatoryPayment || !isJump) {
                    buIdA = "B9C9B118A99B7BABF5CB88BF770AA94D"
                    payPrice = normalPrice
                    oneDayPrice = 6.16f
                } else {
                    buIdA = "EEA6043396552DF642BF24C42D61E3D9"
                    payPrice = 98.0f
                    oneDayPrice = 4.08f
                }
                LocalPriceItem(
                    payId = type,
                    payKey = pickGroupValue(useAbTest, buIdA, buIdA, buIdA),
                    payPrice = payPrice,
                    priceValue1 = fakePrice,
                    priceValue2 = oneDayPrice
                )
            }
            EnVipType.H5_VIP_FOREVER -> {
                val buIdPrice98 = if (debugMode) "BEE7B3DAD99DAB82C7955C0BFA6687A1" else "460081982444B26864C97DBEA968AAB4"
                val buIdPrice148 = if (debugMode) "BEE7B3DAD99DAB82C7955C0BFA6687A1" else "EA39F8A1E8A03586640AAC3A1F12531C"
                val buIdPrice198 = if (debugMode) "BEE7B3DAD99DAB82C7955C0BFA6687A1" else "A52F7E1C87162B43640AAC3A1F12531C"
                val mandatoryPayment = vipInfo.isVip() && !PayDataUtil.hasRenewalAccepted()
                // Keys and prices below follow the same branch order, so each key matches its
                // price. For example, group C with mandatory payment gets the 198 key and a price
                // of 198.
                val buIdA = if (mandatoryPayment) {
                    pickGroupValue(useAbTest, buIdPrice148, buIdPrice148, buIdPrice198)
                } else if (isJump) {
                    pickGroupValue(useAbTest, buIdPrice98, buIdPrice98, buIdPrice148)
                } else {
                    pickGroupValue(useAbTest, buIdPrice148, buIdPrice148, buIdPrice198)
                }
                val price = if (mandatoryPayment) {
                    pickGroupValue(useAbTest, 148f, 148f, 198f)
                } else if (isJump) {
                    pickGroupValue(useAbTest, 98f, 98f, 148f)
                } else {
                    pickGroupValue(useAbTest, 148f, 148f, 198f)
                }
                LocalPriceItem(
                    payId = type,
                    payKey = buIdA,
                    payPrice = price,
                    priceValue1 = 298f,
                    priceValue2 = 0.01f
                )
            }
            else -> throw IllegalArgumentException("Unknown membership type")
        }
    }

    /**
     * Coupon price table, used when usePay is true. It ignores isJump and renewal acceptance,
     * branching only on type, VIP status and group. Unlisted types throw IllegalArgumentException.
     */
    private fun buildCouponPriceItem(type: EnVipType, group: AbTestGroup?): LocalPriceItem {
        return when (type) {
            EnVipType.VIP_ONE_MONTH, EnVipType.H5_VIP_ONE_MONTH -> {
                val buId = if (debugMode) "BEE7B3DAD99DAB821AD0843D48B7C721" else "A1ACD816FF105A7C1AD0843D48B7C721"
                LocalPriceItem(
                    payId = type,
                    payKey = pickGroupValue(group, buId, buId, buId),
                    payPrice = pickGroupValue(group, 38f, 38f, 38f),
                    priceValue1 = 58f,
                    priceValue2 = 4.08f
                )
            }
            EnVipType.H5_VIP_TWO_YEAR -> {
                // VIPs get the 148 two-year price and non-VIPs get 98, whatever the group.
                if (vipInfo.isVip()) {
                    LocalPriceItem(
                        payId = type,
                        payKey = pickGroupValue(group, "B9C9B118A99B7BABF5CB88BF770AA94D", "B9C9B118A99B7BABF5CB88BF770AA94D", "B9C9B118A99B7BABF5CB88BF770AA94D"),
                        payPrice = pickGroupValue(group, 148f, 148f, 148f),
                        priceValue1 = 198f,
                        priceValue2 = 6.16f
                    )
                } else {
                    LocalPriceItem(
                        payId = type,
                        payKey = pickGroupValue(group, "EEA6043396552DF642BF24C42D61E3D9", "EEA6043396552DF642BF24C42D61E3D9", "EEA6043396552DF642BF24C42D61E3D9"),
                        payPrice = pickGroupValue(group, 98f, 98f, 98f),
                        priceValue1 = 198f,
                        priceValue2 = pickGroupValue(group, 4.08f, 4.08f, 4.08f)
                    )
                }
            }
            EnVipType.H5_VIP_FOREVER -> {
                // Group C moves both tiers up: the VIP price goes from 148 to 198 and the non-VIP
                // price from 98 to 148, each with a matching key.
                if (vipInfo.isVip()) {
                    LocalPriceItem(
                        payId = type,
                        payKey = pickGroupValue(group, "EA39F8A1E8A03586640AAC3A1F12531C", "EA39F8A1E8A03586640AAC3A1F12531C", "A52F7E1C87162B43640AAC3A1F12531C"),
                        payPrice = pickGroupValue(group, 148f, 148f, 198f),
                        priceValue1 = 298f,
                        priceValue2 = 0.01f
                    )
                } else {
                    LocalPriceItem(
                        payId = type,
                        payKey = pickGroupValue(group, "460081982444B26864C97DBEA968AAB4", "460081982444B26864C97DBEA968AAB4", "EA39F8A1E8A03586640AAC3A1F12531C"),
                        payPrice = pickGroupValue(group, 98f, 98f, 148f),
                        priceValue1 = 298f,
                        priceValue2 = 0.01f
                    )
                }
            }
            else -> throw IllegalArgumentException("Unknown membership type")
        }
    }

    private fun priceConfigSwitch(
        type: EnVipType,
        isJump: Boolean,
        usePay: Boolean,
        useAbTest: AbTestGroup?
    ): LocalPriceItem {
        // usePay selects the coupon table, where isJump is dropped; otherwise the regular table
        // applies.
        return if (usePay) {
            buildCouponPriceItem(type, useAbTest)
        } else {
            buildPriceItem(type, isJump, useAbTest)
        }
    }
}
