/*
 * A plain FrameLayout subclass with only the constructor that XML inflation uses, so layouts can
 * name it. AdMobManager places list-row native ads inside it.
 */
package com.mivorio.dev540689.app553951.AdManager.NativeTemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a list row that an AdMob native ad is shown in.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
