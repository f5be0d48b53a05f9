/*
 * A square ImageView that can be checked. Checking adds the platform checked state to its drawable
 * state, so state-list drawables can change its look.
 */
package com.galmeria.helper.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class SquareImageView extends ImageView implements Checkable {
    private boolean checked = false;

    private static final int[] checkedStateSet = {android.R.attr.state_checked};

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws the view after any drawable state change, such as a check toggle.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state has room when mergeDrawableStates adds
        // it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height copies the measured width and ignores the height spec, which keeps the view
        // square.
        this.setMeasuredDimension(width, width);
    }

    @Override
    public void setChecked(boolean b) {
        // Refreshing only on a real change avoids rebuilding the drawable state on repeated calls
        // with the same value.
        if (b != checked) {
            checked = b;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
