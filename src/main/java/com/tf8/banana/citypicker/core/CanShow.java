/*
 * Contract for a view that reports whether it is showing and can hide itself.
 */
package com.tf8.banana.citypicker.core;

/**
 * 显示VIEW条件
 *
 */
public interface CanShow {
    boolean isShow();
    void hide();
}
