/*
 * Lets each arrow position prepare how a TooltipView is drawn on a given canvas through one
 * configureDraw call.
 */
package com.tf8.banana.view.tooltip;

import android.graphics.Canvas;

interface ArrowLocation {
    void configureDraw(TooltipView tooltipView, Canvas canvas);
}
