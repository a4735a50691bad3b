/*
 * Builds a "class.method().Lline" tag from the stack, and each log method calls getCallerLocation
 * so the tag points at the code that logged.
 */
package com.lanrerix.common.util

object CallerLogger {

    fun logDebug(message:String) {
        getCallerLocation() // 获取调用者位置
    }

    fun logInfo(message:String) {
        getCallerLocation() // 获取调用者位置
    }

    fun logError(message:String) {
        getCallerLocation() // 获取调用者位置
    }

    // 获取调用者位置，格式为 类名.方法名().L行号
    fun getCallerLocation(): String {
        val stackTrace = Throwable().fillInStackTrace().stackTrace
        // Index 0 is this method, 1 its direct caller such as logInfo, and 2 the frame above that.
        val callerStackTraceElement = stackTrace[2]
        val className = callerStackTraceElement.className
        val moduleIndex = className.indexOf(".")
        // Keeps the text from the first dot on, so "com.a.B" becomes ".a.B" and the result reads
        // ".a.B.run().L5".
        val module = className.substring(moduleIndex)
        val methodName = callerStackTraceElement.methodName
        val lineNumber = callerStackTraceElement.lineNumber
        return "$module.$methodName()" + ".L" + lineNumber
    }
}
