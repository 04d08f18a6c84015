package ads.sdk.util

import java.math.BigDecimal

object PreciseMath {
    @JvmField
    var encodedValue = "hugtf"
    // 默认除法运算精度
    const val DEF_DIV_SCALE: Int = 10
    /**
     * 提供精确加法计算的add方法 
     * @param first  被加数 
     * @param second  加数   
     * @return 两个参数的和
     */
    fun add(first: Double, second: Double): Double {
        // Building from toString() keeps the shortest decimal form, so add(0.1, 0.2) gives 0.3,
        // not 0.30000000000000004. NaN or infinite input throws NumberFormatException.
        val m1: BigDecimal = BigDecimal(first.toString())
        val m2: BigDecimal = BigDecimal(second.toString())
        return m1.add(m2).toDouble()
    }

    /**
     * 提供精确除法计算的div方法
     * @param dividend  被除数
     * @param divisor  除数
     * @return 两个参数的商
     */
    @JvmOverloads
    fun div(dividend: Double, divisor: Double, scale: Int = DEF_DIV_SCALE): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        val m1: BigDecimal = BigDecimal(dividend.toString())
        val m2: BigDecimal = BigDecimal(divisor.toString())
        // Rounds half up to scale digits: div(2.0, 3.0, 2) = 0.67. A zero divisor throws
        // ArithmeticException.
        return m1.divide(m2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 提供精确乘法计算的mul方法
     * @param first 被乘数
     * @param second 乘数
     * @return 两个参数的积
     */
    fun mul(first: Double, second: Double): Double {
        val m1: BigDecimal = BigDecimal(first.toString())
        val m2: BigDecimal = BigDecimal(second.toString())
        return m1.multiply(m2).toDouble()
    }

    /**
     * 提供精确求四舍五入Long值的mulRound方法
     *
     * @param first  被乘数
     * @param second 乘数
     * @return 两个参数乘积的四舍五入Long值
     */
    fun mulRound(first: Double, second: Double): Long {
        val m1: BigDecimal = BigDecimal(first.toString())
        val m2: BigDecimal = BigDecimal(second.toString())
        // Math.round rounds halves toward positive infinity: mulRound(2.5, 1.0) = 3,
        // mulRound(-2.5, 1.0) = -2.
        return Math.round(m1.multiply(m2).toDouble())
    }

    /**
     * 提供精确的小数位四舍五入处理的round方法
     * @param v  需要四舍五入的数字
     * @param scale  小数精确位数,小数点后保留的位数
     */
    fun round(v: Double, scale: Int): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        val b: BigDecimal = BigDecimal(v.toString())
        val one: BigDecimal = BigDecimal("1")
        // Dividing by one only sets the scale with half-up rounding: round(2.345, 2) = 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 提供精确减法运算的sub方法
     * @param first  被减数
     * @param second  减数
     * @return 两个参数的差
     */
    fun sub(first: Double, second: Double): Double {
        val m1: BigDecimal = BigDecimal(first.toString())
        val m2: BigDecimal = BigDecimal(second.toString())
        return m1.subtract(m2).toDouble()
    }

}
