/*
 * An ImageView whose height follows its width at a 5:8 ratio.
 */
package com.galmeria.helper.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressWarnings("UnusedDeclaration")
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. A width of 400 gives 400 * 2.5 / 4 = 250, truncated to an
        // int.
        int height = (int) (widthSize * 2.5 / 4);
        setMeasuredDimension(widthSize, height);
    }
}
