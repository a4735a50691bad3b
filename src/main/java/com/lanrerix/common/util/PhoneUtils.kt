package com.lanrerix.common.util

/**
 * 手机号校验
 */
object PhoneUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    fun isValidPhone(phone: String): Boolean {
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }
}
