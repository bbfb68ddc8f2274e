package com.evletia.base_android.core;

/**
 * Môi trường chạy ứng dụng
 *
 * @property DEBUG: môi trường debug
 * @property STAGING: môi trường chuẩn bị lên production
 * @property PRODUCTION: môi trường thật
 */
public enum BuildEnv {
    /**
     * Declared order DEBUG, STAGING, PRODUCTION fixes the order of ordinal() and values().
     */
    DEBUG,
    STAGING,
    PRODUCTION
}
