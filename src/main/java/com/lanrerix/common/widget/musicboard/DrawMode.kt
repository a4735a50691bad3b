/*
 * Pairs each board drawing mode, pen or eraser, with a numeric type code.
 */
package com.lanrerix.common.widget.musicboard

enum class DrawMode constructor(val type: Int){
    PAINT(1),//画笔
    ERASER(2)//橡皮擦
}
