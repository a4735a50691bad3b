package com.lanrerix.common.base

/**
 * The model a presenter works on.
 */
abstract class BaseModel<T>
